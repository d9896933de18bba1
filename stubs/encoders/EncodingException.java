// Stand-in for the encoders library's EncodingException (only the members this app calls).
package encoders;

public final class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }
}
