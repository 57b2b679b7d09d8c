package app.text

import android.text.style.StrikethroughSpan

/**
 * Strikethrough span marked with [SpanTag].
 */
class StrikethroughMarkerSpan : StrikethroughSpan(), SpanTag
