// Stand-in for an image source's cache control (only the constant this app uses).
package cache;

public enum CacheControl { DEFAULT }
