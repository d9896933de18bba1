// Stand-in for Compose UI's node owner (type only).
package node;

public interface NodeOwner {}
