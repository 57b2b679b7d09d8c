/*
 * Holds two public int arrays that list the same four values in the same order.
 */
package app.themeids;

public final class ThemeIds {

    public static final int[] iconIds = new int[]{
            2130969496,
            2130969497,
            2130969722,
            2130969723
    };

    /**
     * This is a separate array instance from iconIds, so writing into one leaves the other
     * unchanged.
     */
    public static final int[] altIconIds = new int[]{
            2130969496,
            2130969497,
            2130969722,
            2130969723
    };
}
