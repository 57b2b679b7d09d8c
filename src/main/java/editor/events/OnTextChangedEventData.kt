/*
 * Bundles a nullable text snapshot with its start, before and count values.
 */
package editor.events

import android.text.SpannableStringBuilder

data class OnTextChangedEventData(
    val textOn: SpannableStringBuilder?,
    val start: Int,
    val before: Int,
    val count: Int
)
