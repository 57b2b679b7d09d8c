/*
 * Holds the editable text reported after a change, which may be null.
 */
package app.textevents

import android.text.Editable

data class AfterTextChangedEventData(
  val textAfter: Editable?
)
