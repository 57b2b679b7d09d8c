/*
 * Packs one image preview argument into a navigation request. The constructor puts it in a raw map
 * under "file_preview_args", and getArguments turns that entry into a Bundle. getActionId selects
 * the image URL preview action. equals, hashCode and toString all read the stored value through
 * getFilePreviewArgs.
 */
package app.filepreview3;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.alrilia.R;
import com.alrilia.feature.fenvaro.ui.FilePreviewIntentData;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Directions to the image URL preview. The constructor accepts only the ImageUrlPreview subtype, but the
 * getter and the bundle code use the wider FilePreviewIntentData type.
 */
public final class ImagePreviewNavAction implements NavDirections {
  public final HashMap arguments = new HashMap();

  public ImagePreviewNavAction(FilePreviewIntentData.ImageUrlPreview filePreviewArgs) {
    // There is no null check here; a null argument is stored as is and, through the null test in
    // getArguments, is written to the bundle as a null Parcelable entry.
    this.arguments.put("file_preview_args", filePreviewArgs);
  }

  @NonNull
  @Override
  public Bundle getArguments() {
    Bundle __outBundle = new Bundle();
    if (arguments.containsKey("file_preview_args")) {
      FilePreviewIntentData filePreviewArgs = (FilePreviewIntentData) arguments.get("file_preview_args");
      // Only the declared FilePreviewIntentData type is tested, so the runtime subtype of the
      // stored value never changes which branch runs.
      if (Parcelable.class.isAssignableFrom(FilePreviewIntentData.class) || filePreviewArgs == null) {
        __outBundle.putParcelable("file_preview_args", Parcelable.class.cast(filePreviewArgs));
      } else if (Serializable.class.isAssignableFrom(FilePreviewIntentData.class)) {
        __outBundle.putSerializable("file_preview_args", Serializable.class.cast(filePreviewArgs));
      } else {
        throw new UnsupportedOperationException(FilePreviewIntentData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outBundle;
  }

  @Override
  public int getActionId() {
    return R.id.toImageUrlPreviewFragment;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public FilePreviewIntentData getFilePreviewArgs() {
    return (FilePreviewIntentData) arguments.get("file_preview_args");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ImagePreviewNavAction that = (ImagePreviewNavAction) object;
    // Key presence is compared first, so a map that lacks the entry differs from one that holds
    // null under it; after that, the values are compared with their own equals.
    if (arguments.containsKey("file_preview_args") != that.arguments.containsKey("file_preview_args")) {
      return false;
    }
    if (getFilePreviewArgs() != null ? !getFilePreviewArgs().equals(that.getFilePreviewArgs()) : that.getFilePreviewArgs() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starting from 1, the result is 31 * (31 + h) + A, where h is the value's hash and A is the
    // action id.
    result = 31 * result + (getFilePreviewArgs() != null ? getFilePreviewArgs().hashCode() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ToImageUrlPreviewFragment(actionId=" + getActionId() + "){"
        + "filePreviewArgs=" + getFilePreviewArgs()
        + "}";
  }
}
