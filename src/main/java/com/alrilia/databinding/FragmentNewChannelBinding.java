/*
 * Holds the views of a new-channel screen under a ConstraintLayout root, and exposes the name
 * field and the type switch under extra alias names. There is no inflate or bind, so the public
 * constructor is the only way to build one, and the caller supplies views it has already found.
 * The aliases are set from the same arguments, so they always hold the same objects as
 * etChannelName and switchChannelType.
 */
package com.alrilia.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.alrilia.feature.custom_views.EditTextContainerView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;

public final class FragmentNewChannelBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull AppCompatButton btnCreate;

  public final @NonNull EditTextContainerView etChannelName;

  public final @NonNull Group groupPublicPrivateOptions;

  public final @NonNull MaterialSwitch switchChannelType;

  public final @NonNull MaterialToolbar topAppBar;

  public final @NonNull TextView tvChannelTypeDescription;

  public final @NonNull TextView tvChannelTypeTitle;

  public final @NonNull TextView tvGuestUserInfo;

  /** The same views under the names the new-channel click listener reads. */
  public final @NonNull EditTextContainerView channelNameInput;
  /**
   * Holds the same object as etChannelName and channelNameInput, so text read through any of the
   * three names is identical.
   */
  public final @NonNull EditTextContainerView nameInput;

  /**
   * Holds the same object as switchChannelType, so its checked state is the one switchChannelType
   * reports.
   */
  public final @NonNull MaterialSwitch publicSwitch;

  public FragmentNewChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCreate, @NonNull EditTextContainerView etChannelName,
      @NonNull Group groupPublicPrivateOptions, @NonNull MaterialSwitch switchChannelType,
      @NonNull MaterialToolbar topAppBar, @NonNull TextView tvChannelTypeDescription,
      @NonNull TextView tvChannelTypeTitle, @NonNull TextView tvGuestUserInfo) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.etChannelName = etChannelName;
    this.groupPublicPrivateOptions = groupPublicPrivateOptions;
    this.switchChannelType = switchChannelType;
    this.topAppBar = topAppBar;
    this.tvChannelTypeDescription = tvChannelTypeDescription;
    this.tvChannelTypeTitle = tvChannelTypeTitle;
    this.tvGuestUserInfo = tvGuestUserInfo;
    // The three aliases copy existing arguments rather than taking their own, so they can never
    // point at views other than etChannelName and switchChannelType.
    this.channelNameInput = etChannelName;
    this.nameInput = etChannelName;
    this.publicSwitch = switchChannelType;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
