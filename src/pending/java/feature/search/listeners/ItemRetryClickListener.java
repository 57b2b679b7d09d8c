/*
 * Retries loading an image preview when its retry control is clicked. It asks the view holder to
 * load the captured item again and swaps the item's failure image for the progress bar. It uses
 * only the holder, item and binding captured when the listener was built.
 */
package feature.search.listeners;

import android.view.View;

import app.ui.binding.FilePreviewImageItemBinding;

import files.preview.ImageFilePreviewItem;

public final class ItemRetryClickListener implements View.OnClickListener {
  public final ImagePreviewViewHolder owner;
  public final ImageFilePreviewItem item;
  public final FilePreviewImageItemBinding binding;

  public ItemRetryClickListener(ImagePreviewViewHolder imagePreviewViewHolder,
      ImageFilePreviewItem imageFilePreviewItem, FilePreviewImageItemBinding filePreviewImageItemBinding) {
    this.owner = imagePreviewViewHolder;
    this.item = imageFilePreviewItem;
    this.binding = filePreviewImageItemBinding;
  }

  @Override
  public final void onClick(View view) {
    ImagePreviewViewHolder imagePreviewViewHolder = this.owner;
    ImageFilePreviewItem imageFilePreviewItem = this.item;
    FilePreviewImageItemBinding filePreviewImageItemBinding = this.binding;
    // Retry loading and show progress instead of the failure image
    imagePreviewViewHolder.loadImage(imageFilePreviewItem);
    View progressBar = filePreviewImageItemBinding.progressBar;
    progressBar.setVisibility(View.VISIBLE);
    View imageFailure = filePreviewImageItemBinding.imageFailure;
    // GONE takes the failure image out of the layout, so, unlike INVISIBLE, it takes up no space
    // while the progress bar shows.
    imageFailure.setVisibility(View.GONE);
  }
}
