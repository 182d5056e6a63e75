/*
 * Output sink that effects use in writeObject to save their settings as typed values, strings and
 * raw bytes; any write may throw IOException.
 */
package com.evdelor.oreffect;

import java.io.IOException;

public interface WriteInterface {

    void writeBoolean(boolean v) throws IOException;

    void writeByte(int v) throws IOException;

    void writeShort(int v) throws IOException;

    void writeInt(int v) throws IOException;

    void writeLong(long v) throws IOException;

    void writeFloat(float v) throws IOException;

    void writeDouble(double v) throws IOException;

    void writeString(String v) throws IOException;

    void write(byte[] b) throws IOException;
}
