/*
 * Inflates a divider layout into this view, checks that its tvOr label exists and sets the
 * divider's starting visibility from the first styleable attribute. setDividerVisibility later
 * switches the view exposed as binding.content between shown and gone.
 */
package com.alrilia.feature.custom_views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.alrilia.R
import app.ui.binding.DualLayoutBinding

class DividerWithOrView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    
    private val binding: DualLayoutBinding
    
    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.divider_with_or_view, this, false)
        addView(view)
        
        val layout = view as ConstraintLayout
        // The lookup only confirms that tvOr exists and keeps no reference to it. A layout without
        // tvOr fails here, and the message carries the resource name.
        ViewBindings.findChildViewById<TextView>(view, R.id.tvOr)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvOr))
        
        binding = DualLayoutBinding(layout, layout)
        
        val array = context.obtainStyledAttributes(attrs, R.styleable.DividerWithOrView)
        // Attribute index 0 defaults to false, so a divider declared without it starts GONE and
        // takes no space.
        layout.visibility = when (array.getBoolean(0, false)) {
            true -> View.VISIBLE
            false -> View.GONE
        }
        array.recycle()
    }
    
    fun setDividerVisibility(isVisible: Boolean) {
        binding.content.visibility = when (isVisible) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }
}
