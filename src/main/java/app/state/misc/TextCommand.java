package app.state.misc;

/** An edit command sent to a text input. */
public interface TextCommand {}
