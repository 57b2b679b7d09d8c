/*
 * Returns the app's dynamic shortcuts by querying the given ShortcutManager with
 * FLAG_MATCH_DYNAMIC.
 */
package app.calls.domain;

import android.content.pm.ShortcutManager;

import java.util.List;

public final class ShortcutQueries {
    public static List getShortcuts(ShortcutManager shortcutManager) {
        return shortcutManager.getShortcuts(ShortcutManager.FLAG_MATCH_DYNAMIC);
    }
}
