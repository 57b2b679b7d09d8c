/*
 * Navigation direction to the file share screen, carrying one required file item under
 * "extra_file_item". The constructor rejects null, so a constructed instance holds the key.
 * getArguments turns the item into a Bundle and getActionId names the destination action. Equality
 * compares the item, and hashing mixes the item with the action id.
 */
package app.filepreview.jobs;

import android.os.Bundle;
import android.os.Parcelable;

import com.alrilia.R;
import com.alrilia.feature.conversation.FileItem;

import java.io.Serializable;
import java.util.HashMap;

import navigation.NavDirections;

public final class ToFileShareFragmentAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * When the item is null, nothing is stored and an IllegalArgumentException naming the argument
     * is thrown.
     */
    public ToFileShareFragmentAction(FileItem fileItem) {
        if (fileItem != null) {
            this.arguments.put("extra_file_item", fileItem);
            return;
        }
        throw new IllegalArgumentException("Argument \"extra_file_item\" is marked as non-null but was passed a null value.");
    }

    @Override // navigation.NavDirections
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("extra_file_item")) {
            FileItem fileItem = (FileItem) this.arguments.get("extra_file_item");
            // The item is written as Parcelable if its class is Parcelable or the value is null,
            // otherwise as Serializable. A class that is neither throws
            // UnsupportedOperationException when the Bundle is built, not when the action is
            // created.
            if (!Parcelable.class.isAssignableFrom(FileItem.class) && fileItem != null) {
                if (Serializable.class.isAssignableFrom(FileItem.class)) {
                    bundle.putSerializable("extra_file_item", (Serializable) Serializable.class.cast(fileItem));
                } else {
                    throw new UnsupportedOperationException(FileItem.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
                }
            } else {
                bundle.putParcelable("extra_file_item", (Parcelable) Parcelable.class.cast(fileItem));
            }
        }
        return bundle;
    }

    @Override // navigation.NavDirections
    public final int getActionId() {
        return R.id.toFileShareFragment;
    }

    public final FileItem getExtraFileItem() {
        return (FileItem) this.arguments.get("extra_file_item");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ToFileShareFragmentAction.class != obj.getClass()) {
            return false;
        }
        ToFileShareFragmentAction toFileShareFragmentAction = (ToFileShareFragmentAction) obj;
        // A key present in only one of the two instances makes them unequal before any value is
        // compared.
        if (this.arguments.containsKey("extra_file_item") != toFileShareFragmentAction.arguments.containsKey("extra_file_item")) {
            return false;
        }
        return getExtraFileItem() == null ? toFileShareFragmentAction.getExtraFileItem() == null : getExtraFileItem().equals(toFileShareFragmentAction.getExtraFileItem());
    }

    public final int hashCode() {
        // Example: for an item hashing to h the result is (h + 31) * 31 plus the action id, so a
        // null item gives 961 plus the id.
        return ((getExtraFileItem() != null ? getExtraFileItem().hashCode() : 0) + 31) * 31 + R.id.toFileShareFragment;
    }

    public final String toString() {
        return "ToFileShareFragment(actionId=2131363489){extraFileItem=" + getExtraFileItem() + "}";
    }
}
