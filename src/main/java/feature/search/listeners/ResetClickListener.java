package feature.search.listeners;

import android.view.View;

/**
 * The click goes to the view holder's listener (as a tap on a video preview does), and the clicked
 * view is ignored.
 */
public final class ResetClickListener implements View.OnClickListener {
  public final ImagePreviewViewHolder owner;

  public ResetClickListener(ImagePreviewViewHolder imagePreviewViewHolder) {
    this.owner = imagePreviewViewHolder;
  }

  @Override
  public final void onClick(View view) {
    ImagePreviewViewHolder imagePreviewViewHolder = this.owner;
    imagePreviewViewHolder.getListener().onRetryRequested();
  }
}
