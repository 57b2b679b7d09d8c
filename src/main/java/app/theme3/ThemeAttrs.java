/*
 * Holds one fixed array of thirteen attribute ids, filled once at class load.
 */
package app.theme3;

// Styleable attribute ids.
public final class ThemeAttrs {
    public static final int[] attributeIds = {16843071, 16843072, 2130968762, 2130968763, 2130968764, 2130968766,
            2130968767, 2130968768, 2130968938, 2130968939, 2130968941, 2130968942, 2130968944};
}
