// Stand-in for Glide's pooled buffered input stream (only the members this app calls).
package imaging;

import java.io.IOException;
import java.io.InputStream;
import pool.BufferPool;

public final class BufferedImageStream extends InputStream {
    private final InputStream in;
    private final BufferPool pool;
    private byte[] buffer;
    private int pos;
    private int count;

    public BufferedImageStream(InputStream in, BufferPool pool) {
        this.in = in;
        this.pool = pool;
        this.buffer = pool.get(8192);
    }

    @Override
    public int read() throws IOException {
        if (pos == count) {
            pos = 0;
            count = Math.max(0, in.read(buffer, 0, buffer.length));
            if (count == 0) {
                return -1;
            }
        }
        return buffer[pos++] & 0xff;
    }

    /** Returns the buffer to the pool; the wrapped stream stays open. */
    public void release() {
        if (buffer != null) {
            pool.put(buffer);
            buffer = null;
        }
    }
}
