/*
 * Builds Firebase App Indexing indexables of the Shortcut type.
 */
package app.capability.types;

import com.google.firebase.appindexing.builders.IndexableBuilder;

public final class ShortcutType extends IndexableBuilder<ShortcutType> {
    public ShortcutType() { super("Shortcut"); }
}
