package app.pager;

/** PagerView.updateOverScrollMode maps the ordinals: keep the order Auto, Always, Never. */
public enum OverScrollMode { Auto, Always, Never }
