/*
 * Builds the arguments for the navigation action from the get-started screen to workspace
 * selection. The constructor requires a lead id and stores the workspace id as an explicit null,
 * so both keys exist in the shared arguments map from the start. getArguments copies them into a
 * Bundle, and the getters, equals, hashCode and toString read the same map.
 */
package app.onboarding.navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alrilia.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ActionFromGetStartedToSelectWorkspaceAction implements NavDirections {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public ActionFromGetStartedToSelectWorkspaceAction(@NonNull String leadId) {
    if (leadId == null) {
      throw new IllegalArgumentException("Argument \"leadId\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("leadId", leadId);
    // Putting null rather than leaving the key out means getArguments still writes a workspaceId
    // entry with a null value, and equals sees the key as present on both sides.
    this.arguments.put("workspaceId", null);
  }

  @Override
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("leadId")) {
      String leadId = (String) arguments.get("leadId");
      __result.putString("leadId", leadId);
    }
    // Taken on every constructed instance unless the entry is removed from the public map, because
    // the constructor always adds the key.
    if (arguments.containsKey("workspaceId")) {
      String workspaceId = (String) arguments.get("workspaceId");
      __result.putString("workspaceId", workspaceId);
    }
    return __result;
  }

  @Override
  public int getActionId() {
    return R.id.actionFromGetStartedToSelectWorkspace;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getLeadId() {
    return (String) arguments.get("leadId");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getWorkspaceId() {
    return (String) arguments.get("workspaceId");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ActionFromGetStartedToSelectWorkspaceAction that = (ActionFromGetStartedToSelectWorkspaceAction) object;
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getLeadId() != null ? getLeadId().hashCode() : 0);
    // A null workspace id adds 0: with lead id hash h and action id a, the result is
    // 31*(31*(31+h)+0)+a.
    result = 31 * result + (getWorkspaceId() != null ? getWorkspaceId().hashCode() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionFromGetStartedToSelectWorkspace(actionId=" + getActionId() + "){"
        + "leadId=" + getLeadId()
        + ", workspaceId=" + getWorkspaceId()
        + "}";
  }
}
