package com.garrilix.common.bean.walk;

/** A video row; it can be watched again once remain_time (seconds) is over. */
public class VideoTaskInfo {
    public Data data;

    public static class Data extends HomeRowTask {
        public int remain_time;
    }
}
