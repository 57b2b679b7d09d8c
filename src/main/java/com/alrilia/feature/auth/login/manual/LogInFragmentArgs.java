/*
 * Holds the navigation argument for the manual log-in screen: one non-null WorkspaceQueryItem,
 * read from a Bundle by fromBundle and kept in a map under the key "workspaceQueryItem". The
 * constructor is private, so instances come only from fromBundle, which throws instead of
 * returning a partly filled object. The getters, equals, hashCode and toString all read that
 * single map entry.
 */
package com.alrilia.feature.auth.login.manual;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public class LogInFragmentArgs implements NavArgs {
    public final HashMap arguments;

    private LogInFragmentArgs() {
        arguments = new HashMap();
    }

    
    public static LogInFragmentArgs fromBundle(Bundle bundle) {
        LogInFragmentArgs logInFragmentArgs = new LogInFragmentArgs();
        // The class loader is set before reading so that a Parcelable WorkspaceQueryItem can be
        // unmarshalled from the bundle.
        bundle.setClassLoader(LogInFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("workspaceQueryItem")) {
            // This tests the class, not the value, so the outcome is the same on every call; if
            // WorkspaceQueryItem implements neither interface, every call with the key present
            // throws.
            if (Parcelable.class.isAssignableFrom(WorkspaceQueryItem.class) || Serializable.class.isAssignableFrom(WorkspaceQueryItem.class)) {
                WorkspaceQueryItem workspaceQueryItem = (WorkspaceQueryItem) bundle.get("workspaceQueryItem");
                if (workspaceQueryItem != null) {
                    logInFragmentArgs.arguments.put("workspaceQueryItem", workspaceQueryItem);
                } else {
                    throw new IllegalArgumentException("Argument \"workspaceQueryItem\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(WorkspaceQueryItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // A missing key throws rather than using a default, so callers must always supply the
            // item.
            throw new IllegalArgumentException("Required argument \"workspaceQueryItem\" is missing and does not have an android:defaultValue");
        }
        return logInFragmentArgs;
    }

    public final WorkspaceQueryItem getWorkspaceQueryItem() {
        return (WorkspaceQueryItem) arguments.get("workspaceQueryItem");
    }

    /**
     * The queried workspace the log-in screen works on: the same item as getWorkspaceQueryItem.
     */
    public final WorkspaceQueryItem getConfig() {
        return getWorkspaceQueryItem();
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        LogInFragmentArgs that = (LogInFragmentArgs) object;
        // Key presence is compared before values, because a map without the key and one mapping it
        // to null would otherwise compare as equal.
        if (arguments.containsKey("workspaceQueryItem") != that.arguments.containsKey("workspaceQueryItem")) {
            return false;
        }
        if (getWorkspaceQueryItem() != null ? !getWorkspaceQueryItem().equals(that.getWorkspaceQueryItem()) : that.getWorkspaceQueryItem() != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = 1;
        // Starts at 1 and folds in the item's hash with multiplier 31; for example, a null item
        // contributes 0, giving 31 * 1 + 0 = 31.
        result = 31 * result + (getWorkspaceQueryItem() != null ? getWorkspaceQueryItem().hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "LogInFragmentArgs{"
                + "workspaceQueryItem=" + getWorkspaceQueryItem()
                + "}";
    }
}
