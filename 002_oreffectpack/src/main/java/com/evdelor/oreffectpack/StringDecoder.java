package com.evdelor.oreffectpack;

import java.io.UnsupportedEncodingException;
import java.util.Random;

/**
 * A string stored as longs: the first long seeds a random stream that is
 * XORed with the remaining longs to give the UTF-8 bytes.
 */
public final class StringDecoder {
    private static final String CHARSET_NAME = new String(new char[] { 'U',
            'T', 'F', '8' });
    
    private final String value;

    private static final void writeLongBytes(long l, byte[] dest, int offset) {
        int n = Math.min(dest.length, offset + 8);
        for (int i = offset; i < n; i++) {
            dest[i] = (byte) l;
            l >>= 8;
        }
    }
    
    /**
     * Uses a little-endian code
     */
    public StringDecoder(long[] packed) {
        int n = packed.length;
        byte[] bytes = new byte[8 * (n - 1)];
        long key = packed[0];
        
        Random r = new Random(key);
        for (int i = 1; i < n; i++) {
            long mask = r.nextLong();
            writeLongBytes(packed[i] ^ mask, bytes, 8 * (i - 1));
        }
        
        String s;
        try {
            s = new String(bytes, CHARSET_NAME);
        } catch (UnsupportedEncodingException ex) {
            throw new AssertionError(ex);
        }

        int zeroAt = s.indexOf(0);
        if (zeroAt != -1) {
            s = s.substring(0, zeroAt);
        }
        value = s;
    }

    public final String toString() {
        return value;
    }
}
