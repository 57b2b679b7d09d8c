/*
 * Holds one action button and restyles its MaterialButton per enabled state: applyColors builds a
 * two-entry ColorStateList each for text, background tint and stroke, taking the caller's color
 * when enabled and a fixed theme color or the caller's disabled background otherwise. The stored
 * callback, ids, source type and thread flag are not read by this class.
 */
package app.blocks.adapters

import android.content.res.ColorStateList
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewHolderBlockButtonItemBinding
import app.messages.listeners.CallHandler
import com.google.android.material.button.MaterialButton
import com.alrilia.R
import com.alrilia.feature.conversation.data.SourceType

class ActionButtonHolder(
  val binding: ViewHolderBlockButtonItemBinding,
  val callback: CallHandler,
  val messageId: String,
  val threadId: String?,
  val sourceType: SourceType,
  val isInThread: Boolean,
) : RecyclerView.ViewHolder(binding.layout) {
  fun getColor(@ColorRes colorRes: Int): Int =
    ContextCompat.getColor(binding.layout.context, colorRes)

  // The first four arguments are resolved color values, the last one is a color resource.
  fun applyColors(
    textColor: Int,
    backgroundColor: Int,
    disabledBackgroundColor: Int,
    enabledStrokeColor: Int,
    @ColorRes rippleColorRes: Int,
  ) = with(binding.content as MaterialButton) {
    val enabledAttrs = intArrayOf(android.R.attr.state_enabled)
    // The negated attribute matches any state without state_enabled. A disabled button therefore
    // takes the second color of each list, and the enabled entry must stay first.
    val disabledAttrs = intArrayOf(-android.R.attr.state_enabled)
    setTextColor(ColorStateList(
      arrayOf(enabledAttrs, disabledAttrs),
      intArrayOf(
        textColor,
        getColor(R.color.textColorPrimaryDisabled),
      )
    ))
    backgroundTintList = ColorStateList(
      arrayOf(enabledAttrs, disabledAttrs),
      intArrayOf(
        backgroundColor,
        disabledBackgroundColor,
      )
    )
    strokeColor = ColorStateList(
      arrayOf(enabledAttrs, disabledAttrs),
      intArrayOf(
        enabledStrokeColor,
        getColor(R.color.strokeColor),
      )
    )
    // Unlike the resolved colors above, the ripple takes a resource id.
    setRippleColorResource(rippleColorRes)
  }
}
