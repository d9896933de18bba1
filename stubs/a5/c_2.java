// Stand-in for an unnamed Fresco setting type (only passed around by this app).
package a5;

public class c_2 {
}
