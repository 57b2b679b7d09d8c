/*
 * Five fixed attribute id arrays of five, seven, ten, twelve and two entries, all assigned
 * together in the static initializer when the class first loads.
 */
package app.widget;

// Styleable attribute ids.
public final class WidgetAttrs {
    public static final int[] fontAttrs;
    public static final int[] gradientAttrs;
    public static final int[] shapeAttrs;
    public static final int[] textAttrs;
    public static final int[] viewAttrs;

    static {
        fontAttrs = new int[]{16843173, 16843551, 16844359, 2130968634, 2130969305};
        gradientAttrs = new int[]{2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173};
        shapeAttrs = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969165, 2130969174, 2130969175,
                2130969176, 2130970040};
        textAttrs = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
                16844048, 16844049, 16844050, 16844051};
        // Its first id, 16843173, is also the first id of fontAttrs.
        viewAttrs = new int[]{16843173, 16844052};
    }
}
