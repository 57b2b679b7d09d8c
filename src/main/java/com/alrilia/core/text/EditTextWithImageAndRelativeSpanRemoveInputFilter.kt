/*
 * An edit text that passes two input filters to addFilters when built, and returns its text typed
 * as non-null.
 */
package com.alrilia.core.text

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.auth.addFilters
import app.text.RelativeSizeFilter
import app.text.SpanStripFilter

class EditTextWithImageAndRelativeSpanRemoveInputFilter(context: Context, attrs: AttributeSet) :
    AppCompatEditText(context, attrs) {

    init {
        addFilters(
            SpanStripFilter(0),
            RelativeSizeFilter()
        )
    }

    /**
     * The !! makes a null from the superclass throw NullPointerException instead of reaching
     * callers.
     */
    override fun getText(): Editable {
        return super.getText()!!
    }
}
