// Stand-in for the in-house HTTP library com.zzxy.httplibrary (not to be had): the server's answer
// envelope, as Gson reads it. A status of 200 marks success.
package com.zzxy.httplibrary;

public class QdResponse {
    public static final int SUCCESS = 200;

    private int status;
    private String msg;
    private Object result;
    private Object data;

    public boolean isSuccess() {
        return status == SUCCESS;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Object getResult() {
        return result;
    }

    public Object getData() {
        return data;
    }
}
