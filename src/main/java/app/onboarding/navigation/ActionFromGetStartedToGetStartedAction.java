/*
 * Describes the navigation action from the get-started screen back to itself, with two optional
 * values. There is no constructor that takes them, so callers set them by putting entries into the
 * public arguments map. getArguments always writes both keys, filling in null and false when an
 * entry is absent, and the getters fall back the same way.
 */
package app.onboarding.navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alrilia.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ActionFromGetStartedToGetStartedAction implements NavDirections {
  public final HashMap arguments = new HashMap();

  @Override
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("invitationCode")) {
      String invitationCode = (String) arguments.get("invitationCode");
      __result.putString("invitationCode", invitationCode);
    } else {
      // Both keys are always written, so the receiving side always finds them; an absent entry
      // becomes a null invitation code.
      __result.putString("invitationCode", null);
    }
    if (arguments.containsKey("isLoginFlow")) {
      // The unboxing cast needs the stored value to be a Boolean; a null stored under this key
      // would throw here.
      boolean isLoginFlow = (boolean) arguments.get("isLoginFlow");
      __result.putBoolean("isLoginFlow", isLoginFlow);
    } else {
      __result.putBoolean("isLoginFlow", false);
    }
    return __result;
  }

  @Override
  public int getActionId() {
    return R.id.actionFromGetStartedToGetStarted;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getInvitationCode() {
    return (String) arguments.get("invitationCode");
  }

  @SuppressWarnings("unchecked")
  public boolean isLoginFlow() {
    // Comparing against Boolean.TRUE makes a missing or null entry read as false without unboxing.
    return Boolean.TRUE.equals(arguments.get("isLoginFlow"));
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ActionFromGetStartedToGetStartedAction that = (ActionFromGetStartedToGetStartedAction) object;
    if (arguments.containsKey("invitationCode") != that.arguments.containsKey("invitationCode")) {
      return false;
    }
    if (getInvitationCode() != null ? !getInvitationCode().equals(that.getInvitationCode()) : that.getInvitationCode() != null) {
      return false;
    }
    // An explicit false and an absent entry both read as false, but the key-presence check still
    // makes those two actions unequal.
    if (arguments.containsKey("isLoginFlow") != that.arguments.containsKey("isLoginFlow")) {
      return false;
    }
    if (isLoginFlow() != that.isLoginFlow()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getInvitationCode() != null ? getInvitationCode().hashCode() : 0);
    result = 31 * result + (isLoginFlow() ? 1 : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionFromGetStartedToGetStarted(actionId=" + getActionId() + "){"
        + "invitationCode=" + getInvitationCode()
        + ", isLoginFlow=" + isLoginFlow()
        + "}";
  }
}
