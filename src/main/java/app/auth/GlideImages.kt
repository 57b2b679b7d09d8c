/*
 * Wraps Glide loads for image views, chips, a subsampling image view and blocking bitmap fetches.
 * Five ImageView helpers only build a RequestOptions and pass it to loadWithOptions, which hands
 * it with an empty success callback to loadWithCallback, where the one Glide request is built,
 * given a listener and sent into the view. loadWithPlaceholders, loadEmoji, the chip helper, the
 * subsampling loader and the two bitmap functions build their own requests. The two bitmap
 * functions wait on the request's future, so they stall the calling thread until the bitmap
 * arrives.
 */
package app.auth

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.android.material.chip.Chip
import com.alrilia.R

/**
 * A null placeholderId becomes 0, which is not a valid resource id, so no placeholder drawable is
 * shown.
 */
fun ImageView.loadWithNullablePlaceholder(url: String, placeholderId: Int?) {
    loadWithOptions(
        url = url,
        options = RequestOptions().placeholder(placeholderId ?: 0)
    )
}

fun ImageView.loadCenterCrop(url: String, @DrawableRes placeholderId: Int) {
    loadWithOptions(
        url = url,
        options = RequestOptions()
            .placeholder(placeholderId)
            .centerCrop()
    )
}

fun ImageView.loadCircle(url: String?) {
    loadWithOptions(
        url = url,
        options = RequestOptions().circleCrop()
    )
}

fun ImageView.loadCircleWithPlaceholder(url: String?) {
    loadWithOptions(
        url = url,
        options = RequestOptions()
            .placeholder(R.drawable.placeholder_avatar_circle)
            .circleCrop()
    )
}

/**
 * radius defaults to what systemDpToPx returns for 8. CenterCrop runs before RoundedCorners, so
 * the corners are cut on the already cropped image.
 */
fun ImageView.loadTransformed(
    url: String,
    radius: Int = 8.systemDpToPx(),
    @DrawableRes placeholderId: Int?
) {
    loadWithOptions(
        url = url,
        options = RequestOptions()
            .placeholder(placeholderId ?: 0)
            .transform(CenterCrop(), RoundedCorners(radius))
    )
}

fun ImageView.loadWithPlaceholders(
    primaryUrl: String?,
    fallbackUrl: String?,
    radius: Int,
    primaryPlaceholderListener: ObjectKey?,
    fallbackPlaceholderListener: ObjectKey?
) {
    // Only the primary request shows the loading placeholder; the fallback keeps whatever the view
    // shows while it loads.
    val primaryOptions = RequestOptions()
        .transform(CenterCrop(), RoundedCorners(radius))
        .placeholder(R.drawable.image_loading_placeholder)
    val fallbackOptions = RequestOptions()
        .transform(CenterCrop(), RoundedCorners(radius))

    // A non-null ObjectKey becomes the request's signature, so changing the key makes Glide skip
    // results cached under the old key for the same url.
    val fallbackRequest = Glide.with(this)
        .load(fallbackUrl)
        .apply(fallbackPlaceholderListener?.let { fallbackOptions.signature(it) } ?: fallbackOptions)

    // error() chains fallbackRequest, so it starts only when this primary load fails and then
    // loads into the same view.
    Glide.with(this)
        .load(primaryUrl)
        .apply(primaryPlaceholderListener?.let { primaryOptions.signature(it) } ?: primaryOptions)
        .error(fallbackRequest)
        .into(this)
}

fun ImageView.loadEmoji(imageUrl: String) {
    val requestManager = Glide.with(this)
    val headers = LazyHeaders.Builder().build()
    // The url and the headers are combined into a GlideUrl, so this request is sent with those
    // headers. GlideUrl rejects an empty url, so an emoji without an image loads nothing and shows
    // the placeholder.
    val glideUrl = imageUrl.takeIf { it.isNotEmpty() }?.let { GlideUrl(it, headers) }
    requestManager.asDrawable()
        .load(glideUrl)
        .apply(
            RequestOptions()
                .placeholder(R.drawable.ic_custom_emoji_image_loading)
                .dontAnimate()
        )
        .into(this)
}

/**
 * The resource id wins over the url: with chipId set the url is ignored, and with both null the
 * icon is left unchanged. On the url path the icon is set only when the load succeeds, through
 * DrawableTarget.
 */
fun Chip.setChipIconImage(@DrawableRes chipId: Int?, chipUrl: String?) {
    chipId?.let {
        chipIcon = ContextCompat.getDrawable(context, it)
    } ?: chipUrl?.let { url ->
        Glide.with(this@setChipIconImage)
            .load(url)
            .circleCrop()
            .into(DrawableTarget { drawable -> chipIcon = drawable })
    }
}

/**
 * Blocks until the bitmap is decoded, so it must run off the main thread, where Glide's future
 * refuses to wait. targetSize goes through systemDpToPx and is used as the corner radius, not as
 * the bitmap size.
 */
fun loadBitmapResource(context: Context, @DrawableRes drawableId: Int, targetSize: Int): Bitmap = Glide.with(context)
    .asBitmap()
    .load(drawableId)
    .transform(CenterCrop(), RoundedCorners(targetSize.systemDpToPx()))
    .submit()
    .get()

fun ImageView.loadWithOptions(url: String?, options: RequestOptions) {
    loadWithCallback(
        url = url,
        options = options,
        onLoadOperation = {}
    )
}

/**
 * onLoadOperation is passed to ImageLoadCallback as onSuccess, together with a failure handler
 * that does nothing.
 */
fun ImageView.loadWithCallback(
    url: String?,
    options: RequestOptions,
    onLoadOperation: () -> Unit,
) {
    Glide.with(this)
        .load(url)
        .apply(options)
        .listener(
            ImageLoadCallback(
                onSuccess = onLoadOperation,
                onFailure = {}
            )
        )
        .into(this)
}

/**
 * Any exception from the first load, such as a failed fetch or an interrupted wait, starts a
 * second blocking load of the circular avatar placeholder. An exception from that second load is
 * not caught and reaches the caller.
 */
fun loadBitmapBlocking(context: Context, path: String): Bitmap? = try {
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

fun SubsamplingScaleImageView.loadSubsampledImage(
    url: String?,
    onlyRetrieveFromCache: Boolean = false,
    onImageLoadSuccess: () -> Unit = {},
    onImageLoadFailure: () -> Unit = {}
) {
    val activity = context as? FragmentActivity
    // The load is skipped for a null or blank url, or when the context is an activity that is
    // finishing or destroyed. Any other context gives a null activity, and the != true checks then
    // let the load proceed.
    if (!url.isNullOrBlank() && activity?.isFinishing != true && activity?.isDestroyed != true) {
        // With onlyRetrieveFromCache true, only cached data is used, so an uncached url fails and
        // the target's failure callback runs instead of a fetch.
        Glide.with(context)
            .asBitmap()
            .apply(RequestOptions().onlyRetrieveFromCache(onlyRetrieveFromCache))
            .load(url)
            .into(
                SubsamplingBitmapTarget(
                    imageView = this,
                    onLoadSuccess = onImageLoadSuccess,
                    onLoadFailure = onImageLoadFailure
                )
            )
    }
}

/**
 * Cancels any pending Glide request for this view and releases the resource it held.
 */
fun ImageView.clear() {
    Glide.with(this).clear(this)
}
