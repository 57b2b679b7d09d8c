/*
 * Inflates the warning layout into this ConstraintLayout and sets its info text from the first
 * attribute of the WarningContainerView styleable. Because attrs is non-null, this view can only
 * be built from XML, or from code that supplies an AttributeSet.
 */
package com.alrilia.feature.custom_views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.alrilia.R
import com.alrilia.databinding.WarningContainerViewBinding

class WarningContainerView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    init {
        val binding =
            WarningContainerViewBinding.bind(
                LayoutInflater.from(context).inflate(R.layout.warning_container_view, this, false)
                    .also {
                        addView(it)
                    }
            )
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.WarningContainerView)
        // getString returns null when the attribute is missing, which leaves the info text empty.
        binding.tvInfo.text = typedArray.getString(0)
        typedArray.recycle()
    }
}
