/*
 * Holds the four values for the navigation action from the get-started screen to lead verification
 * and hands them to the navigation library as a Bundle. The constructor insists on an email but
 * accepts null for the lead id, workspace id and invitation code. It puts all four keys into the
 * shared arguments map either way. getArguments, the getters, equals, hashCode and toString all
 * read that one map, so edits to the public map show up in each of them.
 */
package app.onboarding.navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alrilia.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ActionFromGetStartedToVerifyLeadAction implements NavDirections {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public ActionFromGetStartedToVerifyLeadAction(@NonNull String email, @Nullable String leadId,
      @Nullable String workspaceId, @Nullable String invitationCode) {
    if (email == null) {
      throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("email", email);
    // The nullable values are stored even when null, so the key exists and getArguments writes it
    // into the Bundle with a null value rather than leaving it out.
    this.arguments.put("leadId", leadId);
    this.arguments.put("workspaceId", workspaceId);
    this.arguments.put("invitationCode", invitationCode);
  }

  @Override
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    // Each key is copied only if present; after construction all four are present, so the Bundle
    // has four entries unless one was removed from the public map.
    if (arguments.containsKey("email")) {
      String email = (String) arguments.get("email");
      __result.putString("email", email);
    }
    if (arguments.containsKey("leadId")) {
      String leadId = (String) arguments.get("leadId");
      __result.putString("leadId", leadId);
    }
    if (arguments.containsKey("workspaceId")) {
      String workspaceId = (String) arguments.get("workspaceId");
      __result.putString("workspaceId", workspaceId);
    }
    if (arguments.containsKey("invitationCode")) {
      String invitationCode = (String) arguments.get("invitationCode");
      __result.putString("invitationCode", invitationCode);
    }
    return __result;
  }

  @Override
  public int getActionId() {
    return R.id.actionFromGetStartedToVerifyLead;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getEmail() {
    return (String) arguments.get("email");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getInvitationCode() {
    return (String) arguments.get("invitationCode");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getLeadId() {
    return (String) arguments.get("leadId");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ActionFromGetStartedToVerifyLeadAction that = (ActionFromGetStartedToVerifyLeadAction) object;
    // Key presence is checked before the value, so a removed key and a key holding null are told
    // apart even though the getter returns null for both.
    if (arguments.containsKey("email") != that.arguments.containsKey("email")) {
      return false;
    }
    if (getEmail() != null ? !getEmail().equals(that.getEmail()) : that.getEmail() != null) {
      return false;
    }
    if (arguments.containsKey("leadId") != that.arguments.containsKey("leadId")) {
      return false;
    }
    if (getLeadId() != null ? !getLeadId().equals(that.getLeadId()) : that.getLeadId() != null) {
      return false;
    }
    if (arguments.containsKey("workspaceId") != that.arguments.containsKey("workspaceId")) {
      return false;
    }
    if (getWorkspaceId() != null ? !getWorkspaceId().equals(that.getWorkspaceId()) : that.getWorkspaceId() != null) {
      return false;
    }
    if (arguments.containsKey("invitationCode") != that.arguments.containsKey("invitationCode")) {
      return false;
    }
    if (getInvitationCode() != null ? !getInvitationCode().equals(that.getInvitationCode()) : that.getInvitationCode() != null) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getWorkspaceId() {
    return (String) arguments.get("workspaceId");
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Each null value adds 0 before the next multiply: with only an email of hash e, the result is
    // 31+e, multiplied by 31 three times for the null values and once more before the action id is
    // added.
    result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
    result = 31 * result + (getLeadId() != null ? getLeadId().hashCode() : 0);
    result = 31 * result + (getWorkspaceId() != null ? getWorkspaceId().hashCode() : 0);
    result = 31 * result + (getInvitationCode() != null ? getInvitationCode().hashCode() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionFromGetStartedToVerifyLead(actionId=" + getActionId() + "){"
        + "email=" + getEmail()
        + ", leadId=" + getLeadId()
        + ", workspaceId=" + getWorkspaceId()
        + ", invitationCode=" + getInvitationCode()
        + "}";
  }
}
