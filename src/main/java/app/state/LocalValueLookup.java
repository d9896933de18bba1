/*
 * An empty interface that types implement only as a marker.
 */
package app.state;

public interface LocalValueLookup {}
