// Stand-in for Compose's Saver type (only passed around by this app).
package saving;

public class StateSaver {
}
