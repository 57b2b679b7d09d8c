/*
 * Describes how a call screen is entered: joining by permanent code, by call id, in an external
 * browser, or creating a new call. Each case is parcelable so it can travel as an intent extra.
 * isVideoCall reduces any case to a video flag. fromIntent reads the case back from the extra key
 * that the activity's launcher writes.
 */
package com.alrilia.feature.calls

import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.annotation.Keep
import app.calls.model.CallType
import kotlinx.parcelize.Parcelize

@Keep
sealed class CallIntentData : Parcelable {
    @Parcelize
    data class JoinCallWithLink(
        val permanentCode: String,
        val cameraEnabled: Boolean = false,
        val micEnabled: Boolean = false,
        val externalReactionsEnabled: Boolean = false,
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
     * The `when` covers every case without an else, so a new subclass must be added here. Link and
     * browser joins always count as non-video.
     */
    fun isVideoCall() = when (this) {
        is JoinCall -> videoActive
        is JoinCallWithLink -> false
        is JoinCallInExternalBrowser -> false
        is CreateCall -> videoActive
    }

    companion object {
        /** The extra under which a call screen's intent carries its data. */
        const val EXTRA_KEY = "alrilia_call_extras"

        /** The call data of [intent], or null when it carries none. */
        fun fromIntent(intent: Intent): CallIntentData? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 the typed overload is used; older versions use the deprecated
                // untyped call, with the type taken from the return type.
                intent.getParcelableExtra(EXTRA_KEY, CallIntentData::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra(EXTRA_KEY)
            }
    }
}
