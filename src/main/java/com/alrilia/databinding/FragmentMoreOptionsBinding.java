/*
 * Binds the fragment_more_options layout, whose root is a LinearLayout holding seven
 * ItemBottomSheetView rows. inflate builds the tree, optionally adds it to a parent and hands the
 * root to bind. bind finds each row by id in field order and either returns the binding or throws
 * a NullPointerException naming the first row it could not find. All seven fields share one type,
 * so each one's meaning rests entirely on its id.
 */
package com.alrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;
import com.alrilia.feature.custom_views.ItemBottomSheetView;

public final class FragmentMoreOptionsBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, the root is a LinearLayout. getRoot returns that type, and
   * bind's cast requires it.
   */
  private final @NonNull LinearLayout rootView;

  public final @NonNull ItemBottomSheetView copyMeetingLink;

  public final @NonNull ItemBottomSheetView inviteParticipants;

  public final @NonNull ItemBottomSheetView shareMeetingLink;

  public final @NonNull ItemBottomSheetView shareScreen;

  public final @NonNull ItemBottomSheetView switchAudioOutputDevice;

  public final @NonNull ItemBottomSheetView switchCamera;

  public final @NonNull ItemBottomSheetView viewAllParticipants;

  /**
   * Private, so instances come only from bind, after all seven rows have been found.
   */
  private FragmentMoreOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull ItemBottomSheetView copyMeetingLink, @NonNull ItemBottomSheetView inviteParticipants,
      @NonNull ItemBottomSheetView shareMeetingLink, @NonNull ItemBottomSheetView shareScreen,
      @NonNull ItemBottomSheetView switchAudioOutputDevice,
      @NonNull ItemBottomSheetView switchCamera, @NonNull ItemBottomSheetView viewAllParticipants) {
    this.rootView = rootView;
    this.copyMeetingLink = copyMeetingLink;
    this.inviteParticipants = inviteParticipants;
    this.shareMeetingLink = shareMeetingLink;
    this.shareScreen = shareScreen;
    this.switchAudioOutputDevice = switchAudioOutputDevice;
    this.switchCamera = switchCamera;
    this.viewAllParticipants = viewAllParticipants;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater is told not to attach the view. attachToParent true then adds it with addView,
   * which needs a non-null parent.
   */
  public static @NonNull FragmentMoreOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_more_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A shared id variable plus a labeled break means one throw serves all seven lookups, and the
   * message always names the lookup that failed.
   */
  private static @NonNull FragmentMoreOptionsBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // Example: if copyMeetingLink, inviteParticipants and shareMeetingLink are found but
    // shareScreen is not, id is R.id.shareScreen at the break, and the last three rows are never
    // looked up.
    missingId: {
      id = R.id.copyMeetingLink;
      // Every row is cast to ItemBottomSheetView, so the cast fails only for a child of another
      // class. It cannot tell two rows' ids apart if they are swapped in the layout.
      ItemBottomSheetView copyMeetingLink = ViewBindings.findChildViewById(rootView, id);
      if (copyMeetingLink == null) {
        break missingId;
      }

      id = R.id.inviteParticipants;
      ItemBottomSheetView inviteParticipants = ViewBindings.findChildViewById(rootView, id);
      if (inviteParticipants == null) {
        break missingId;
      }

      id = R.id.shareMeetingLink;
      ItemBottomSheetView shareMeetingLink = ViewBindings.findChildViewById(rootView, id);
      if (shareMeetingLink == null) {
        break missingId;
      }

      id = R.id.shareScreen;
      ItemBottomSheetView shareScreen = ViewBindings.findChildViewById(rootView, id);
      if (shareScreen == null) {
        break missingId;
      }

      id = R.id.switchAudioOutputDevice;
      ItemBottomSheetView switchAudioOutputDevice = ViewBindings.findChildViewById(rootView, id);
      if (switchAudioOutputDevice == null) {
        break missingId;
      }

      id = R.id.switchCamera;
      ItemBottomSheetView switchCamera = ViewBindings.findChildViewById(rootView, id);
      if (switchCamera == null) {
        break missingId;
      }

      id = R.id.viewAllParticipants;
      ItemBottomSheetView viewAllParticipants = ViewBindings.findChildViewById(rootView, id);
      if (viewAllParticipants == null) {
        break missingId;
      }

      // Reached only when all seven rows are found. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentMoreOptionsBinding((LinearLayout) rootView, copyMeetingLink,
          inviteParticipants, shareMeetingLink, shareScreen, switchAudioOutputDevice, switchCamera,
          viewAllParticipants);
    }
    // getResourceName throws Resources.NotFoundException if the id is unknown. Otherwise it gives
    // the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
