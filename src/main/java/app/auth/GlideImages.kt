package app.auth

import a7.i_2
import a7.m_2
import a7.y_2
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.b_2
import com.bumptech.glide.j_2
import com.bumptech.glide.k_2
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.android.material.chip.Chip
import com.alrilia.R
import j7.h_2
import m7.d_2
import n7.e_2
import v1.r_2
import x6.g_2

fun ImageView.loadWithNullablePlaceholder(url: String, placeholderId: Int?) {
    loadWithOptions(
        url = url,
        options = h_2().l(placeholderId ?: 0)
    )
}

fun ImageView.loadCenterCrop(url: String, @DrawableRes placeholderId: Int) {
    loadWithOptions(
        url = url,
        options = h_2()
            .l(placeholderId)
            .t(m_2.c, i_2())
    )
}

fun ImageView.loadCircle(url: String?) {
    loadWithOptions(
        url = url,
        options = h_2().b()
    )
}

fun ImageView.loadCircleWithPlaceholder(url: String?) {
    loadWithOptions(
        url = url,
        options = h_2()
            .l(R.drawable.placeholder_avatar_circle)
            .b()
    )
}

/**
 * radius defaults to 8, converted through systemDpToPx.
 */
fun ImageView.loadTransformed(
    url: String,
    radius: Int = 8.systemDpToPx(),
    @DrawableRes placeholderId: Int?
) {
    loadWithOptions(
        url = url,
        options = h_2()
            .l(placeholderId ?: 0)
            .w(i_2(), y_2(radius))
    )
}

fun ImageView.loadWithPlaceholders(
    primaryUrl: String?,
    fallbackUrl: String?,
    radius: Int,
    primaryPlaceholderListener: d_2?,
    fallbackPlaceholderListener: d_2?
) {
    // Only the primary options carry the loading placeholder; both requests share the same radius.
    val primaryOptions = h_2()
        .w(i_2(), y_2(radius))
        .l(R.drawable.image_loading_placeholder)
    val fallbackOptions = h_2()
        .w(i_2(), y_2(radius))

    // The fallback request is built first because the primary request takes it as an argument.
    val fallbackRequest = b_2.f(this)
        .n(fallbackUrl)
        .z(fallbackPlaceholderListener?.let { fallbackOptions.q(it) } ?: fallbackOptions)

    b_2.f(this)
        .n(primaryUrl)
        .z(primaryPlaceholderListener?.let { primaryOptions.q(it) } ?: primaryOptions)
        .J(fallbackRequest)
        .C(this)
}

fun ImageView.loadEmoji(imageUrl: String) {
    val requestManager = b_2.f(this)
    val headers = x6.j_2.a_2().a()
    // The url and the headers are combined into g_2, so this request is sent with those headers.
    val glideUrl = g_2(imageUrl, headers)
    j_2<Drawable>(requestManager.d, requestManager, Drawable::class.java, requestManager.e)
        .G(glideUrl)
        .z(
            h_2()
                .l(R.drawable.ic_custom_emoji_image_loading)
                .f()
        )
        .C(this)
}

fun Chip.setChipIconImage(@DrawableRes chipId: Int?, chipUrl: String?) {
    // chipId takes priority over chipUrl. If both are null, chipIcon is left as it was.
    chipId?.let {
        chipIcon = k0.a_2.a_3.b(context, it)
    } ?: chipUrl?.let { url ->
        val request = b_2.f(this@setChipIconImage)
            .n(url)
            .b()
        request.D(
            DrawableTarget { drawable -> chipIcon = drawable },
            null,
            request,
            e_2.a
        )
    }
}

/**
 * targetSize is taken in dp and converted to px before use.
 */
fun loadBitmapResource(context: Context, @DrawableRes drawableId: Int, targetSize: Int): Bitmap = b_2.b(context)
    .c(context)
    .b()
    .F(drawableId)
    .w(i_2(), y_2(targetSize.systemDpToPx()))
    .I()
    .get()

fun ImageView.loadWithOptions(url: String?, options: h_2) {
    loadWithCallback(
        url = url,
        options = options,
        onLoadOperation = {}
    )
}

fun ImageView.loadWithCallback(
    url: String?,
    options: h_2,
    onLoadOperation: () -> Unit,
) {
    // Failures are given a no-op, so callers learn only of success.
    b_2.f(this)
        .n(url)
        .z(options)
        .E(
            ImageLoadCallback(
                onLoadOperation = onLoadOperation,
                onFailureOperation = {}
            )
        )
        .C(this)
}

/**
 * Any Exception from loading path falls back to the circle avatar placeholder. The fallback call
 * sits outside the try, so its own failure propagates to the caller.
 */
fun loadBitmapBlocking(context: Context, path: String): Bitmap? = try {
    b_2.b(context)
        .c(context)
        .b()
        .G(path)
        .b()
        .I()
        .get()
} catch (e: Exception) {
    b_2.b(context)
        .c(context)
        .b()
        .F(R.drawable.placeholder_avatar_circle)
        .b()
        .I()
        .get()
}

fun SubsamplingScaleImageView.loadSubsampledImage(
    url: String?,
    onlyRetrieveFromCache: Boolean = false,
    onImageLoadSuccess: () -> Unit = {},
    onImageLoadFailure: () -> Unit = {}
) {
    val activity = context as? r_2
    // The load is skipped for a null or blank url, or when the context is an r_2 that is finishing
    // or destroyed. A context that isn't r_2 gives a null activity, and the != true checks then
    // let the load proceed.
    if (!url.isNullOrBlank() && activity?.isFinishing != true && activity?.isDestroyed != true) {
        val request = b_2.e(context)
            .b()
            .z(h_2().i(onlyRetrieveFromCache))
            .G(url)
        request.D(
            SubsamplingBitmapTarget(
                imageView = this,
                onLoadSuccess = onImageLoadSuccess,
                onLoadFailure = onImageLoadFailure
            ),
            null,
            request,
            e_2.a
        )
    }
}

fun ImageView.clear() {
    b_2.f(this).h(k_2.b_2(this))
}
