/*
 * Reads the password screen's arguments from a Bundle into a map and exposes workspaceId through a
 * getter. fromBundle rejects a bundle whose workspaceId is absent or null.
 */
package com.alrilia.feature.auth.login.manual;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Password sign-in screen arguments: workspaceId is required and non-null.
 */
public final class LogInWithPasswordFragmentArgs implements NavArgs {
    public final HashMap values = new HashMap();

    public static LogInWithPasswordFragmentArgs fromBundle(Bundle bundle) {
        LogInWithPasswordFragmentArgs args = new LogInWithPasswordFragmentArgs();
        // The class loader is set before any value is read, so the bundle unparcels with this
        // class's loader.
        bundle.setClassLoader(LogInWithPasswordFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("workspaceId")) {
            throw new IllegalArgumentException("Required argument \"workspaceId\" is missing and does not have an android:defaultValue");
        }
        String workspaceId = bundle.getString("workspaceId");
        // A key that is present but holds null passes the containsKey check and fails here.
        if (workspaceId == null) {
            throw new IllegalArgumentException("Argument \"workspaceId\" is marked as non-null but was passed a null value.");
        }
        args.values.put("workspaceId", workspaceId);
        return args;
    }

    public final String getWorkspaceId() {
        // Not null for an instance built by fromBundle. An instance made with the default
        // constructor has an empty map, so this returns null.
        return (String) this.values.get("workspaceId");
    }
}
