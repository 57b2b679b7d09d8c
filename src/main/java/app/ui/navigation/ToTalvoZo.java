/*
 * The constructor stores the argument in a map. getArguments turns it into a Bundle entry whose
 * kind depends on whether TalvoZoData implements Parcelable or Serializable, and getActionId
 * returns the fixed destination id. Equality and hashing combine the argument and the action id,
 * so two instances holding equal data compare equal.
 */
package app.ui.navigation;

import android.os.Bundle;
import android.os.Parcelable;

import com.alrilia.R;
import com.alrilia.feature.calls.ui.group.TalvoZoData;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Navigation action to participant options, carrying one non-null TalvoZoData under
 * "participant_options_data".
 */
public final class ToTalvoZo implements NavDirections {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public ToTalvoZo(TalvoZoData talvoZoData) {
    // Rejecting null here means the map starts with a non-null TalvoZoData, and the null path in
    // a() is not reached for a freshly built instance.
    if (talvoZoData == null) {
      throw new IllegalArgumentException("Argument \"participant_options_data\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("participant_options_data", talvoZoData);
  }

  @SuppressWarnings("unchecked")
  @Override
  public Bundle getArguments() {
    return a();
  }

  @Override
  public int getActionId() {
    return b();
  }

  public Bundle a() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("participant_options_data")) {
      TalvoZoData talvoZoData = (TalvoZoData) arguments.get("participant_options_data");
      // Parcelable is preferred when TalvoZoData implements both. If it implements neither, the
      // UnsupportedOperationException is thrown when getArguments is called, not at construction.
      if (Parcelable.class.isAssignableFrom(TalvoZoData.class) || talvoZoData == null) {
        __result.putParcelable("participant_options_data", Parcelable.class.cast(talvoZoData));
      } else if (Serializable.class.isAssignableFrom(TalvoZoData.class)) {
        __result.putSerializable("participant_options_data", Serializable.class.cast(talvoZoData));
      } else {
        throw new UnsupportedOperationException(TalvoZoData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  public int b() {
    return R.id.toTalvoZo;
  }

  @SuppressWarnings("unchecked")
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
    ToTalvoZo that = (ToTalvoZo) object;
    // Comparing key presence before the value keeps an empty map distinct from one that holds the
    // key.
    if (arguments.containsKey("participant_options_data") != that.arguments.containsKey("participant_options_data")) {
      return false;
    }
    if (getTalvoZoData() != null ? !getTalvoZoData().equals(that.getTalvoZoData()) : that.getTalvoZoData() != null) {
      return false;
    }
    return b() == that.b();
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: a data hash h and action id a give 31 * (31 + h) + a.
    result = 31 * result + (getTalvoZoData() != null ? getTalvoZoData().hashCode() : 0);
    result = 31 * result + b();
    return result;
  }

  @Override
  public String toString() {
    return "ToTalvoZo(actionId=" + b() + "){"
        + "talvoZoData=" + getTalvoZoData()
        + "}";
  }
}
