/*
 * Builds a bottom-sheet row from an inflated layout with an icon, a text and an optional divider,
 * each set from styleable attributes at inflation. Setters change text, icon and divider
 * afterward, and setEnabled also dims the whole row.
 */
package com.alrilia.feature.custom_views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.alrilia.R
import com.alrilia.databinding.ItemBottomSheetBinding

class ItemBottomSheetView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    private val binding: ItemBottomSheetBinding
    
    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_bottom_sheet_view, this, false)
        addView(view)
        
        fun missingView(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        
        val divider = ViewBindings.findChildViewById<View>(view, R.id.divider) ?: missingView(R.id.divider)
        val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.ivIcon) ?: missingView(R.id.ivIcon)
        val itemText = ViewBindings.findChildViewById<TextView>(view, R.id.tvItemText) ?: missingView(R.id.tvItemText)
        
        binding = ItemBottomSheetBinding(view as ConstraintLayout, divider, icon, itemText)
        
        val array = context.obtainStyledAttributes(attrs, R.styleable.ItemBottomSheetView)
        
        binding.itemText.run {
            // Index 2 is the text and index 3 its color, with high-emphasis as the default.
            text = array.getString(2)
            setTextColor(array.getColor(3, ContextCompat.getColor(context, R.color.colorOnSurfaceHighEmphasis)))
        }
        
        binding.icon.run {
            // With no drawable at index 0 the icon is GONE. setIcon changes only the image, so it
            // does not make a hidden icon visible again.
            if (array.hasValue(0)) {
                setImageDrawable(array.getDrawable(0))
            }
            else {
                visibility = View.GONE
            }
            
            // A tint is applied only when index 1 is present, so an icon without it keeps its own
            // colors.
            if (array.hasValue(1)) {
                setColorFilter(array.getColor(1, ContextCompat.getColor(context, R.color.icon_color)))
            }
        }
        
        binding.divider.run {
            // Index 4 defaults to false, so the divider is hidden unless requested.
            visibility = when (array.getBoolean(4, false)) {
                true -> View.VISIBLE
                false -> View.GONE
            }
        }
        
        array.recycle()
    }
    
    fun setDividerVisible(isVisible: Boolean) {
        binding.divider.visibility = when (isVisible) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }
    
    fun setText(itemText: String) {
        binding.itemText.text = itemText
    }
    
    fun setText(@StringRes itemTextResId: Int) {
        val itemText = context.getString(itemTextResId)
        binding.itemText.text = itemText
    }

    fun setIcon(@DrawableRes iconDrawable: Int) {
        binding.icon.setImageResource(iconDrawable)
    }
    
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Disabled rows are drawn at half opacity in addition to the base enabled state.
        alpha = when (enabled) {
            true -> 1f
            false -> 0.5f
        }
    }
}
