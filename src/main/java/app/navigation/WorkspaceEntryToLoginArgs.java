/*
 * Carries the navigation action from workspace entry to the login screen with one required
 * argument, the chosen workspace query item. The constructor stores the item in a map, and
 * getArguments writes it into a Bundle as Parcelable or Serializable depending on the item's
 * class. equals, hashCode and toString all read the item through the same getter.
 */
package app.navigation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.alrilia.R;
import com.alrilia.feature.auth.login.manual.WorkspaceQueryItem;


import java.io.Serializable;
import java.util.HashMap;

public final class WorkspaceEntryToLoginArgs implements NavDirections {
    public final HashMap values = new HashMap();

    @Override // androidx.navigation.NavDirections
    public final int getActionId() {
        return R.id.actionWorkspaceEntryToLogin;
    }

    public final WorkspaceQueryItem getWorkspaceQueryItem() {
        return (WorkspaceQueryItem) this.values.get("workspaceQueryItem");
    }

    @Override // androidx.navigation.NavDirections
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap hashMap = this.values;
        // Without the key the Bundle stays empty; the constructor always sets the key, so this
        // applies only if the public map has been changed.
        if (!hashMap.containsKey("workspaceQueryItem")) {
            return bundle;
        }
        WorkspaceQueryItem workspaceQueryItem = (WorkspaceQueryItem) hashMap.get("workspaceQueryItem");
        // The class check comes first, and a null item also takes this branch, so Parcelable is
        // chosen whenever the class implements it; the later branches run only for a class that is
        // not Parcelable.
        if (Parcelable.class.isAssignableFrom(WorkspaceQueryItem.class) || workspaceQueryItem == null) {
            bundle.putParcelable("workspaceQueryItem", Parcelable.class.cast(workspaceQueryItem));
        } else if (Serializable.class.isAssignableFrom(WorkspaceQueryItem.class)) {
            bundle.putSerializable("workspaceQueryItem", Serializable.class.cast(workspaceQueryItem));
        } else {
            throw new UnsupportedOperationException(WorkspaceQueryItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        return bundle;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        WorkspaceEntryToLoginArgs workspaceEntryToLoginArgs = (WorkspaceEntryToLoginArgs) obj;
        if (this.values.containsKey("workspaceQueryItem") != workspaceEntryToLoginArgs.values.containsKey("workspaceQueryItem")) {
            return false;
        }
        return getWorkspaceQueryItem() != null ? getWorkspaceQueryItem().equals(workspaceEntryToLoginArgs.getWorkspaceQueryItem()) : workspaceEntryToLoginArgs.getWorkspaceQueryItem() == null;
    }

    public final int hashCode() {
        // The ternary binds more loosely than the addition. A non-null item with hash h gives h*31
        // plus the action id, while a null item gives 31*31 = 961 plus the action id.
        return (getWorkspaceQueryItem() != null ? getWorkspaceQueryItem().hashCode() : 0 + 31) * 31 + R.id.actionWorkspaceEntryToLogin;
    }

    public final String toString() {
        return "ActionWorkspaceEntryToLogin(actionId=2131361866){workspaceQueryItem=" + getWorkspaceQueryItem() + "}";
    }

    public WorkspaceEntryToLoginArgs(WorkspaceQueryItem workspaceQueryItem) {
        if (workspaceQueryItem == null) {
            throw new IllegalArgumentException("Argument \"workspaceQueryItem\" is marked as non-null but was passed a null value.");
        }
        this.values.put("workspaceQueryItem", workspaceQueryItem);
    }
}
