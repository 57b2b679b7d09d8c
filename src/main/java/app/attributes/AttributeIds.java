/*
 * Exposes one shared static int array holding a single attribute identifier.
 */
package app.attributes;

public final class AttributeIds {

    public static final int ATTRIBUTE_IDS[] = {
        2130969058
    };

}
