package com.garrilix.cdxns;

public class DataBindingIds {
    /**
     * Value 0 equals the id InnerBrLookup maps to "_all".
     */
    public static final int ID_ALL = 0X0;
    public static final int ID_THREE = 0X3;
    public static final int ID_TWO = 0X2;
    public static final int ID_FIFTEEN = 0XF;
    // The same ids under the variable names the bindings use.
    public static final int _all = ID_ALL;
    public static final int click = ID_TWO;
    public static final int vm = 0x7;
    public static final int viewModel = ID_FIFTEEN;
    public static final int clickHandler = 0x10;
}
