/*
 * Feeds a bitmap loaded by Glide into a SubsamplingScaleImageView and reports the outcome through
 * two callbacks supplied by loadSubsampledImage.
 */
package app.auth

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class SubsamplingBitmapTarget(
    private val imageView: SubsamplingScaleImageView,
    private val onLoadSuccess: () -> Unit,
    private val onLoadFailure: () -> Unit
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // cachedBitmap marks the bitmap as shared, so the view does not recycle it. onLoadSuccess
        // runs only after the image has been set.
        imageView.setImage(ImageSource.cachedBitmap(resource))
        onLoadSuccess()
    }

    override fun onLoadCleared(placeholder: Drawable?) {}

    /**
     * Only this override reports failure; onLoadCleared does nothing.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        onLoadFailure()
    }
}
