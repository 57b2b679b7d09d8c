/*
 * Carries the possibly null Editable text after a change.
 */
package editor.events

import android.text.Editable

data class AfterTextChangedEventData(
    val textAfter: Editable?
)
