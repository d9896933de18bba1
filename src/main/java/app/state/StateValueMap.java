package app.state;

import app.markers.MapMarker;

import java.util.Map;

/**
 * Map of state values that a {@link ComputedValue} computes its value from.
 */
public interface StateValueMap extends Map, MapMarker, LocalValueLookup {}
