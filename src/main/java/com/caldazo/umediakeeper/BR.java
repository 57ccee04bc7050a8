/*
 * Binding variable id constants; only _all, with value 0, exists.
 */
package com.caldazo.umediakeeper;

public class BR {
  public static final int _all = 0;
}
