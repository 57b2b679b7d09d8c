/*
 * Holds one static method that takes no arguments and does nothing.
 */
package measurement;

public final class EmptyHelperH {
    public static void noOp() {}
}
