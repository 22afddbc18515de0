package com.garrilix.cdxns;

public class DataBindingIds {
    /**
     * Value 0 equals the id InnerBrLookup maps to "_all".
     */
    public static final int ID_ALL = 0X0;
    public static final int ID_THREE = 0X3;
    public static final int ID_TWO = 0X2;
    public static final int ID_FIFTEEN = 0XF;
}
