package com.alrilia.core.platform

import androidx.viewbinding.ViewBindings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.TitleDescriptionBinding
import com.alrilia.R

class TitleAndDescriptionView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?
) : LinearLayout(context, attributeSet, 0) {

    val binding: TitleDescriptionBinding

    var title: String = ""
        set(value) {
            field = value
            binding.textViewTitle.text = value
        }

    var description: String = ""
        set(value) {
            field = value
            binding.textViewDescription.text = value
        }

    init {
        // The view is inflated without attaching so it can be added explicitly before its children
        // are looked up.
        val view = LayoutInflater.from(context).inflate(
            R.layout.view_title_and_description,
            this,
            false
        )
        addView(view)
        // A missing child fails at construction with the resource name, not later at first use.
        val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
            ?: throw missingViewException(view, R.id.divider)
        val textViewDescription = ViewBindings.findChildViewById<TextView>(view, R.id.textViewDescription)
            ?: throw missingViewException(view, R.id.textViewDescription)
        val textViewTitle = ViewBindings.findChildViewById<TextView>(view, R.id.textViewTitle)
            ?: throw missingViewException(view, R.id.textViewTitle)
        // The layout root must be a LinearLayout, or this cast throws.
        binding = TitleDescriptionBinding(view as LinearLayout, divider, textViewDescription, textViewTitle)

        // Index 0 of the styleable is the title. Assigning it through the setter needs binding to
        // be set first, so this block must stay after it.
        context.obtainStyledAttributes(attributeSet, R.styleable.TitleAndDescriptionView, 0, 0).apply {
            title = getString(0) ?: ""
            recycle()
        }
    }

    private fun missingViewException(view: View, id: Int) =
        NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
}
