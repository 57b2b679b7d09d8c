package app.auth

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import k7.c_2

class SubsamplingBitmapTarget(
    private val imageView: SubsamplingScaleImageView,
    private val onLoadSuccess: () -> Unit,
    private val onLoadFailure: () -> Unit
) : c_2<Bitmap>() {

    override fun e(resource: Bitmap) {
        // The bitmap is set on the view before onLoadSuccess runs.
        imageView.setImage(ImageSource.cachedBitmap(resource))
        onLoadSuccess()
    }

    override fun m(placeholder: Drawable?) {}

    /**
     * Only this override reports failure; m does nothing.
     */
    override fun i(errorDrawable: Drawable?) {
        onLoadFailure()
    }
}
