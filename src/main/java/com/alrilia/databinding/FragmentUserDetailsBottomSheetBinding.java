/*
 * Holds typed references to the views of the user-details bottom-sheet layout, so callers reach
 * them as fields instead of looking them up by id. inflate creates the layout from its resource,
 * optionally adds it to a parent, then hands the root to bind. bind looks up twenty-one child
 * views by id in a fixed order and stops at the first one not found, throwing an exception that
 * names its id. Only when every lookup succeeds does bind call the private constructor, which
 * stores the views and also exposes phoneSection and localTimeSection under two more field names.
 */
package com.alrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;
import com.alrilia.core.platform.TitleAndDescriptionView;
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * Every field is final and set once in the constructor, so a binding reflects the view tree as
 * found at bind time and is not refreshed if views are later replaced.
 */
public final class FragmentUserDetailsBottomSheetBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot; bind casts the inflated root to ConstraintLayout,
   * so the layout's root element must have that type.
   */
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull MaterialButton btnCall;

  public final @NonNull MaterialButton btnEditProfile;

  public final @NonNull MaterialButton btnMessage;

  public final @NonNull TitleAndDescriptionView channelsSection;

  /**
   * Declared as plain View, so the lookup in bind accepts any view class the layout uses for this
   * id, and callers get only View methods without a cast.
   */
  public final @NonNull View deactivatedSection;

  public final @NonNull View divider;

  public final @NonNull TitleAndDescriptionView emailSection;

  public final @NonNull AvatarStatusView ivAvatar;

  public final @NonNull ImageView ivPresenceIndicator;

  public final @NonNull TitleAndDescriptionView localTimeInvitedBy;

  public final @NonNull TitleAndDescriptionView localTimeSection;

  public final @NonNull TitleAndDescriptionView phoneSection;

  public final @NonNull RecyclerView rvSlashCommand;

  public final @NonNull LinearLayout sectionButtons;

  public final @NonNull LinearLayout sections;

  public final @NonNull TextView status;

  public final @NonNull MaterialToolbar topAppBar;

  public final @NonNull TextView tvCommandsLabel;

  public final @NonNull TextView tvUserName;

  public final @NonNull TextView tvUserRole;

  public final @NonNull TextView tvUserTitle;

  /** The same views under the names the profile long-click listeners read. */
  public final @NonNull TitleAndDescriptionView valueView;

  /**
   * Points at the same object as localTimeSection, just as valueView points at phoneSection, so a
   * change of text or visibility made through either name shows on one view.
   */
  public final @NonNull TitleAndDescriptionView descriptionView;

  /**
   * Private, so bind is the way to build a binding here, and it calls this only after all
   * twenty-one lookups returned non-null views.
   */
  private FragmentUserDetailsBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCall, @NonNull MaterialButton btnEditProfile,
      @NonNull MaterialButton btnMessage, @NonNull TitleAndDescriptionView channelsSection,
      @NonNull View deactivatedSection, @NonNull View divider,
      @NonNull TitleAndDescriptionView emailSection, @NonNull AvatarStatusView ivAvatar,
      @NonNull ImageView ivPresenceIndicator, @NonNull TitleAndDescriptionView localTimeInvitedBy,
      @NonNull TitleAndDescriptionView localTimeSection,
      @NonNull TitleAndDescriptionView phoneSection, @NonNull RecyclerView rvSlashCommand,
      @NonNull LinearLayout sectionButtons, @NonNull LinearLayout sections,
      @NonNull TextView status, @NonNull MaterialToolbar topAppBar,
      @NonNull TextView tvCommandsLabel, @NonNull TextView tvUserName, @NonNull TextView tvUserRole,
      @NonNull TextView tvUserTitle) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.btnEditProfile = btnEditProfile;
    this.btnMessage = btnMessage;
    this.channelsSection = channelsSection;
    this.deactivatedSection = deactivatedSection;
    this.divider = divider;
    this.emailSection = emailSection;
    this.ivAvatar = ivAvatar;
    this.ivPresenceIndicator = ivPresenceIndicator;
    this.localTimeInvitedBy = localTimeInvitedBy;
    this.localTimeSection = localTimeSection;
    this.phoneSection = phoneSection;
    this.rvSlashCommand = rvSlashCommand;
    this.sectionButtons = sectionButtons;
    this.sections = sections;
    this.status = status;
    this.topAppBar = topAppBar;
    this.tvCommandsLabel = tvCommandsLabel;
    this.tvUserName = tvUserName;
    this.tvUserRole = tvUserRole;
    this.tvUserTitle = tvUserTitle;
    // The two aliases reuse parameters already received rather than doing their own lookup, so
    // they cannot fail separately and are identical to phoneSection and localTimeSection.
    this.valueView = phoneSection;
    this.descriptionView = localTimeSection;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Creates the layout and binds it in one step; the result's getRoot is the inflated view, not
   * parent, whether or not attachToParent is set.
   */
  public static @NonNull FragmentUserDetailsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params of parent's
    // type for the root while leaving it detached, and makes inflate return the new root itself,
    // which bind needs; with a null parent no such params are built.
    View root = inflater.inflate(R.layout.fragment_user_details_bottom_sheet, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it directly;
    // with false, parent can be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views in the order below and gives up at the first absent one, so a layout
   * missing both btnMessage and status reports btnMessage.
   */
  private static @NonNull FragmentUserDetailsBottomSheetBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // Each break leaves this labeled block and falls through to the throw below, with id still
    // holding the identifier of the failed lookup; the successful path ends in the return inside
    // the block.
    missingId: {
      id = R.id.btnCall;
      MaterialButton btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btnEditProfile;
      MaterialButton btnEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnEditProfile == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      MaterialButton btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.channelsSection;
      TitleAndDescriptionView channelsSection = ViewBindings.findChildViewById(rootView, id);
      if (channelsSection == null) {
        break missingId;
      }

      id = R.id.deactivatedSection;
      View deactivatedSection = ViewBindings.findChildViewById(rootView, id);
      if (deactivatedSection == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.emailSection;
      TitleAndDescriptionView emailSection = ViewBindings.findChildViewById(rootView, id);
      if (emailSection == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      AvatarStatusView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivPresenceIndicator;
      ImageView ivPresenceIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivPresenceIndicator == null) {
        break missingId;
      }

      id = R.id.localTimeInvitedBy;
      TitleAndDescriptionView localTimeInvitedBy = ViewBindings.findChildViewById(rootView, id);
      if (localTimeInvitedBy == null) {
        break missingId;
      }

      id = R.id.localTimeSection;
      TitleAndDescriptionView localTimeSection = ViewBindings.findChildViewById(rootView, id);
      if (localTimeSection == null) {
        break missingId;
      }

      id = R.id.phoneSection;
      TitleAndDescriptionView phoneSection = ViewBindings.findChildViewById(rootView, id);
      if (phoneSection == null) {
        break missingId;
      }

      id = R.id.rvSlashCommand;
      RecyclerView rvSlashCommand = ViewBindings.findChildViewById(rootView, id);
      if (rvSlashCommand == null) {
        break missingId;
      }

      id = R.id.sectionButtons;
      LinearLayout sectionButtons = ViewBindings.findChildViewById(rootView, id);
      if (sectionButtons == null) {
        break missingId;
      }

      id = R.id.sections;
      LinearLayout sections = ViewBindings.findChildViewById(rootView, id);
      if (sections == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.tvCommandsLabel;
      TextView tvCommandsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCommandsLabel == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvUserRole;
      TextView tvUserRole = ViewBindings.findChildViewById(rootView, id);
      if (tvUserRole == null) {
        break missingId;
      }

      id = R.id.tvUserTitle;
      TextView tvUserTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException, not the missing-view error, if the layout's root
      // element is not a ConstraintLayout.
      return new FragmentUserDetailsBottomSheetBinding((ConstraintLayout) rootView, btnCall,
          btnEditProfile, btnMessage, channelsSection, deactivatedSection, divider, emailSection,
          ivAvatar, ivPresenceIndicator, localTimeInvitedBy, localTimeSection, phoneSection,
          rvSlashCommand, sectionButtons, sections, status, topAppBar, tvCommandsLabel, tvUserName,
          tvUserRole, tvUserTitle);
    }
    // Turns the numeric id into its full resource name, so the message names the view, for example
    // ending in id/btnEditProfile, rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
