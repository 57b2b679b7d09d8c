/*
 * Sets a Chip's icon from a drawable resource, or else loads the image URL through Glide as a
 * circle-cropped drawable.
 */
package app.newmessage.ui

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.ui.DrawableTarget
import com.bumptech.glide.Glide
import com.google.android.material.chip.Chip

fun Chip.bindChipIcon(
    @DrawableRes iconResourceId: Int?,
    imageUrl: String?,
) {
    // The resource id wins over the URL, and with both null the current icon is left unchanged.
    if (iconResourceId != null) {
        chipIcon = ContextCompat.getDrawable(context, iconResourceId)
    } else if (imageUrl != null) {
        Glide.with(this)
            .load(imageUrl)
            .circleCrop()
            .into(DrawableTarget { resource -> chipIcon = resource })
    }
}
