/*
 * Public-field holder for the home header. DataBean holds the gold, the countdowns, the guide
 * flags and the icon links, beside the bubble list and the sign-in row.
 */
package com.garrilix.common.bean.walk;

import java.util.List;

/** The home page's header row: the user's data and the header's task bubbles. */
public class NewHomeMainUserInfo {
    public DataBean data;
    public List<MainHeaderTaskBean> taskBeanList;
    public HomeSignTask signTask;
    /**
     * A plain flag on the holder itself, false by default and separate from the DataBean fields.
     */
    public boolean cache;

    public static class DataBean {
        public int gold;
        public int step_gold;
        /** Seconds until the step reward can be taken again. */
        public int yundong_red_time;
        /** Seconds until the luck red packet opens. */
        public int sqhb_residuetime;
        public boolean isShowGuideLmk;
        public boolean isSign_tips;
        public boolean isBaiyuan_guide;
        public String pfhb_icon;
        public String cgpfrk_icon;
        public String kf_url;
    }
}
