/*
 * Holds the text and the start, before and count values captured during a change.
 */
package app.textevents

import android.text.SpannableStringBuilder

data class OnTextChangedEventData(
  val textOn: SpannableStringBuilder?,
  val start: Int,
  val before: Int,
  val count: Int
)
