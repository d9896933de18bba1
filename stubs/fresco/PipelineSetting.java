// Stand-in for an unnamed Fresco setting type (only passed around by this app).
package fresco;

public class PipelineSetting {
}
