// Stand-in for the Compose runtime's disposable observation request (type only).
package ub;

public class g_2 extends q_2 {}
