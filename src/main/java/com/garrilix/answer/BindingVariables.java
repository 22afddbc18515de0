/*
 * Ids run densely from 0 to 8. setVariable implementations compare against them, and the answer
 * module's mapper maps each id back to its name.
 */
package com.garrilix.answer;

/** Binding variable ids of the answer module (its BR). */
public class BindingVariables {
  public static final int _all = 0;
  public static final int clickProxy = 1;
  public static final int fragment = 2;
  public static final int handler = 3;
  public static final int item = 4;
  public static final int result = 5;
  public static final int tabClick = 6;
  public static final int type = 7;
  public static final int viewModel = 8;
}
