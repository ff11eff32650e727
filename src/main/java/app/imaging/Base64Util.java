/*
 * Standard Base64 (RFC 4648 alphabet, padded) of a byte array, on one line without breaks.
 */
package app.imaging;

import android.util.Base64;

public class Base64Util {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
