/*
 * Reads the reset-password screen's navigation arguments from a Bundle into a map that the getter
 * reads back. An instance built without fromBundle has an empty map, so getWorkspaceId returns
 * null.
 */
package app.auth2;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Reset password screen arguments: workspaceId is required and non-null.
 */
public final class ResetPasswordFragmentArgs implements NavArgs {
    public final HashMap values = new HashMap();

    public static ResetPasswordFragmentArgs fromBundle(Bundle bundle) {
        ResetPasswordFragmentArgs args = new ResetPasswordFragmentArgs();
        // Sets the class loader before any value is read, so parcelled values in the bundle can be
        // unparcelled.
        bundle.setClassLoader(ResetPasswordFragmentArgs.class.getClassLoader());
        // A missing key and a key present with a null value fail with different messages.
        if (!bundle.containsKey("workspaceId")) {
            throw new IllegalArgumentException("Required argument \"workspaceId\" is missing and does not have an android:defaultValue");
        }
        String workspaceId = bundle.getString("workspaceId");
        if (workspaceId == null) {
            throw new IllegalArgumentException("Argument \"workspaceId\" is marked as non-null but was passed a null value.");
        }
        args.values.put("workspaceId", workspaceId);
        return args;
    }

    public final String getWorkspaceId() {
        // The raw map needs a cast. fromBundle only ever stores a String under this key.
        return (String) this.values.get("workspaceId");
    }
}
