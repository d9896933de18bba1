/*
 * Pager scroll axes; PagerContent sets its host vertical for Vertical.
 */
package app.pager;

public enum Orientation { Horizontal, Vertical }
