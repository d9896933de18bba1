// Stand-in for an unknown library's callback type (type only).
package callbacks;

public class Callback {}
