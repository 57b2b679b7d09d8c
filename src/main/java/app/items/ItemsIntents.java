/*
 * Reads the Workspaces parcelable stored under the items extra of an Intent and returns it as a
 * plain Object.
 */
package app.items;

import android.content.Intent;

import app.navigation.args.Workspaces;

public final class ItemsIntents {

    public static Object getItems(Intent intent) {
        return intent.getParcelableExtra("EXTRA_ITEMS", Workspaces.class);
    }
}
