/*
 * Binds an image preview item in one of two ways. Gif media goes to a gif view. Any other type
 * gets a subsampled full image with a subsampled thumbnail layered over it. The thumbnail stays
 * visible while the full image loads and is hidden once that load succeeds. Clicks on either image
 * view are passed to the preview listener.
 */
package fenvaro.adapter

import androidx.recyclerview.widget.RecyclerView
import app.attachment.MediaType
import app.binding.ImagePreviewItemBinding
import app.auth.loadSubsampledImage
import app.auth.loadWithNullablePlaceholder
import app.auth.setGone
import app.ui.show
import filepreview2.PreviewListener
import app.preview.ImageFilePreviewItem

class ImagePreviewViewHolder(
    val binding: ImagePreviewItemBinding,
    val filePreviewListener: PreviewListener,
): RecyclerView.ViewHolder(binding.root) {

    init {
        binding.imagePreview.setOnClickListener { filePreviewListener.onPreviewClick() }

        binding.gifPreview.setOnClickListener { filePreviewListener.onPreviewClick() }

    }

    fun bind(item: ImageFilePreviewItem){
        val fileType = item.fileType
        // Gif items show only gifPreview, with no thumbnail; every other type uses the two
        // subsampled views.
        val isOtherFormat = (fileType is MediaType.Gif)
        if(isOtherFormat){
            binding.imagePreview.setGone()
            binding.imagePreviewThumbnail.setGone()
            binding.gifPreview.show()
            binding.gifPreview.loadWithNullablePlaceholder(item.path, null)
        } else {
            binding.gifPreview.setGone()
            binding.imagePreview.show()
            binding.imagePreviewThumbnail.show()
            // Thumbnails of type "image/tiff" are loaded without bitmap caching; every other mime
            // type is cached.
            binding.imagePreviewThumbnail.loadSubsampledImage(
                url = item.thumbnail,
                cacheBitmap = (fileType.getMimeType() != "image/tiff")
            )
            // The thumbnail is hidden only in the success callback, so it stays on screen if the
            // full image fails to load.
            binding.imagePreview.loadSubsampledImage(
                url = item.path,
                onImageLoadSuccess = { binding.imagePreviewThumbnail.setGone() }
            )
        }
    }

    companion object {
        const val TYPE_IMAGE = 0
    }

}
