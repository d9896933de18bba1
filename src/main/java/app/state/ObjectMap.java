package app.state;

import java.util.HashMap;

/** Callback lists by key. */
public class ObjectMap extends HashMap<Object, Object> {}
