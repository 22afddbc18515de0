/*
 * Wraps one Data row, a HomeRowTask plus remain_time, which has a setter so it can be changed in
 * place.
 */
package com.garrilix.common.bean.walk;

/** A video row; it can be watched again once remain_time (seconds) is over. */
public class VideoTaskInfo {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data extends HomeRowTask {
        public int remain_time;

        public int getRemain_time() {
            return remain_time;
        }

        public void setRemain_time(int remainTime) {
            remain_time = remainTime;
        }
    }
}
