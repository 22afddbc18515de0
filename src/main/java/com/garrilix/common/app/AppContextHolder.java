/*
 * Static holder of the application context, set in AppHolder.onCreate.
 */
package com.garrilix.common.app;

import android.content.Context;

/** The application context for code that has no other way to reach it; set by AppHolder. */
public class AppContextHolder {
    public static Context context;
}
