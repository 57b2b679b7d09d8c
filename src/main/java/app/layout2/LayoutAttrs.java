/*
 * Holds one fixed array of twelve attribute ids, filled once when the class loads.
 */
package app.layout2;

// Styleable attribute ids.
public final class LayoutAttrs {
    public static final int[] layoutAttributeIds = {16842948, 16842987, 16842993, 2130969121, 2130969122, 2130969123,
            2130969124, 2130969125, 2130969317, 2130969689, 2130969783, 2130969800};
}
