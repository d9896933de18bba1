// Stand-in for the transport runtime's event Priority enum (only the constants this app uses).
package eventpriority;

public enum Priority { DEFAULT, VERY_LOW, HIGHEST }
