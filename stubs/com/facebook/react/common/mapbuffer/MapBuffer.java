// Stand-in for React Native's MapBuffer (only the members this app calls).
package com.facebook.react.common.mapbuffer;

public interface MapBuffer {
    enum DataType { BOOL, INT, DOUBLE, STRING, MAP, LONG }

    interface Entry {
        int getKey();

        DataType getType();

        boolean getBooleanValue();

        int getIntValue();

        double getDoubleValue();

        String getStringValue();

        MapBuffer getMapBufferValue();

        long getLongValue();
    }
}
