/*
 * Immutable event naming a tab position for HomeActivity to show.
 */
package com.garrilix.common.bean.walk;

/** Asks HomeActivity to show one of its tabs; the constants are the tab positions. */
public class HomeViewPageEvent {
    public static final int HOME_HBQ_PAGE = 1;
    public static final int HOME_CCY_PAGE = 2;
    /**
     * Same value as HOME_CCY_PAGE, so both ask for tab 2.
     */
    public static final int HOME_DT_PAGE = 2;

    private final int page;

    public HomeViewPageEvent(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
