/*
 * Reading directions of the pager layout; PagerContent checks for Rtl.
 */
package app.pager;

public enum LayoutDirection { Ltr, Rtl }
