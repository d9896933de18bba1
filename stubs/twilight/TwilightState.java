// Stand-in for AppCompat's twilight state holder (constructed only).
package twilight;

public final class TwilightState {}
