/*
 * Holds one static method that takes no arguments and does nothing.
 */
package measurement;

public final class EmptyHelperG {
    public static void noOp() {}
}
