// Stand-in for Compose foundation's OverscrollConfiguration (only passed around by this app).
package overscroll;

public class OverScrollConfiguration {
}
