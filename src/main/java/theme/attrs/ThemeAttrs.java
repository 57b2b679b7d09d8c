/*
 * Holds two int arrays of attribute values, each with the same four entries.
 */
package theme.attrs;

public final class ThemeAttrs {

    public static final int[] ATTRS_PRIMARY = new int[]{
            2130969508, 2130969509, 2130969744, 2130969745,
    };

    public static final int[] ATTRS_SECONDARY = new int[]{
            2130969508, 2130969509, 2130969744, 2130969745,
    };
}
