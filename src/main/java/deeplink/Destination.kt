/*
 * Sealed set of targets a deep link can resolve to, so a when over Destination can cover every
 * case. Each variant overrides toString with a short label naming its fields, while equals and
 * hashCode stay the data class ones over all properties.
 */
package deeplink

import androidx.annotation.StringRes
import com.alrilia.R

sealed interface Destination {

    data class FileDestination(val fileId: String) : Destination {
        override fun toString(): String = "File(fileId=$fileId)"
    }

    data class CallsDestination(val callId: String) : Destination {
        override fun toString(): String = "Calls(callId=$callId)"
    }

    /**
     * messageId is nullable, so a message destination can carry only the channel.
     */
    data class MessageDestination(val channelId: String, val messageId: String?) : Destination {
        override fun toString(): String = "Message(channelId=$channelId, messageId=$messageId)"
    }

    data class ThreadReplyDestination(
        val channelId: String,
        val messageId: String,
        val selectedMsgId: String?
    ) : Destination {
        override fun toString(): String =
            "ThreadReply(channelId=$channelId, messageId=$messageId, selectedMsgId=$selectedMsgId)"
    }

    data class ProfileDestination(val userId: String) : Destination {
        override fun toString(): String = "Profile(userId=$userId)"
    }

    data class UserGroupDestination(val userGroupId: String) : Destination {
        override fun toString(): String = "UserGroupDetails(userGroupId=$userGroupId)"
    }

    data class ErrorDestination(
        val deeplink: String,
        @StringRes val errorMessage: Int
    ) : Destination {

        /**
         * Secondary constructor that fills errorMessage with the generic deeplink error string.
         */
        constructor(deeplink: String) : this(deeplink, R.string.deeplink_error_generic)

        override fun toString(): String = "Error(deeplink=$deeplink, errorMessage=$errorMessage)"
    }
}
