/*
 * Glide-based image loading helpers. The ImageView loaders build RequestOptions with a placeholder
 * and a crop or corner transform, and they all pass through loadImageWithOptions, which binds the
 * request to the view. The Bitmap functions instead submit a request and block on get() until it
 * finishes, so they must not run on the main thread. loadBigImage hands a URL to a BigImageView
 * and reports the outcome through two callbacks.
 */
package app.ui

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.github.piasy.biv.loader.ImageLoader
import com.github.piasy.biv.view.GlideImageViewFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.github.piasy.biv.view.BigImageView
import com.alrilia.R
import java.io.File

fun ImageView.clearImage() = Glide.with(this).clear(this)

/**
 * Loads the image at path as a circle-cropped bitmap. If that load throws, it falls back to the
 * circular avatar placeholder, and a failure there reaches the caller.
 */
fun loadBitmap(context: Context, path: String): Bitmap {
    return try {
        Glide.with(context)
            .asBitmap()
            .load(path)
            .circleCrop()
            .submit()
            .get()
    } catch (e: Exception) {
        Glide.with(context)
            .asBitmap()
            .load(R.drawable.placeholder_avatar_circle)
            .circleCrop()
            .submit()
            .get()
    }
}

fun ImageView.loadCenterCropImage(url: String, @DrawableRes placeholder: Int) {
    RequestOptions()
        .placeholder(placeholder)
        .centerCrop()
        .let { loadImageWithOptions(url, it) }
}

/**
 * The radius defaults to 8 dp converted with the system display metrics, so 8 dp at density 2.0
 * gives 16 px. CenterCrop runs before RoundedCorners, so the rounding is applied to the cropped
 * frame.
 */
fun ImageView.loadRoundedImage(
    url: String,
    @Px radius: Int = dpToPxFromSystem(8),
    @DrawableRes placeholder: Int? = null,
) {
    RequestOptions()
        .placeholder(placeholder ?: 0)
        .transform(CenterCrop(), RoundedCorners(radius))
        .let { loadImageWithOptions(url, it) }
}

fun ImageView.loadCircleImage(url: String) = loadImageWithOptions(url, RequestOptions().circleCrop())

fun ImageView.loadCircleImageWithPlaceholder(url: String) {
    RequestOptions()
        .placeholder(R.drawable.placeholder_avatar_circle)
        .circleCrop()
        .let { loadImageWithOptions(url, it) }
}

fun ImageView.loadImageWithPlaceholder(url: String, @DrawableRes placeholder: Int? = null) {
    RequestOptions()
        .placeholder(placeholder ?: 0)
        .let { loadImageWithOptions(url, it) }
}

fun BigImageView.loadBigImage(
    imageUrl: String,
    successAction: () -> Unit,
    failAction: () -> Unit,
) {
    // If the context is not a FragmentActivity, the cast yields null and loading goes ahead.
    val activity = this.context as? FragmentActivity

    // Returns early without calling either callback when the hosting activity is finishing or
    // destroyed.
    if (activity?.isFinishing == true || activity?.isDestroyed == true) {
        return
    }

    // Setup exceptions go to Crashlytics instead of the caller, and failAction is not called then.
    try {
        setImageLoaderCallback(object : ImageLoader.Callback {
            override fun onCacheHit(imageType: Int, image: File) {}
            override fun onCacheMiss(imageType: Int, image: File) {}
            override fun onStart() {}
            override fun onFinish() {}
            override fun onProgress(progress: Int) {}
            override fun onSuccess(image: File) {
                successAction()
            }

            override fun onFail(error: Exception) {
                failAction()
            }
        })

        // The callback and the view factory are set before showImage so that the request uses
        // them.
        setImageViewFactory(GlideImageViewFactory())
        showImage(Uri.parse(imageUrl))
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}

fun ImageView.loadImageWithOptions(url: String, options: RequestOptions) {
    Glide.with(this).load(url).apply(options).into(this)
}

/**
 * Blocks until the drawable resource is decoded, center-cropped and rounded. The corner radius is
 * imageSizeDp in pixels, so 24 dp at density 3.0 gives a 72 px radius.
 */
fun loadBitmapResource(context: Context, @DrawableRes resourceId: Int, imageSizeDp: Int): Bitmap {
    return Glide.with(context)
        .asBitmap()
        .load(resourceId)
        .transform(CenterCrop(), RoundedCorners(dpToPxFromSystem(imageSizeDp)))
        .submit()
        .get()
}
