package com.garrilix.common.bean.walk;

/** One of the home header's task bubbles; times is the seconds it still cools down (1 or less: ready). */
public class MainHeaderTaskBean {
    public String task_id;
    public String name;
    public String type;
    public String money;
    public int times;
    public int remain_num;
}
