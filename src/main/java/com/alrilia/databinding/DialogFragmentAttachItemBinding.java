/*
 * Holds the attach bottom sheet: rows for photos and videos, audio recording, video recording and
 * file upload, plus an attach button, an image list, a gallery link and the
 * layoutPermissionAllowed container. Each field is set straight from the public constructor. There
 * is no inflate or bind, so nothing here checks that the views exist.
 */
package com.alrilia.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrilia.feature.custom_views.ItemBottomSheetView;
import com.google.android.material.button.MaterialButton;

public final class DialogFragmentAttachItemBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ItemBottomSheetView attachPhotosAndVideos;

  public final @NonNull MaterialButton btnAttach;

  public final @NonNull ItemBottomSheetView itemRecordAudio;

  public final @NonNull ItemBottomSheetView itemRecordVideo;

  public final @NonNull ItemBottomSheetView itemUploadFile;

  public final @NonNull ConstraintLayout layoutPermissionAllowed;

  /**
   * rvImages only holds the RecyclerView; its items come from whatever adapter the caller sets on
   * it.
   */
  public final @NonNull RecyclerView rvImages;

  public final @NonNull TextView tvViewGallery;

  public DialogFragmentAttachItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemBottomSheetView attachPhotosAndVideos, @NonNull MaterialButton btnAttach,
      @NonNull ItemBottomSheetView itemRecordAudio, @NonNull ItemBottomSheetView itemRecordVideo,
      @NonNull ItemBottomSheetView itemUploadFile,
      @NonNull ConstraintLayout layoutPermissionAllowed, @NonNull RecyclerView rvImages,
      @NonNull TextView tvViewGallery) {
    this.rootView = rootView;
    this.attachPhotosAndVideos = attachPhotosAndVideos;
    this.btnAttach = btnAttach;
    this.itemRecordAudio = itemRecordAudio;
    this.itemRecordVideo = itemRecordVideo;
    this.itemUploadFile = itemUploadFile;
    this.layoutPermissionAllowed = layoutPermissionAllowed;
    this.rvImages = rvImages;
    this.tvViewGallery = tvViewGallery;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
