/*
 * Parses one required FilePreviewIntentData argument, stored under file_preview_args, out of a
 * navigation Bundle, using the same key and checks as FilePreviewFragmentArgs but as a separate
 * type. Instances of the two classes never compare equal, because equals requires the exact
 * ImageUrlPreviewArgs class.
 */
package app.filepreview3;

import android.os.Bundle;
import android.os.Parcelable;

import app.auth.join.BundleArgs;

import com.alrilia.feature.fenvaro.ui.FilePreviewIntentData;

import java.io.Serializable;
import java.util.HashMap;

public final class ImageUrlPreviewArgs implements androidx.navigation.NavArgs {
    public final HashMap arguments = new HashMap();

    public static ImageUrlPreviewArgs fromBundle(Bundle bundle) {
        ImageUrlPreviewArgs args = new ImageUrlPreviewArgs();
        // A missing key, a type that is neither Parcelable nor Serializable, and a null value each
        // end in an exception, so an instance returned from here always holds a non-null value.
        if (!BundleArgs.hasArgument(ImageUrlPreviewArgs.class, bundle, "file_preview_args")) {
            throw new IllegalArgumentException("Required argument \"file_preview_args\" is missing and does not have an android:defaultValue");
        }
        if (!Parcelable.class.isAssignableFrom(FilePreviewIntentData.class) && !Serializable.class.isAssignableFrom(FilePreviewIntentData.class)) {
            throw new UnsupportedOperationException(FilePreviewIntentData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        FilePreviewIntentData previewArgs = (FilePreviewIntentData) bundle.get("file_preview_args");
        if (previewArgs == null) {
            throw new IllegalArgumentException("Argument \"file_preview_args\" is marked as non-null but was passed a null value.");
        }
        args.arguments.put("file_preview_args", previewArgs);
        return args;
    }

    public FilePreviewIntentData getFilePreviewArgs() {
        return (FilePreviewIntentData) this.arguments.get("file_preview_args");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ImageUrlPreviewArgs.class != obj.getClass()) {
            return false;
        }
        ImageUrlPreviewArgs args = (ImageUrlPreviewArgs) obj;
        if (this.arguments.containsKey("file_preview_args") != args.arguments.containsKey("file_preview_args")) {
            return false;
        }
        // Compares the wrapped values with their own equals. The null branch covers an instance
        // whose map lacks the entry, such as one made with the bare constructor, because
        // fromBundle never stores null.
        return getFilePreviewArgs() != null ? getFilePreviewArgs().equals(args.getFilePreviewArgs()) : args.getFilePreviewArgs() == null;
    }

    public int hashCode() {
        return 31 + (getFilePreviewArgs() != null ? getFilePreviewArgs().hashCode() : 0);
    }

    public String toString() {
        return "ImageUrlPreviewFragmentArgs{filePreviewArgs=" + getFilePreviewArgs() + "}";
    }
}
