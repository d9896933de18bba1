package app.markers;

/** Marks a map type as read-only from Kotlin's point of view. */
public interface MapMarker {}
