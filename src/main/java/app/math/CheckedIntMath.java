/*
 * Adds two ints in long arithmetic and throws ArithmeticException when the sum does not survive
 * the cast back to int; for example, Integer.MAX_VALUE + 1 becomes negative after the cast.
 */
package app.math;

public final class CheckedIntMath {
    public static int checkedAdd(int a, int b) {
        long result = (long) a + b;
        int resultInt = (int) result;
        if (result == resultInt) {
            return resultInt;
        }
        throw new ArithmeticException("overflow: checkedAdd(" + a + ", " + b + ")");
    }
}
