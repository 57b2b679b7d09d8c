/*
 * Maps any int into 0..65535 by modulo; for example, -1 becomes 65535.
 */
package app.numeric;

public final class UnsignedShorts {
    public static int toUnsigned16(int x) {
        int result = x % 65536;
        if (result < 0)
            result += 65536;

        return result;
    }
}
