// Stand-in for the transport runtime's scheduler flags (only the constants this app uses).
package scheduling;

public enum Flag { NETWORK_UNMETERED, DEVICE_CHARGING, DEVICE_IDLE }
