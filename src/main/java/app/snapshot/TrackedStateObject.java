package app.snapshot;

/** A state object whose reads derived states record. */
public interface TrackedStateObject {}
