/*
 * An edit text that passes seven input filters, in three groups, to addFilters when built, and
 * returns its text typed as non-null.
 */
package com.alrilia.core.text

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.auth.addFilters
import app.text.ImageSpanFilter
import app.text.RelativeSizeFilter
import app.text.SpanStripFilter
import app.text.StrikethroughFilter

class EditTextWithAllSpansRemoveInputFilter(context: Context, attrs: AttributeSet) :
    AppCompatEditText(context, attrs) {

    init {
        // The filters go in the listed order, with SpanStripFilter appearing three times with
        // arguments 0, 2 and 1.
        addFilters(
            SpanStripFilter(0),
            RelativeSizeFilter(),

            ImageSpanFilter(0),
            StrikethroughFilter(),
            SpanStripFilter(2),

            ImageSpanFilter(1),
            SpanStripFilter(1)
        )
    }

    /**
     * The !! makes a null from the superclass throw NullPointerException rather than returning
     * null.
     */
    override fun getText(): Editable {
        return super.getText()!!
    }
}
