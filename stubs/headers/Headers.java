// Stand-in for an image request's Headers (only a type here).
package headers;

public interface Headers {
}
