/*
 * Builds a tab view that inflates its layout into itself, binds four required child views by id
 * and fails fast, naming the first one that is absent. The binding is created while the view is
 * constructed, so it is ready before any call to setTabSelected, which restyles the title for the
 * selected or unselected state.
 */
package reactions

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.calls.scope.DateTimeUtils
import com.alrilia.R

class CustomReactionTabView(context: Context) : FrameLayout(context, null, 0) {

    // Inflates the tab layout, attaches it and binds its required child views
    @JvmField val binding: LayoutTabCustomReactionBinding = run {
        // Passing this as parent with attachToRoot false gives the view layout params from the
        // FrameLayout. The view is then attached once, by the explicit addView below.
        val view = LayoutInflater.from(context).inflate(
            R.layout.layout_tab_custom_reaction,
            this, false
        )

        addView(view)

        // Set to each id just before that id is looked up, so when a lookup fails it holds the
        // missing id. For example, if ivEmoji is absent, missingId is R.id.ivEmoji when control
        // reaches the throw.
        var missingId = R.id.clEmoji
        val clEmoji = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clEmoji)
        if (clEmoji != null) {
            missingId = R.id.ivEmoji
            val ivEmoji = ViewBindings.findChildViewById<ImageView>(view, R.id.ivEmoji)
            if (ivEmoji != null) {
                missingId = R.id.tvEmoji
                val tvEmoji = ViewBindings.findChildViewById<TextView>(view, R.id.tvEmoji)
                if (tvEmoji != null) {
                    missingId = R.id.tvTitle
                    val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle)
                    if (tvTitle != null) {
                        // The cast requires the layout root to be a ConstraintLayout; any other
                        // root type throws ClassCastException here.
                        return@run LayoutTabCustomReactionBinding(
                            view = view as ConstraintLayout,
                            clEmoji = clEmoji,
                            ivEmoji = ivEmoji,
                            tvEmoji = tvEmoji,
                            tvTitle = tvTitle
                        )
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Thrown during construction, so no tab view exists when the layout lacks a bound child.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    var label: String = ""

    /**
     * Selected uses the primary color with the medium font; unselected uses the tertiary color
     * with the regular font.
     */
    fun setTabSelected(selected: Boolean) {
        val textColor = if (selected) {
            R.color.textColorPrimary
        } else {
            R.color.textColorTertiary
        }
        binding.tvTitle.setTextColor(ContextCompat.getColor(context, textColor))
        DateTimeUtils.applyTypefaceResource(
            binding.tvTitle,
            if (selected) {
                R.font.roboto_medium
            } else {
                R.font.roboto_regular
            }
        )
    }

}
