/*
 * Carries the three values for the navigation action from the get-started screen to workspace-name
 * creation and turns them into a Bundle for the navigation library. The constructor rejects any
 * null argument and stores each value in the shared arguments map under its Bundle key.
 * getArguments, the typed getters, equals, hashCode and toString all read back from that same map.
 * Because the map is public, entries can be replaced or removed after construction, and the
 * readers check for or tolerate a missing key.
 */
package app.onboarding.navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.alrilia.R;
import com.alrilia.feature.auth.signup.select.WorkspaceCakeOrganizationMembership;

import java.util.Arrays;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ActionFromGetStartedToCreateWorkspaceNameAction implements NavDirections {
  /**
   * Keyed by the same strings used in the Bundle, so getArguments copies entries one-to-one; the
   * map is raw-typed, so each getter casts its value back.
   */
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public ActionFromGetStartedToCreateWorkspaceNameAction(@NonNull String leadId,
      @NonNull WorkspaceCakeOrganizationMembership[] cakeOrganizations,
      @NonNull String email) {
    if (leadId == null) {
      throw new IllegalArgumentException("Argument \"leadId\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("leadId", leadId);
    if (cakeOrganizations == null) {
      throw new IllegalArgumentException("Argument \"cakeOrganizations\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("cakeOrganizations", cakeOrganizations);
    if (email == null) {
      throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("email", email);
  }

  @Override
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle getArguments() {
    // Only keys present in the map are copied, so a key removed from the public map after
    // construction is absent from the Bundle rather than written as null.
    Bundle __result = new Bundle();
    if (arguments.containsKey("leadId")) {
      String leadId = (String) arguments.get("leadId");
      __result.putString("leadId", leadId);
    }
    if (arguments.containsKey("cakeOrganizations")) {
      WorkspaceCakeOrganizationMembership[] cakeOrganizations = (WorkspaceCakeOrganizationMembership[]) arguments.get("cakeOrganizations");
      // The array goes in as a Parcelable array, which compiles only because its element type
      // implements Parcelable.
      __result.putParcelableArray("cakeOrganizations", cakeOrganizations);
    }
    if (arguments.containsKey("email")) {
      String email = (String) arguments.get("email");
      __result.putString("email", email);
    }
    return __result;
  }

  @Override
  public int getActionId() {
    // This resource id identifies the action in the navigation graph and also feeds hashCode and
    // toString.
    return R.id.actionFromGetStartedToCreateWorkspaceName;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public WorkspaceCakeOrganizationMembership[] getCakeOrganizations() {
    return (WorkspaceCakeOrganizationMembership[]) arguments.get("cakeOrganizations");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getEmail() {
    return (String) arguments.get("email");
  }

  @SuppressWarnings("unchecked")
  @NonNull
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
    ActionFromGetStartedToCreateWorkspaceNameAction that = (ActionFromGetStartedToCreateWorkspaceNameAction) object;
    // Presence of each key is compared before its value, so an action missing a key never equals
    // one that holds it, even though both getters would return null.
    if (arguments.containsKey("leadId") != that.arguments.containsKey("leadId")) {
      return false;
    }
    if (getLeadId() != null ? !getLeadId().equals(that.getLeadId()) : that.getLeadId() != null) {
      return false;
    }
    if (arguments.containsKey("cakeOrganizations") != that.arguments.containsKey("cakeOrganizations")) {
      return false;
    }
    if (getCakeOrganizations() != null ? !getCakeOrganizations().equals(that.getCakeOrganizations()) : that.getCakeOrganizations() != null) {
      return false;
    }
    if (arguments.containsKey("email") != that.arguments.containsKey("email")) {
      return false;
    }
    if (getEmail() != null ? !getEmail().equals(that.getEmail()) : that.getEmail() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // A null string adds 0, and Arrays.hashCode hashes the array by its elements and returns 0 for
    // a null array.
    result = 31 * result + (getLeadId() != null ? getLeadId().hashCode() : 0);
    result = 31 * result + Arrays.hashCode(getCakeOrganizations());
    result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionFromGetStartedToCreateWorkspaceName(actionId=" + getActionId() + "){"
        + "leadId=" + getLeadId()
        + ", cakeOrganizations=" + getCakeOrganizations()
        + ", email=" + getEmail()
        + "}";
  }
}
