// Stand-in for the encoders library's ObjectEncoder (only the members this app calls).
package encoders;

public interface ObjectEncoder extends BaseEncoder {}
