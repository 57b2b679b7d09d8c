/*
 * Parcelable sealed call events; the one case carries a started call's id and type.
 */
package app.calls.ongoing

import android.os.Parcelable
import app.calls.model.CallType
import kotlinx.parcelize.Parcelize

sealed class CallEvent : Parcelable {
    @Parcelize
    data class CallStarted(
        val id: String,
        val callType: CallType
    ) : CallEvent()

}
