// Stand-in for the transport runtime's event store interface (only the members this app calls).
package storage;

public interface EventStore {}
