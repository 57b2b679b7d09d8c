/*
 * Parcelable sealed call events; the only case shown records a started call's id and type.
 */
package app.calls3

import android.os.Parcelable
import app.calls.model.CallType
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class CallEvent : Parcelable {
    @Parcelize
    data class CallStarted(
        val id: String,
        val callType: CallType,
    ) : CallEvent()
}
