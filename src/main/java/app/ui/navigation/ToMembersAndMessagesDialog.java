/*
 * Navigation action that opens the members-and-messages dialog with one required ScreenType
 * argument. The constructor stores the value in a map under "screen_type". getArguments packs it
 * into a Bundle as Parcelable or Serializable, depending on what ScreenType implements, and
 * getActionId returns the fixed destination id. Equality and hashing cover both the argument and
 * the action id.
 */
package app.ui.navigation;

import android.os.Bundle;
import android.os.Parcelable;

import com.alrilia.R;
import com.alrilia.feature.calls.ui.members_and_messages.ScreenType;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

public final class ToMembersAndMessagesDialog implements NavDirections {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public ToMembersAndMessagesDialog(ScreenType screenType) {
    // Null is rejected at construction, so the map starts with a non-null ScreenType.
    if (screenType == null) {
      throw new IllegalArgumentException("Argument \"screen_type\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("screen_type", screenType);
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
    if (arguments.containsKey("screen_type")) {
      ScreenType screenType = (ScreenType) arguments.get("screen_type");
      // The checks are on the declared class, so the same branch is taken for every instance. A
      // null value goes through putParcelable, which stores a null entry. Enums are Serializable,
      // so an enum ScreenType takes the second branch unless it also implements Parcelable.
      if (Parcelable.class.isAssignableFrom(ScreenType.class) || screenType == null) {
        __result.putParcelable("screen_type", Parcelable.class.cast(screenType));
      } else if (Serializable.class.isAssignableFrom(ScreenType.class)) {
        __result.putSerializable("screen_type", Serializable.class.cast(screenType));
      } else {
        throw new UnsupportedOperationException(ScreenType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  public int b() {
    return R.id.toMembersAndMessagesDialog;
  }

  @SuppressWarnings("unchecked")
  public ScreenType getScreenType() {
    return (ScreenType) arguments.get("screen_type");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ToMembersAndMessagesDialog that = (ToMembersAndMessagesDialog) object;
    // Key presence is compared first, so an empty map and one holding the key never compare equal.
    if (arguments.containsKey("screen_type") != that.arguments.containsKey("screen_type")) {
      return false;
    }
    if (getScreenType() != null ? !getScreenType().equals(that.getScreenType()) : that.getScreenType() != null) {
      return false;
    }
    return b() == that.b();
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: with a screen-type hash h and action id a, the result is 31 * (31 + h) + a.
    result = 31 * result + (getScreenType() != null ? getScreenType().hashCode() : 0);
    result = 31 * result + b();
    return result;
  }

  @Override
  public String toString() {
    return "ToMembersAndMessagesDialog(actionId=" + b() + "){"
        + "screenType=" + getScreenType()
        + "}";
  }
}
