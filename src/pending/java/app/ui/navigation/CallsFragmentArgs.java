/*
 * Reads the call-join argument from a Bundle under "join_call_args". fromBundle throws
 * IllegalArgumentException when the key is absent, and UnsupportedOperationException when
 * CallIntentData is neither Parcelable nor Serializable. A key present with a null value is
 * accepted and stored as null.
 */
package app.ui.navigation;

import android.os.Bundle;
import android.os.Parcelable;

import app.auth.join.BundleArgs;

import com.alrilia.feature.calls.CallIntentData;

import j3.f_2;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Args Class for {@link com.alrilia.feature.calls.CallsFragment}
 */
public final class CallsFragmentArgs implements f_2 {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public static CallsFragmentArgs fromBundle(Bundle bundle) {
    CallsFragmentArgs __result = new CallsFragmentArgs();
    if (BundleArgs.hasArgument(CallsFragmentArgs.class,bundle, "join_call_args")) {
      // The type check runs only once the key is known to be present, so a missing key reports the
      // missing-argument error instead.
      if (!Parcelable.class.isAssignableFrom(CallIntentData.class) && !Serializable.class.isAssignableFrom(CallIntentData.class)) {
        throw new UnsupportedOperationException(CallIntentData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      CallIntentData joinCallArgs;
      // Bundle.get returns the entry however it was stored, so one cast covers both Parcelable and
      // Serializable values.
      joinCallArgs = (CallIntentData) bundle.get("join_call_args");
      __result.arguments.put("join_call_args", joinCallArgs);
    } else {
      throw new IllegalArgumentException("Required argument \"join_call_args\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public CallIntentData getJoinCallArgs() {
    return (CallIntentData) arguments.get("join_call_args");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    CallsFragmentArgs that = (CallsFragmentArgs) object;
    // Key presence is compared before the value, so an empty map differs from one holding the key
    // with a null value.
    if (arguments.containsKey("join_call_args") != that.arguments.containsKey("join_call_args")) {
      return false;
    }
    if (getJoinCallArgs() != null ? !getJoinCallArgs().equals(that.getJoinCallArgs()) : that.getJoinCallArgs() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: a value with hash h gives 31 + h, and a null or absent value gives 31; unlike the
    // navigation actions, no action id is mixed in.
    result = 31 * result + (getJoinCallArgs() != null ? getJoinCallArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CallsFragmentArgs{"
        + "joinCallArgs=" + getJoinCallArgs()
        + "}";
  }
}
