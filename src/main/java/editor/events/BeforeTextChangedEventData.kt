/*
 * Bundles a nullable text snapshot with its start, count and after values.
 */
package editor.events

import android.text.SpannableStringBuilder

data class BeforeTextChangedEventData(
    val textBefore: SpannableStringBuilder?,
    val start: Int,
    val count: Int,
    val after: Int
)
