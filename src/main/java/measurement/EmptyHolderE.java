/*
 * Declares a final class with no fields, methods or declared constructors.
 */
package measurement;

public final class EmptyHolderE {}
