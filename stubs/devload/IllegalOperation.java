// Stand-in for React Native's DebugServerException (only the members this app calls).
package devload;

public class IllegalOperation extends RuntimeException {
    public IllegalOperation(String message) {
        super(message);
    }
}
