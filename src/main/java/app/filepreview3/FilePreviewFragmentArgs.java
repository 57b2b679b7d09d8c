/*
 * Reads a required FilePreviewIntentData value from a navigation Bundle under the key
 * file_preview_args and keeps it in the arguments map. fromBundle is the only shown way to fill
 * the map, and getFilePreviewArgs, equals, hashCode and toString all read that single entry.
 */
package app.filepreview3;

import android.os.Bundle;
import android.os.Parcelable;

import app.auth.join.BundleArgs;

import com.alrilia.feature.fenvaro.ui.FilePreviewIntentData;

import java.io.Serializable;
import java.util.HashMap;

public final class FilePreviewFragmentArgs implements androidx.navigation.NavArgs {
    public final HashMap arguments = new HashMap();

    public static FilePreviewFragmentArgs fromBundle(Bundle bundle) {
        FilePreviewFragmentArgs args = new FilePreviewFragmentArgs();
        // Three checks run in order: the key must be present, the type must be Parcelable or
        // Serializable, and the stored value must be non-null. Each failure throws before the map
        // is filled.
        if (!BundleArgs.hasArgument(FilePreviewFragmentArgs.class, bundle, "file_preview_args")) {
            throw new IllegalArgumentException("Required argument \"file_preview_args\" is missing and does not have an android:defaultValue");
        }
        // This check looks only at the class, not at the value, so it gives the same result on
        // every call.
        if (!Parcelable.class.isAssignableFrom(FilePreviewIntentData.class) && !Serializable.class.isAssignableFrom(FilePreviewIntentData.class)) {
            throw new UnsupportedOperationException(FilePreviewIntentData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        // bundle.get returns Object, so a value of some other type stored under this key fails
        // here with ClassCastException.
        FilePreviewIntentData previewData = (FilePreviewIntentData) bundle.get("file_preview_args");
        if (previewData == null) {
            throw new IllegalArgumentException("Argument \"file_preview_args\" is marked as non-null but was passed a null value.");
        }
        args.arguments.put("file_preview_args", previewData);
        return args;
    }

    public FilePreviewIntentData getFilePreviewArgs() {
        return (FilePreviewIntentData) this.arguments.get("file_preview_args");
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || FilePreviewFragmentArgs.class != other.getClass()) {
            return false;
        }
        FilePreviewFragmentArgs args = (FilePreviewFragmentArgs) other;
        if (this.arguments.containsKey("file_preview_args") != args.arguments.containsKey("file_preview_args")) {
            return false;
        }
        return getFilePreviewArgs() != null ? getFilePreviewArgs().equals(args.getFilePreviewArgs()) : args.getFilePreviewArgs() == null;
    }

    public int hashCode() {
        return 31 + (getFilePreviewArgs() != null ? getFilePreviewArgs().hashCode() : 0);
    }

    public String toString() {
        return "FilePreviewFragmentArgs{filePreviewArgs=" + getFilePreviewArgs() + "}";
    }
}
