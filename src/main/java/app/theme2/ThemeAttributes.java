/*
 * Holds a fixed, shared table of nineteen integer attribute identifiers as one public array, with
 * no methods that read or change it.
 */
package app.theme2;

/**
 * Helper class for working with theme attributes
 */
public final class ThemeAttributes {

    /**
     * The table is two runs of consecutive values: five starting at the first entry and fourteen
     * starting at the sixth.
     */
    public static final int[] THEME_ATTRIBUTES = new int[]{
            2130969431,
            2130969432,
            2130969433,
            2130969434,
            2130969435,
            2130970068,
            2130970069,
            2130970070,
            2130970071,
            2130970072,
            2130970073,
            2130970074,
            2130970075,
            2130970076,
            2130970077,
            2130970078,
            2130970079,
            2130970080,
            2130970081
    };


}
