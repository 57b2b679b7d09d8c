/*
 * Binds the participant options sheet: avatar and name at the top, then mute, pin, remove and
 * cancel rows. inflate builds the layout and hands its root to bind, which finds each view by id
 * and throws a NullPointerException naming the first missing one. The constructor is private, so
 * this path is the only way to get an instance.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;
import com.alrilia.feature.custom_views.ItemBottomSheetView;

public final class DialogParticipantOptionsBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull ItemBottomSheetView cancel;

  public final @NonNull ImageView ivAvatar;

  public final @NonNull ItemBottomSheetView mute;

  public final @NonNull ItemBottomSheetView pin;

  public final @NonNull ItemBottomSheetView remove;

  public final @NonNull TextView tvParticipantName;

  private DialogParticipantOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull ItemBottomSheetView cancel, @NonNull ImageView ivAvatar,
      @NonNull ItemBottomSheetView mute, @NonNull ItemBottomSheetView pin,
      @NonNull ItemBottomSheetView remove, @NonNull TextView tvParticipantName) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.ivAvatar = ivAvatar;
    this.mute = mute;
    this.pin = pin;
    this.remove = remove;
    this.tvParticipantName = tvParticipantName;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  public static @NonNull DialogParticipantOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout root, which bind needs. The
    // parent, when given, still shapes the layout params, and the root is added to it afterwards
    // only on request; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_participant_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull DialogParticipantOptionsBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // Each lookup sets id first, so when one returns null the break leaves id naming that view.
    // The order cancel, ivAvatar, mute, pin, remove, tvParticipantName decides which one is
    // reported when several are absent.
    missingId: {
      id = R.id.cancel;
      ItemBottomSheetView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.mute;
      ItemBottomSheetView mute = ViewBindings.findChildViewById(rootView, id);
      if (mute == null) {
        break missingId;
      }

      id = R.id.pin;
      ItemBottomSheetView pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.remove;
      ItemBottomSheetView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.tvParticipantName;
      TextView tvParticipantName = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipantName == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new DialogParticipantOptionsBinding((LinearLayout) rootView, cancel, ivAvatar, mute,
          pin, remove, tvParticipantName);
    }
    // getResourceName gives the full resource name of the id, and the exception message carries
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
