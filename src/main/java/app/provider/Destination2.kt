package app.provider

import androidx.annotation.StringRes
import com.alrilia.R

/**
 * Each case is a place a parsed deep link can open.
 */
sealed interface Destination2 {

    /**
     * @property fileId File id.
     */
    data class File(val fileId: String) : Destination2

    /**
     * @property callId Call id.
     */
    data class Calls(val callId: String) : Destination2

    /**
     * @property userId User id.
     */
    data class Profile(val userId: String) : Destination2

    /**
     * @property channelId Channel id.
     * @property messageId Message id.
     */
    data class Message(
        val channelId: String,
        val messageId: String?,
    ) : Destination2

    /**
     * @property channelId Channel id.
     * @property messageId Message id.
     * @property selectedMsgId Selected message id.
     */
    data class ThreadReply(
        val channelId: String,
        val messageId: String,
        val selectedMsgId: String?,
    ) : Destination2

    /**
     * @property userGroupId User group id.
     */
    data class UserGroupDetails(val userGroupId: String) : Destination2

    /**
     * Fallback when a link cannot be resolved, keeping the raw deeplink and a string resource for
     * the message.
     */
    data class Error(
        val deeplink: String,
        @StringRes val errorMessage: Int,
    ) : Destination2 {
        /**
         * Uses the generic deeplink error text when no specific message is given.
         */
        constructor(deeplink: String) : this(
            deeplink = deeplink,
            errorMessage = R.string.deeplink_error_generic
        )
    }
}
