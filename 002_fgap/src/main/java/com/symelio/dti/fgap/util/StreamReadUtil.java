package com.symelio.dti.fgap.util;

import java.io.IOException;
import java.io.InputStream;

public class StreamReadUtil {

    /**
     * Reads until the array is full, the stream ends or an error occurs.
     * Returns the number of bytes read.
     */
    public static int read(InputStream in, byte[] bytes) {
        int alreadyLen = 0;
        // A null or empty array returns 0 without touching the stream.
        if (null != bytes && bytes.length > 0) {
            int totalLen = bytes.length;
            int t;
            try {
                while (alreadyLen < totalLen) {
                    t = in.read(bytes, alreadyLen, totalLen - alreadyLen);
                    // A single read may return fewer bytes; -1 means end of stream, so the count
                    // so far is returned.
                    if (t <= 0) {
                        return alreadyLen;
                    }
                    alreadyLen += t;
                }
            } catch (IOException e) {

            } catch (Exception e) {

            }
        }
        // An exception also ends here, with the bytes counted before it.
        return alreadyLen;
    }
}
