/*
 * Long arithmetic that handles overflow and rounding explicitly: sums are checked, division
 * follows a RoundingMode, and products saturate instead of wrapping. gcd works by shifting and
 * subtracting. The methods share no state.
 */
package app.math;

import androidx.lifecycle.f1_2;

import java.math.RoundingMode;

import android.gov.nist.javax.sdp.fields.c_2;

public final class LongMath {
    public static long checkedAdd(long a, long b) {
        long result = a + b;
        boolean noOverflow = true;
        // Overflow needs a and b of the same sign and a result of the other sign. For example,
        // Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE, fails both tests and throws.
        boolean signsAllowSum = ((a ^ b) < 0) | ((a ^ result) >= 0);
        if (!signsAllowSum) {
            noOverflow = false;
        }
        if (noOverflow) {
            return result;
        }
        throw new ArithmeticException(c_2.e(new StringBuilder("overflow: checkedAdd(").append(a).append(", "), b, ")"));
    }

    public static long gcd(long a, long b) {
        f1_2.g(a, "a");
        f1_2.g(b, "b");
        // A zero argument returns the other one unchanged, so gcd(0, 0) is 0.
        if (a == 0) {
            return b;
        }
        if (b == 0) {
            return a;
        }
        // Strips factors of two from both values so the loop works on odd numbers; the shared
        // count min(aTwos, bTwos) is restored by the final shift.
        int aTwos = Long.numberOfTrailingZeros(a);
        long a2 = a >> aTwos;
        int bTwos = Long.numberOfTrailingZeros(b);
        long b2 = b >> bTwos;
        while (a2 != b2) {
            // Branch-free step: minDeltaOrZero is delta when delta is negative and 0 otherwise, so
            // a2 becomes |delta| and b2 the smaller value. Example gcd(12, 18): a2 = 3 and b2 = 9,
            // delta -6 gives a2 = 6 and b2 = 3, and a2 is shifted to 3; the values are now equal,
            // so the result is 3 << 1 = 6.
            long delta = a2 - b2;
            long minDeltaOrZero = delta & (delta >> 63);
            a2 = (delta - minDeltaOrZero) - minDeltaOrZero;
            b2 += minDeltaOrZero;
            a2 >>= Long.numberOfTrailingZeros(a2);
        }
        return a2 << Math.min(aTwos, bTwos);
    }

    public static long divide(long p, long q, RoundingMode mode) {
        // Throws NullPointerException for a null mode before dividing; q = 0 throws
        // ArithmeticException at the division.
        mode.getClass();
        long div = p / q;
        long rem = p - (q * div);
        if (rem == 0) {
            return div;
        }
        // This is +1 when p and q have the same sign and -1 otherwise, the step that moves the
        // truncated quotient away from zero.
        int signum = 1 | ((int) ((p ^ q) >> 63));
        boolean increment = false;
        // Example: divide(-7, 2, FLOOR) truncates to -3 with rem -1; signum is -1, so FLOOR moves
        // to -4, while CEILING keeps -3.
        switch (mode) {
            case UNNECESSARY:
                // This case is reached only with a nonzero remainder, so it always throws.
                if (rem != 0) {
                    throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                }
                break;
            case UP:
                increment = true;
                break;
            case CEILING:
                increment = signum > 0;
                break;
            case FLOOR:
                increment = signum < 0;
                break;
            case DOWN:
                break;
            case HALF_DOWN:
            case HALF_UP:
            case HALF_EVEN:
                long absRem = Math.abs(rem);
                // Compares absRem with |q| - absRem, that is, the remainder against half the
                // divisor, without dividing. Example 5/2: div is 2 and halfDiff is 0, so HALF_EVEN
                // keeps the even 2 and HALF_UP gives 3; for 7/2, HALF_EVEN gives 4 because div 3
                // is odd.
                long halfDiff = absRem - (Math.abs(q) - absRem);
                if (halfDiff == 0) {
                    increment = mode == RoundingMode.HALF_UP || (mode == RoundingMode.HALF_EVEN && (div & 1) != 0);
                    break;
                } else {
                    increment = halfDiff > 0;
                    break;
                }
            default:
                throw new AssertionError();
        }
        return increment ? div + signum : div;
    }

    public static long saturatedMultiply(long a, long b) {
        // Sums the leading sign bits of both operands. A total above 65 is multiplied directly,
        // and the code treats a total below 64 as overflow.
        int leadingZeros = (Long.numberOfLeadingZeros(a) + Long.numberOfLeadingZeros(~a)) + Long.numberOfLeadingZeros(b) + Long.numberOfLeadingZeros(~b);
        if (leadingZeros > 65) {
            return a * b;
        }
        long result = (a ^ b) >>> 63;
        // result is 1 when the signs differ, so result2 is Long.MAX_VALUE or, by wrapping,
        // Long.MIN_VALUE: the saturated answer with the product's sign. Example:
        // saturatedMultiply(Long.MAX_VALUE, 2) has counts 1 + 62 = 63 and returns Long.MAX_VALUE.
        long result2 = Long.MAX_VALUE + result;
        boolean overflow = true;
        boolean productMatches = false;
        // Long.MIN_VALUE times a negative a is caught here because, for a = -1, the division check
        // below would find r / a == b and miss the overflow.
        boolean minTimesNegative = (b == Long.MIN_VALUE) & (a < 0);
        boolean mayOverflow = true;
        if (!(leadingZeros < 64) && !minTimesNegative) {
            mayOverflow = false;
        }
        if (mayOverflow) {
            return result2;
        }
        long r = a * b;
        // Totals of 64 or 65 are borderline, so the product is computed and checked by dividing
        // back; a = 0 skips the division.
        if (a == 0 || r / a == b) {
            productMatches = true;
        }
        if (!productMatches) {
            overflow = false;
        }
        if (!overflow) {
            return result2;
        }
        return r;
    }
}
