package sfs2x.client.util;

import java.io.ByteArrayOutputStream;

/** SmartFox client stand-in: a growing byte buffer. */
public class ByteArray {

    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    /**
     * Only these two of the real ByteArray's many read and write methods exist here.
     */
    public void writeByte(byte value) {
        buffer.write(value);
    }

    public byte[] getBytes() {
        return buffer.toByteArray();
    }
}
