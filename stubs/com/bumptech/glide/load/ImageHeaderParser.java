// Stand-in for Glide's ImageHeaderParser (only the members this app calls).
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import pool.BufferPool;

public interface ImageHeaderParser {
    enum ImageType { UNKNOWN, PNG }

    ImageType getType(InputStream is) throws IOException;

    /** -1 when the orientation is unknown. */
    int getOrientation(InputStream is, BufferPool pool) throws IOException;
}
