// Stand-in for an unknown library's callback type (type only).
package A;

public class u_2 {}
