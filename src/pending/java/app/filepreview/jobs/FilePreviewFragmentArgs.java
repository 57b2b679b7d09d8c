/*
 * Holds the navigation argument for the file preview screen, read from a Bundle under the key
 * "file_preview_args". fromBundle validates the key and the value, then stores the value in the
 * arguments map. The getter, equality, hashing and text form all read from that map. An instance
 * made with the default constructor has an empty map, so its getter returns null.
 */
package app.filepreview.jobs;

import android.os.Bundle;
import android.os.Parcelable;

import com.alrilia.feature.fenvaro.ui.FilePreviewIntentData;

import java.io.Serializable;
import java.util.HashMap;

import navigation.NavArgs;

public final class FilePreviewFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public static FilePreviewFragmentArgs fromBundle(Bundle bundle) {
        FilePreviewFragmentArgs filePreviewFragmentArgs = new FilePreviewFragmentArgs();
        // The Bundle must use this class's loader before get is called, so that a stored
        // Parcelable or Serializable value can be rebuilt with the app's own classes.
        bundle.setClassLoader(FilePreviewFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("file_preview_args")) {
            throw new IllegalArgumentException("Required argument \"file_preview_args\" is missing and does not have an android:defaultValue");
        } else if (Parcelable.class.isAssignableFrom(FilePreviewIntentData.class) || Serializable.class.isAssignableFrom(FilePreviewIntentData.class)) {
            FilePreviewIntentData filePreviewIntentData = (FilePreviewIntentData) bundle.get("file_preview_args");
            if (filePreviewIntentData == null) {
                throw new IllegalArgumentException("Argument \"file_preview_args\" is marked as non-null but was passed a null value.");
            }
            filePreviewFragmentArgs.arguments.put("file_preview_args", filePreviewIntentData);
            return filePreviewFragmentArgs;
        } else {
            throw new UnsupportedOperationException(FilePreviewIntentData.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
        }
    }

    public final FilePreviewIntentData getFilePreviewArgs() {
        return (FilePreviewIntentData) this.arguments.get("file_preview_args");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || FilePreviewFragmentArgs.class != obj.getClass()) {
            return false;
        }
        FilePreviewFragmentArgs filePreviewFragmentArgs = (FilePreviewFragmentArgs) obj;
        if (this.arguments.containsKey("file_preview_args") != filePreviewFragmentArgs.arguments.containsKey("file_preview_args")) {
            return false;
        }
        // Two instances are equal when both hold the key with equal values, or both lack it; two
        // null values count as equal.
        return getFilePreviewArgs() == null ? filePreviewFragmentArgs.getFilePreviewArgs() == null : getFilePreviewArgs().equals(filePreviewFragmentArgs.getFilePreviewArgs());
    }

    public final int hashCode() {
        // With no value the hash is 31; otherwise it is 31 plus the value's hash.
        return 31 + (getFilePreviewArgs() != null ? getFilePreviewArgs().hashCode() : 0);
    }

    public final String toString() {
        return "FilePreviewFragmentArgs{filePreviewArgs=" + getFilePreviewArgs() + "}";
    }
}
