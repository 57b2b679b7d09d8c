package feature.search.listeners;

import android.view.View;

/**
 * The click goes to the view holder's onImageClick, and the clicked view is ignored.
 */
public final class ResetClickListener implements View.OnClickListener {
  public final ImagePreviewViewHolder owner;

  public ResetClickListener(ImagePreviewViewHolder imagePreviewViewHolder) {
    this.owner = imagePreviewViewHolder;
  }

  @Override
  public final void onClick(View view) {
    ImagePreviewViewHolder imagePreviewViewHolder = this.owner;
    imagePreviewViewHolder.onImageClick.c();
  }
}
