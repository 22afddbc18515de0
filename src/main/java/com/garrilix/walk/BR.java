/*
 * Variable ids for the module's bindings; _all, 0, marks every variable.
 */
package com.garrilix.walk;

/** Binding variable ids of the walk module. */
public class BR {
    public static final int _all = 0;
    public static final int listener = 1;
    public static final int pageState = 2;
}
