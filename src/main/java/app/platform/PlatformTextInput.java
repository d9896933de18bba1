package app.platform;

/** The host's text-input service. */
public interface PlatformTextInput {}
