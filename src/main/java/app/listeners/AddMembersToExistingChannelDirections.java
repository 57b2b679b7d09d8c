/*
 * Carries the navigation action that opens the add-members screen for an existing channel. The
 * constructor fills a key-to-value map, getArguments copies that map into a Bundle for the
 * navigation library, and getActionId names the action resource. equals, hashCode and toString
 * read the same map through the two getters, so two instances with the same channel id compare
 * equal.
 */
package app.listeners;

import android.os.Bundle;

import com.alrilia.R;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class AddMembersToExistingChannelDirections implements NavDirections {
  /**
   * Holds "channelId" as a String and "isNewChannel" as a Boolean; getArguments, the getters and
   * equals all look values up by these exact strings.
   */
  public final HashMap arguments;

  public AddMembersToExistingChannelDirections(String str) {
    HashMap hashMap = new HashMap();
    this.arguments = hashMap;
    if (str != null) {
      hashMap.put("channelId", str);
      // isNewChannel is fixed to false here because no constructor parameter sets it;
      // isNewChannel() unboxes this value, so it relies on the constructor having put the key.
      hashMap.put("isNewChannel", Boolean.valueOf(false));
      return;
    }
    throw new IllegalArgumentException(
        "Argument \"channelId\" is marked as non-null but was passed a null value.");
  }

  @Override
  public final Bundle getArguments() {
    Bundle bundle = new Bundle();
    // Each key is written only if the map holds it, so the Bundle never gets an entry for an
    // absent key.
    if (this.arguments.containsKey("channelId")) {
      bundle.putString("channelId", (String) this.arguments.get("channelId"));
    }
    if (this.arguments.containsKey("isNewChannel")) {
      bundle.putBoolean("isNewChannel", ((Boolean) this.arguments.get("isNewChannel")).booleanValue());
    }
    return bundle;
  }

  @Override
  public final int getActionId() {
    return R.id.action_add_members_to_existing_channel;
  }

  public final String getChannelId() {
    return (String) this.arguments.get("channelId");
  }

  public final boolean isNewChannel() {
    return ((Boolean) this.arguments.get("isNewChannel")).booleanValue();
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || AddMembersToExistingChannelDirections.class != obj.getClass()) {
      return false;
    }
    AddMembersToExistingChannelDirections other = (AddMembersToExistingChannelDirections) obj;
    if (this.arguments.containsKey("channelId") != other.arguments.containsKey("channelId")) {
      return false;
    }
    if (getChannelId() != null ? !getChannelId().equals(other.getChannelId()) : other.getChannelId() != null) {
      return false;
    }
    if (this.arguments.containsKey("isNewChannel") != other.arguments.containsKey("isNewChannel")) {
      return false;
    }
    return isNewChannel() == other.isNewChannel();
  }

  @Override
  public final int hashCode() {
    // With a null channel id and isNewChannel false, this gives (0 + 31) * 31 = 961, plus 0, times
    // 31 = 29791, plus the action id.
    return ((((getChannelId() != null ? getChannelId().hashCode() : 0) + 31) * 31) + (isNewChannel() ? 1 : 0)) * 31 + R.id.action_add_members_to_existing_channel;
  }

  @Override
  public final String toString() {
    return "ActionAddMembersToExistingChannel(actionId=" + R.id.action_add_members_to_existing_channel + "){channelId=" + getChannelId() + ", isNewChannel=" + isNewChannel() + "}";
  }
}
