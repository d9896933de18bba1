// Stand-in for Glide's byte array pool (only the members this app calls).
package pool;

import java.util.ArrayDeque;

public final class BufferPool {
    private final ArrayDeque<byte[]> free = new ArrayDeque<>();

    public synchronized byte[] get(int size) {
        byte[] buffer = free.poll();
        return buffer != null && buffer.length >= size ? buffer : new byte[size];
    }

    public synchronized void put(byte[] buffer) {
        free.push(buffer);
    }
}
