/*
 * Builds the navigation request that opens the user info bottom sheet for one user. The
 * constructor requires a user id and stores it in a raw map under "ARG_USER_ID". getArguments
 * writes that id to a Bundle together with a "show_edit_profile" flag, and getActionId names the
 * bottom sheet action.
 */
package app.filepreview3;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.alrilia.R;

import java.util.HashMap;

public final class UserInfoBottomNavAction implements NavDirections {
  public final HashMap arguments = new HashMap();

  public UserInfoBottomNavAction(@NonNull String ARGUSERID) {
    // Null is rejected here, so right after construction the map holds a non-null user id.
    if (ARGUSERID == null) {
      throw new IllegalArgumentException("Argument \"ARG_USER_ID\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("ARG_USER_ID", ARGUSERID);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getUserId() {
    return (String) arguments.get("ARG_USER_ID");
  }

  @SuppressWarnings("unchecked")
  public boolean getShowEditProfile() {
    return (boolean) arguments.get("show_edit_profile");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public Bundle getArguments() {
    Bundle __outBundle = new Bundle();
    // The user id goes into the bundle with putString under the same key it has in the map.
    if (arguments.containsKey("ARG_USER_ID")) {
      String ARGUSERID = (String) arguments.get("ARG_USER_ID");
      __outBundle.putString("ARG_USER_ID", ARGUSERID);
    }
    // The flag is written on both paths, the stored value when the map has one and true otherwise,
    // so the receiving side always finds the key.
    if (arguments.containsKey("show_edit_profile")) {
      boolean showEditProfile = (boolean) arguments.get("show_edit_profile");
      __outBundle.putBoolean("show_edit_profile", showEditProfile);
    } else {
      // Nothing in this class puts "show_edit_profile" into the map, so a request built by the
      // constructor alone gets true here.
      __outBundle.putBoolean("show_edit_profile", true);
    }
    return __outBundle;
  }

  @Override
  public int getActionId() {
    return R.id.toUserInfoBottomFragment;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    UserInfoBottomNavAction that = (UserInfoBottomNavAction) object;
    if (arguments.containsKey("ARG_USER_ID") != that.arguments.containsKey("ARG_USER_ID")) {
      return false;
    }
    if (getUserId() != null ? !getUserId().equals(that.getUserId()) : that.getUserId() != null) {
      return false;
    }
    if (arguments.containsKey("show_edit_profile") != that.arguments.containsKey("show_edit_profile")) {
      return false;
    }
    if (getShowEditProfile() != that.getShowEditProfile()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getUserId() != null ? getUserId().hashCode() : 0);
    result = 31 * result + (getShowEditProfile() ? 1 : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ToUserInfoBottomFragment(actionId=" + getActionId() + "){"
        + "ARGUSERID=" + getUserId()
        + ", showEditProfile=" + getShowEditProfile()
        + "}";
  }
}
