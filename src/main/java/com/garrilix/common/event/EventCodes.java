/*
 * Holds integer codes for ad scenes, sources and places. It also serves as an immutable event with
 * a show flag, an action, a type code and a data string.
 */
package com.garrilix.common.event;

/**
 * The app's event and place codes (ad scenes, list sources, positions), and the event that asks a
 * page to show or hide one of its entries, posted on EventBus.
 */
public class EventCodes {
    public static final int HOME = 1001;
    public static final int HOME_TASK = 1002;
    public static final int TASK_LIST = 1003;
    public static final int TASK_CLICK = 1004;
    /**
     * The codes are grouped by thousands: the 1000s for places and ad scenes, and the 2000s for
     * entry types.
     */
    public static final int WITHDRAW = 1010;
    public static final int WALLET_POSITION = 1011;
    public static final int AD_NEXT = 1020;
    public static final int AD_REVIVE = 1021;
    /** The reward ad that adds a life on the answer page. */
    public static final int AD_LIFE = 1022;
    /** The luck red packet ("limitSqhb"); both names are the same entry. */
    public static final int TYPE_SQHB = 2001;
    /**
     * An alias with the same value, so a check against either name matches the other.
     */
    public static final int TYPE_LUCK = TYPE_SQHB;

    private final boolean show;
    private final String action;
    private final int type;
    private final String data;

    /**
     * All four values are fixed at construction; the class has no setters.
     */
    public EventCodes(boolean show, String action, int type, String data) {
        this.show = show;
        this.action = action;
        this.type = type;
        this.data = data;
    }

    public boolean isShow() {
        return show;
    }

    public String getAction() {
        return action;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
