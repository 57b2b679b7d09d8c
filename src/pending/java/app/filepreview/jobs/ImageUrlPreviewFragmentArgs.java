/*
 * Holds the navigation argument for the image URL preview screen. It reads the same
 * "file_preview_args" key as the file preview arguments and types the value as the general preview
 * data rather than the image URL variant. fromBundle validates the key and the value and then
 * fills the map. The getter, equality, hashing and text form read from that map. A
 * default-constructed instance has no key, so its getter returns null.
 */
package app.filepreview.jobs;

import android.os.Bundle;
import android.os.Parcelable;

import com.alrilia.feature.fenvaro.ui.FilePreviewIntentData;

import java.io.Serializable;
import java.util.HashMap;

import navigation.NavArgs;

public final class ImageUrlPreviewFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public static ImageUrlPreviewFragmentArgs fromBundle(Bundle bundle) {
        ImageUrlPreviewFragmentArgs imageUrlPreviewFragmentArgs = new ImageUrlPreviewFragmentArgs();
        // The class loader is set before the read so that the stored value can be unmarshalled
        // with the app's classes.
        bundle.setClassLoader(ImageUrlPreviewFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("file_preview_args")) {
            throw new IllegalArgumentException("Required argument \"file_preview_args\" is missing and does not have an android:defaultValue");
        } else if (Parcelable.class.isAssignableFrom(FilePreviewIntentData.class) || Serializable.class.isAssignableFrom(FilePreviewIntentData.class)) {
            FilePreviewIntentData filePreviewIntentData = (FilePreviewIntentData) bundle.get("file_preview_args");
            if (filePreviewIntentData == null) {
                throw new IllegalArgumentException("Argument \"file_preview_args\" is marked as non-null but was passed a null value.");
            }
            imageUrlPreviewFragmentArgs.arguments.put("file_preview_args", filePreviewIntentData);
            return imageUrlPreviewFragmentArgs;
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
        if (obj == null || ImageUrlPreviewFragmentArgs.class != obj.getClass()) {
            return false;
        }
        ImageUrlPreviewFragmentArgs imageUrlPreviewFragmentArgs = (ImageUrlPreviewFragmentArgs) obj;
        if (this.arguments.containsKey("file_preview_args") != imageUrlPreviewFragmentArgs.arguments.containsKey("file_preview_args")) {
            return false;
        }
        // Equality first requires both instances to agree on whether the key is present, then
        // compares the values, treating two nulls as equal.
        return getFilePreviewArgs() == null ? imageUrlPreviewFragmentArgs.getFilePreviewArgs() == null : getFilePreviewArgs().equals(imageUrlPreviewFragmentArgs.getFilePreviewArgs());
    }

    public final int hashCode() {
        // Example: a missing or null value gives 31, and a value hashing to 5 gives 36.
        return 31 + (getFilePreviewArgs() != null ? getFilePreviewArgs().hashCode() : 0);
    }

    public final String toString() {
        return "ImageUrlPreviewFragmentArgs{filePreviewArgs=" + getFilePreviewArgs() + "}";
    }
}
