/*
 * Binding variable ids that setVariable and convertBrIdToString compare against; _all is zero.
 */
package com.garrilix.common;

/** Binding variable ids of the common module (the same numbers as the modules that include its layouts). */
public class BR {
    public static final int _all = 0;
    public static final int listener = 1;
    public static final int pageState = 2;
}
