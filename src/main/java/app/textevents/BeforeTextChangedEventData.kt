/*
 * Holds the text and the start, count and after values captured before a change.
 */
package app.textevents

import android.text.SpannableStringBuilder

data class BeforeTextChangedEventData(
  val textBefore: SpannableStringBuilder?,
  val start: Int,
  val count: Int,
  val after: Int
)
