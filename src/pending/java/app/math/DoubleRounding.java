/*
 * Bit-level helpers on doubles. roundToInt returns the binary exponent of a positive x, raised by
 * one when the rounding mode and the isPowerOfTwo test call for it.
 */
package app.math;

import androidx.lifecycle.f1_2;

import java.math.RoundingMode;

import z8.a_2;

public final class DoubleRounding {
    public static final int ZERO;

    static {
        ZERO = 0;
        Math.log(2.0d);
    }

    public static boolean isMathematicalInteger(double d) {
        return a_2.x(d) && (d == 0.0d || 52 - Long.numberOfTrailingZeros(a_2.v(d)) <= Math.getExponent(d));
    }

    public static boolean isPowerOfTwo(double x) {
        if (x > 0.0d && a_2.x(x)) {
            long bits = a_2.v(x);
            // bits & (bits - 1) clears the lowest set bit, so the test passes only when exactly
            // one bit of the pattern is set.
            if ((bits & (bits - 1)) == 0) {
                return true;
            }
        }
        return false;
    }

    public static int roundToInt(double x, RoundingMode mode) {
        boolean increment;
        // This precondition runs before anything else, including the subnormal rescale below.
        f1_2.d("x must be positive and finite", x > 0.0d && a_2.x(x));
        int exponent = Math.getExponent(x);
        boolean notPowerOfTwo = false;
        // After the 2^52 rescale the exponent is at least -1022, so this recursion goes only one
        // level deep.
        if (!(Math.getExponent(x) >= -1022)) {
            // subnormal value: scale up by 2^52 and correct the result
            return roundToInt(x * 4.503599627370496E15d, mode) - 52;
        }
        // Each case decides only whether to add one to exponent. Example: x = 3.0 has exponent 1,
        // so FLOOR gives 1, and CEILING gives 2 when isPowerOfTwo(3.0) is false. DOWN bumps only
        // negative exponents, so x = 0.75 (exponent -1) gives 0 when it is not a power of two; UP
        // bumps only non-negative ones.
        switch (mode) {
            case UNNECESSARY:
                if (!isPowerOfTwo(x)) {
                    throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                }
                increment = false;
                break;
            case FLOOR:
                increment = false;
                break;
            case CEILING:
                increment = !isPowerOfTwo(x);
                break;
            case DOWN:
                increment = exponent < 0;
                if (!isPowerOfTwo(x)) {
                    notPowerOfTwo = true;
                }
                increment &= notPowerOfTwo;
                break;
            case UP:
                increment = exponent >= 0;
                if (!isPowerOfTwo(x)) {
                    notPowerOfTwo = true;
                }
                increment &= notPowerOfTwo;
                break;
            case HALF_EVEN:
            case HALF_UP:
            case HALF_DOWN:
                // The three half modes share one test: they increment when xFraction squared
                // exceeds 2, with no separate tie rule for each mode.
                double xFraction = Double.longBitsToDouble((Double.doubleToRawLongBits(x) & 4503599627370495L) | 4607182418800017408L);
                increment = xFraction * xFraction > 2.0d;
                break;
            default:
                throw new AssertionError();
        }
        return increment ? exponent + 1 : exponent;
    }
}
