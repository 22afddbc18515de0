/*
 * Public-field holder for one header bubble. It has getters for a few fields and setters for times
 * and the two verify flags, so a bubble's countdown and verification state can be updated in
 * place. task_id, type, money and withdraw_id are strings, and remain_num is an int.
 */
package com.garrilix.common.bean.walk;

/**
 * One of the home header's task bubbles; times is the seconds it still cools down (1 or less: ready). A cash
 * bubble also says what its withdrawal still needs: a bound Alipay, a verified phone, a captcha.
 */
public class MainHeaderTaskBean {
    public String task_id;
    public String name;
    public String type;
    public String money;
    public int times;
    public int remain_num;
    public String withdraw_id;
    public String captcha_id;
    public String verify_mode;
    public boolean isBind_zfb;
    public boolean is_verify_phone;
    /**
     * A boxed Boolean, so null can be told apart from false; setIs_verify_captcha always stores a
     * non-null value.
     */
    public Boolean is_verify_captcha;

    public String getTask_id() {
        return task_id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getRemain_num() {
        return remain_num;
    }

    public void setIs_verify_phone(boolean verify) {
        is_verify_phone = verify;
    }

    public void setIs_verify_captcha(boolean verify) {
        is_verify_captcha = verify;
    }
}
