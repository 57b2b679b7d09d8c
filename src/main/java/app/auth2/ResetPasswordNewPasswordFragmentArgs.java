/*
 * Reads the new-password screen's navigation arguments from a Bundle into a map that the two
 * getters read back. The same presence and non-null checks are applied to each argument in turn.
 * An instance built without fromBundle has an empty map, so both getters return null.
 */
package app.auth2;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * New password screen arguments, from the reset link: key and workspaceId are required and
 * non-null.
 */
public final class ResetPasswordNewPasswordFragmentArgs implements NavArgs {
    public final HashMap values = new HashMap();

    public static ResetPasswordNewPasswordFragmentArgs fromBundle(Bundle bundle) {
        ResetPasswordNewPasswordFragmentArgs args = new ResetPasswordNewPasswordFragmentArgs();
        bundle.setClassLoader(ResetPasswordNewPasswordFragmentArgs.class.getClassLoader());
        // Checks run in array order. If both arguments are absent, the exception names key, and a
        // failing check discards the partly filled args.
        for (String name : new String[]{"key", "workspaceId"}) {
            if (!bundle.containsKey(name)) {
                throw new IllegalArgumentException("Required argument \"" + name + "\" is missing and does not have an android:defaultValue");
            }
            String value = bundle.getString(name);
            if (value == null) {
                throw new IllegalArgumentException("Argument \"" + name + "\" is marked as non-null but was passed a null value.");
            }
            args.values.put(name, value);
        }
        return args;
    }

    public final String getKey() {
        // The cast holds because fromBundle only stores non-null Strings.
        return (String) this.values.get("key");
    }

    public final String getWorkspaceId() {
        return (String) this.values.get("workspaceId");
    }
}
