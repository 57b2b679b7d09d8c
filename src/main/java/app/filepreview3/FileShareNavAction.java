/*
 * Builds the navigation request for the file share destination. The constructor stores one
 * required FileItem in a raw map under "extra_file_item", and getArguments copies that map entry
 * into a Bundle. getActionId names the navigation action. equals and hashCode make two requests
 * that carry equal items compare and hash alike.
 */
package app.filepreview3;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.alrilia.R;
import com.alrilia.feature.conversation.FileItem;

import java.io.Serializable;
import java.util.HashMap;

public final class FileShareNavAction implements NavDirections {
    /**
     * Raw, public map keyed by argument name; getArguments, the getter, equals and hashCode all
     * read from it when they are called.
     */
    public final HashMap arguments = new HashMap();

    public FileShareNavAction(@NonNull FileItem extraFileItem) {
        // Null is rejected early, so a request built through this constructor starts with a real
        // item in the map.
        if (extraFileItem == null) {
            throw new IllegalArgumentException("Argument \"extra_file_item\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("extra_file_item", extraFileItem);
    }

    @NonNull
    @Override
    public Bundle getArguments() {
        Bundle __outBundle = new Bundle();
        if (arguments.containsKey("extra_file_item")) {
            FileItem extraFileItem = (FileItem) arguments.get("extra_file_item");
            // The test is made on the FileItem class, not on the instance, so the same branch runs
            // for every item; a null value always takes the Parcelable branch and is stored as a
            // null entry.
            if (Parcelable.class.isAssignableFrom(FileItem.class) || extraFileItem == null) {
                __outBundle.putParcelable("extra_file_item", Parcelable.class.cast(extraFileItem));
            } else if (Serializable.class.isAssignableFrom(FileItem.class)) {
                __outBundle.putSerializable("extra_file_item", Serializable.class.cast(extraFileItem));
            } else {
                throw new UnsupportedOperationException(FileItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __outBundle;
    }

    @Override
    public int getActionId() {
        return R.id.toFileShareFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public FileItem getExtraFileItem() {
        return (FileItem) arguments.get("extra_file_item");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        FileShareNavAction that = (FileShareNavAction) object;
        if (arguments.containsKey("extra_file_item") != that.arguments.containsKey("extra_file_item")) {
            return false;
        }
        if (getExtraFileItem() != null ? !getExtraFileItem().equals(that.getExtraFileItem()) : that.getExtraFileItem() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With action id A and item hash h, the result is 31 * (31 + h) + A; for a null item that
        // is 961 + A.
        result = 31 * result + (getExtraFileItem() != null ? getExtraFileItem().hashCode() : 0);
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ToFileShareFragment(actionId=" + getActionId() + "){"
        + "extraFileItem=" + getExtraFileItem()
        + "}";
    }
}
