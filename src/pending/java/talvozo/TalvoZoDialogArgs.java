/*
 * Reads a single required value from a Bundle and keeps it in a map for typed access and value
 * comparison. fromBundle is the only code here that fills the map: it demands the
 * participant_options_data key with a non-null value and throws otherwise. An instance made with
 * the default constructor holds an empty map, so its getter returns null.
 */
package talvozo;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.alrilia.feature.calls.ui.group.TalvoZoData;

import java.io.Serializable;
import java.util.HashMap;

import l4.g_2;

public final class TalvoZoDialogArgs implements g_2 {
  public final HashMap arguments = new HashMap();

  @NonNull
  @SuppressWarnings("unchecked")
  public static TalvoZoDialogArgs fromBundle(@NonNull Bundle bundle) {
    TalvoZoDialogArgs __result = new TalvoZoDialogArgs();
    // The class loader is set before any read so the bundle can rebuild the TalvoZoData
    // type when it is unparcelled.
    bundle.setClassLoader(TalvoZoDialogArgs.class.getClassLoader());
    if (bundle.containsKey("participant_options_data")) {
      TalvoZoData talvoZoData;
      // The check looks only at the declared class, not the stored value, so it gives the same
      // answer on every call.
      if (Parcelable.class.isAssignableFrom(TalvoZoData.class) || Serializable.class.isAssignableFrom(TalvoZoData.class)) {
        talvoZoData = (TalvoZoData) bundle.get("participant_options_data");
      } else {
        throw new UnsupportedOperationException(TalvoZoData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A present key with a null value is rejected just like a missing key, though with a
      // different message.
      if (talvoZoData == null) {
        throw new IllegalArgumentException("Argument \"participant_options_data\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("participant_options_data", talvoZoData);
    } else {
      throw new IllegalArgumentException("Required argument \"participant_options_data\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public TalvoZoData getTalvoZoData() {
    return (TalvoZoData) arguments.get("participant_options_data");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    TalvoZoDialogArgs that = (TalvoZoDialogArgs) object;
    if (arguments.containsKey("participant_options_data") != that.arguments.containsKey("participant_options_data")) {
      return false;
    }
    if (getTalvoZoData() != null ? !getTalvoZoData().equals(that.getTalvoZoData()) : that.getTalvoZoData() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With one field the hash is 31 plus the value's hash, or just 31 when the value is null.
    result = 31 * result + (getTalvoZoData() != null ? getTalvoZoData().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TalvoZoDialogArgs{"
        + "talvoZoData=" + getTalvoZoData()
        + "}";
  }
}
