package app.calls.domain;

import android.content.pm.ShortcutManager;

import java.util.List;

public final class ShortcutQueries {
    public static List getShortcuts(ShortcutManager shortcutManager) {
        // 2 is FLAG_MATCH_DYNAMIC, so only dynamic shortcuts are returned.
        return shortcutManager.getShortcuts(2);
    }
}
