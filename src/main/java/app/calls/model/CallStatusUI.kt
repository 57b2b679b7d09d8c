package app.calls.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.alrilia.R

/** How a call item in a conversation shows the call's status: its icon and title. */
enum class CallStatusUI(@DrawableRes val icon: Int, @StringRes val title: Int) {
    STARTED(R.drawable.ic_call_started, R.string.call_in_progress),
    ENDED(R.drawable.ic_call_ended, R.string.alrilia_call),
    CANCELLED(R.drawable.ic_call_ended, R.string.alrilia_call),
    MISSED(R.drawable.ic_call_ended, R.string.missed_call),
}

/**
 * A call not yet over shows as started; a rejected one as cancelled; ended and missed calls as
 * themselves.
 */
fun CallStatus.toCallStatusUI(): CallStatusUI =
    when (this) {
        CallStatus.CREATED,
        CallStatus.CALLING,
        CallStatus.RINGING,
        CallStatus.STARTED,
        CallStatus.IN_PROGRESS,
        -> CallStatusUI.STARTED

        CallStatus.REJECTED,
        CallStatus.REJECTED_BUSY,
        CallStatus.REJECTED_DND,
        -> CallStatusUI.CANCELLED

        CallStatus.MISSED -> CallStatusUI.MISSED
        CallStatus.ENDED -> CallStatusUI.ENDED
    }
