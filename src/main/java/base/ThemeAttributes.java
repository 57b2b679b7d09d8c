package base;

/**
 * Attribute resource ids.
 */
public final class ThemeAttributes {

    /** Attribute resource ids. */
    public static final int[] attributeIds = {2130969443, 2130969444, 2130969445, 2130969446, 2130969447, 2130970099, 2130970100,
            2130970101, 2130970102, 2130970103, 2130970104, 2130970105, 2130970106, 2130970107, 2130970108, 2130970109,
            2130970110, 2130970111, 2130970112};
}
