/*
 * Navigation direction to the image URL preview screen, carrying an image URL preview value under
 * "file_preview_args", the key the preview argument classes read back. The value is stored as the
 * general preview data type and written into a Bundle by getArguments. It is paired with the
 * destination action id, and instances are compared by value and hashed from the value and the id.
 */
package app.filepreview.jobs;

import android.os.Bundle;
import android.os.Parcelable;

import com.alrilia.R;
import com.alrilia.feature.fenvaro.ui.FilePreviewIntentData;

import java.io.Serializable;
import java.util.HashMap;

import navigation.NavDirections;

public final class ToImageUrlPreviewFragmentAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ToImageUrlPreviewFragmentAction(FilePreviewIntentData.ImageUrlPreview imageUrlPreview) {
        // The value is stored without a null check, so a null value is kept under the key.
        this.arguments.put("file_preview_args", imageUrlPreview);
    }

    @Override // navigation.NavDirections
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("file_preview_args")) {
            FilePreviewIntentData filePreviewIntentData = (FilePreviewIntentData) this.arguments.get("file_preview_args");
            // A null value skips the Serializable branch and is put as a null Parcelable. A
            // non-null value is written as Parcelable when its class allows, otherwise as
            // Serializable, and otherwise an UnsupportedOperationException is thrown.
            if (!Parcelable.class.isAssignableFrom(FilePreviewIntentData.class) && filePreviewIntentData != null) {
                if (Serializable.class.isAssignableFrom(FilePreviewIntentData.class)) {
                    bundle.putSerializable("file_preview_args", (Serializable) Serializable.class.cast(filePreviewIntentData));
                } else {
                    throw new UnsupportedOperationException(FilePreviewIntentData.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
                }
            } else {
                bundle.putParcelable("file_preview_args", (Parcelable) Parcelable.class.cast(filePreviewIntentData));
            }
        }
        return bundle;
    }

    @Override // navigation.NavDirections
    public final int getActionId() {
        return R.id.toImageUrlPreviewFragment;
    }

    public final FilePreviewIntentData getFilePreviewArgs() {
        return (FilePreviewIntentData) this.arguments.get("file_preview_args");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ToImageUrlPreviewFragmentAction.class != obj.getClass()) {
            return false;
        }
        ToImageUrlPreviewFragmentAction toImageUrlPreviewFragmentAction = (ToImageUrlPreviewFragmentAction) obj;
        if (this.arguments.containsKey("file_preview_args") != toImageUrlPreviewFragmentAction.arguments.containsKey("file_preview_args")) {
            return false;
        }
        // Equality requires both instances to agree on whether the key is present, then compares
        // the values, treating two nulls as equal.
        return getFilePreviewArgs() == null ? toImageUrlPreviewFragmentAction.getFilePreviewArgs() == null : getFilePreviewArgs().equals(toImageUrlPreviewFragmentAction.getFilePreviewArgs());
    }

    public final int hashCode() {
        // Example: a null value gives (0 + 31) * 31 = 961 plus the action id.
        return ((getFilePreviewArgs() != null ? getFilePreviewArgs().hashCode() : 0) + 31) * 31 + R.id.toImageUrlPreviewFragment;
    }

    public final String toString() {
        return "ToImageUrlPreviewFragment(actionId=2131363491){filePreviewArgs=" + getFilePreviewArgs() + "}";
    }
}
