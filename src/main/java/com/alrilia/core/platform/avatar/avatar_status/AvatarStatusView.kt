/*
 * Custom ConstraintLayout that inflates the avatar layout and shows either a rounded remote image,
 * an icon or uppercase initials, plus an optional presence badge. The constructor builds the
 * binding, reads the size ordinal and border flag, and applies them through the avatar setter and
 * setHasAvatarBorder. Callers then use setAvatar, which sends each AvatarArgument case to the
 * image or text child and hides the other. loadAvatarImage reads its corner radius from the
 * current size, so the radius stays as it was if the size changes after loading.
 */
package com.alrilia.core.platform.avatar.avatar_status

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import com.alrilia.databinding.ViewAvatarBinding
import avatar.presence.AvatarPresenceStatus
import app.ui.hide
import app.ui.loadRoundedImage
import app.ui.show
import com.google.android.material.card.MaterialCardView
import com.alrilia.R
import text.PresenceIcons
import java.util.Locale

class AvatarStatusView : ConstraintLayout {
    val binding: ViewAvatarBinding

    /**
     * Size preset whose setter converts both dimension resources to pixels, then resizes the image
     * and text views to the avatar dimension and the status badge to the status dimension.
     */
    var avatar: AvatarSize = AvatarSize.NORMAL
        set(value) {
            field = value
            val avatarSize = resources.getDimensionPixelSize(value.avatarSize)
            val statusSize = resources.getDimensionPixelSize(value.statusSize)

            binding.imageViewAvatar.apply {
                // Reassigning layoutParams rather than only mutating them makes the view request a
                // new layout pass; the two blocks below do the same.
                layoutParams = layoutParams.also {
                    it.width = avatarSize
                    it.height = avatarSize
                }
            }
            binding.textViewAvatar.apply {
                layoutParams = layoutParams.also {
                    it.width = avatarSize
                    it.height = avatarSize
                }
            }
            binding.status.apply {
                layoutParams = layoutParams.also {
                    it.width = statusSize
                    it.height = statusSize
                }
            }
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        // Inflated without attaching and then added explicitly, so the returned view is the
        // inflated layout root rather than this view.
        val view: View = LayoutInflater.from(context).inflate(R.layout.view_avatar, this, false)
        addView(view)
        // Each required child is looked up by ID, and a missing one fails at once with its
        // resource name.
        val imageCardView = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.imageCardView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.imageCardView)
            )
        val imageViewAvatar = ViewBindings.findChildViewById<ImageView>(view, R.id.image_view_avatar)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.image_view_avatar)
            )
        val status = ViewBindings.findChildViewById<ImageView>(view, R.id.status)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.status)
            )
        val textViewAvatar = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_view_avatar)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.text_view_avatar)
            )
        // The inflated root must be a ConstraintLayout or this cast throws.
        binding = ViewAvatarBinding(view as ConstraintLayout, imageCardView, imageViewAvatar, status, textViewAvatar)
        // An absent size attribute defaults to the current NORMAL ordinal, and an unmatched
        // ordinal also falls back to NORMAL; the assignment runs the resizing setter.
        val partialTypedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.AvatarStatusView, 0, 0)
        // Attribute 1 holds the avatar size ordinal, attribute 0 the border flag
        avatar =
            AvatarSize.entries.firstOrNull { it.ordinal == partialTypedArray.getInteger(1, avatar.ordinal) }
                ?: AvatarSize.NORMAL
        setHasAvatarBorder(partialTypedArray.getBoolean(0, false))
        // Recycled only after both attribute values are read.
        partialTypedArray.recycle()
    }

    /**
     * Only adds a border: false changes nothing, so an earlier border is never removed here.
     */
    private fun setHasAvatarBorder(value: Boolean) {
        if (value) {
            val strokeWidth = resources.getDimensionPixelSize(R.dimen.stroke_width)
            binding.imageViewAvatar.apply {
                background = ContextCompat.getDrawable(context, R.drawable.avatar_border)
                setPadding(strokeWidth, strokeWidth, strokeWidth, strokeWidth)
                // Clips the image inside the padding so the stroke-width ring of the border
                // drawable stays visible.
                cropToPadding = true
            }
            binding.textViewAvatar.apply {
                background = ContextCompat.getDrawable(context, R.drawable.avatar_border)
                setPadding(strokeWidth, strokeWidth, strokeWidth, strokeWidth)
            }
        }
    }

    /** Shows the ring that marks this avatar as the selected one. */
    fun showSelectedRing() {
        binding.selectedRing.visibility = VISIBLE
    }

    fun showImageOnly() {
        binding.imageViewAvatar.show()
        // Invisible rather than gone, so the text view keeps its space in the layout.
        binding.textViewAvatar.isInvisible = true
    }

    fun setPresenceStatus(presenceStatus: AvatarPresenceStatus?) {
        // A null status hides the badge but keeps its last background drawable.
        presenceStatus?.let {
            binding.status.background = ContextCompat.getDrawable(context, it.presenceIconResId)
        }
        binding.status.isVisible = presenceStatus != null
    }

    fun loadAvatarImage(url: String?) {
        // The radius follows the current size preset, so set avatar before loading; a null URL is
        // passed as an empty string along with the placeholder.
        val radiusPx = resources.getDimensionPixelSize(avatar.avatarRadiusSize)
        binding.imageCardView.radius = radiusPx.toFloat()
        binding.imageViewAvatar.loadRoundedImage(
            url = url.orEmpty(),
            radius = radiusPx,
            placeholder = R.drawable.ic_user_avatar,
        )
    }

    fun showInitials(initialsText: String) {
        // Joins the first letters of the first two space-separated words. "ada lovelace" gives AL,
        // "ada" gives A, and "ada  lovelace" with a double space also gives A. A leading space
        // gives an empty string. Locale.ROOT keeps casing independent of the device language.
        binding.textViewAvatar.text = initialsText
            .split(' ')
            .run {
                when {
                    size > 1 && this[0].isNotEmpty() && this[1].isNotEmpty() -> "${this[0][0]}${this[1][0]}"
                    isNotEmpty() && this[0].isNotEmpty() -> "${this[0][0]}"
                    else -> ""
                }
            }
            .uppercase(Locale.ROOT)
    }

    fun setAvatar(avatarArgument: AvatarArgument) {
        when (avatarArgument) {
            is AvatarArgument.ImageUrl -> {
                showImageOnly()
                loadAvatarImage(avatarArgument.url)
            }
            is AvatarArgument.Text -> {
                binding.textViewAvatar.show()
                binding.imageViewAvatar.hide()
                showInitials(avatarArgument.text)
            }
            is AvatarArgument.ImageUrlOrText -> {
                // A null or blank URL leaves the image gone and shows initials; otherwise the
                // image shows and the text turns invisible, keeping its space.
                binding.imageViewAvatar.isVisible = avatarArgument.url.isNullOrBlank().not()
                binding.textViewAvatar.isInvisible = avatarArgument.url.isNullOrBlank().not()
                if (avatarArgument.url.isNullOrBlank()) {
                    showInitials(avatarArgument.fallbackText)
                } else {
                    loadAvatarImage(avatarArgument.url)
                }
            }
            is AvatarArgument.Icon -> {
                showImageOnly()
                binding.imageViewAvatar.setImageResource(avatarArgument.iconResId)
            }
            is AvatarArgument.Channel -> {
                // PresenceIcons picks the channel and group icons from the public flag or the
                // member count.
                showImageOnly()
                PresenceIcons.setTagOrLockIcon(binding.imageViewAvatar, avatarArgument.isPublic)
            }
            is AvatarArgument.GroupConversation -> {
                showImageOnly()
                PresenceIcons.setGroupIcon(binding.imageViewAvatar, avatarArgument.memberCount)
            }
        }
    }
}
