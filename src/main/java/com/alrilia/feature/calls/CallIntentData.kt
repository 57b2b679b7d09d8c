package com.alrilia.feature.calls

import android.os.Parcelable
import androidx.annotation.Keep
import app.calls.model.CallType
import kotlinx.parcelize.Parcelize

@Keep
sealed class CallIntentData : Parcelable {
    @Parcelize
    data class JoinCallWithLink(
        val permanentCode: String,
    ) : CallIntentData()

    @Parcelize
    data class JoinCall(
        val callId: String,
        val callType: CallType,
        val videoActive: Boolean,
    ) : CallIntentData()

    @Parcelize
    data class JoinCallInExternalBrowser(
        val permanentCode: String,
        val callId: String,
    ) : CallIntentData()

    @Parcelize
    data class CreateCall(
        val channelId: String?,
        val calleeId: String?,
        val videoActive: Boolean,
    ) : CallIntentData()

    /**
     * Link-based joins carry no video flag, so they always count as audio-only. The exhaustive
     * when makes each new subclass choose a value.
     */
    fun isVideoCall() = when (this) {
        is JoinCall -> videoActive
        is JoinCallWithLink -> false
        is JoinCallInExternalBrowser -> false
        is CreateCall -> videoActive
    }
}
