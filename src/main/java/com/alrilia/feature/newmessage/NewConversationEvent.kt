/*
 * Defines the events the new-conversation flow emits. They cover adding or removing a DM
 * selection, opening a channel, showing a DM, preparing a new DM or group DM, sending a message,
 * and scheduling one. Most cases are data classes or data objects with value equality. ShowDm
 * instead writes equals, hashCode and toString by hand, so its two body properties, appCommand and
 * createNewConversation, are compared, hashed and printed alongside the constructor values.
 */
package com.alrilia.feature.newmessage

import conversation.integrations.AppCommand

sealed class NewConversationEvent {
    data object DmConversationAdded : NewConversationEvent()
    data class DmConversationRemoved(
        val clearText: Boolean,
        val showNoSelectedConversation: Boolean
    ) : NewConversationEvent()

    data class OpenChannel(val conversationId: String) : NewConversationEvent()
    class ShowDm(
        val conversationId: String,
        val canSendDm: Boolean,
        val canOtherReply: Boolean,
        val isGroupDm: Boolean
    ) : NewConversationEvent() {
        /**
         * In every ShowDm these two are fixed at null and false. As a result, they never make two
         * instances unequal, and equality rests on the four constructor values.
         */
        val appCommand: AppCommand? = null
        val createNewConversation = false

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowDm) return false
            return conversationId == other.conversationId &&
                appCommand == other.appCommand &&
                createNewConversation == other.createNewConversation &&
                canSendDm == other.canSendDm &&
                canOtherReply == other.canOtherReply &&
                isGroupDm == other.isGroupDm
        }

        /**
         * Uses the usual multiply-by-31 scheme over the same six fields that equals compares, so
         * equal instances hash equally. A null appCommand contributes 0.
         */
        override fun hashCode(): Int {
            var result = conversationId.hashCode()
            result = 31 * result + (appCommand?.hashCode() ?: 0)
            result = 31 * result + createNewConversation.hashCode()
            result = 31 * result + canSendDm.hashCode()
            result = 31 * result + canOtherReply.hashCode()
            result = 31 * result + isGroupDm.hashCode()
            return result
        }

        override fun toString(): String =
            "ShowDm(conversationId=$conversationId, appCommand=$appCommand, " +
                "createNewConversation=$createNewConversation, canSendDm=$canSendDm, " +
                "canOtherReply=$canOtherReply, isGroupDm=$isGroupDm)"
    }

    data class PrepareNewDmConversation(
        val conversationId: String,
        val name: String,
        val avatarUrl: String?,
        val canSendDm: Boolean,
        val canOtherReply: Boolean
    ) : NewConversationEvent()

    /**
     * memberCount is stored separately from userIds, so nothing here keeps it equal to
     * userIds.size.
     */
    data class PrepareNewGroupDmConversation(
        val name: String,
        val memberCount: Int,
        val canSendDm: Boolean,
        val canOtherReply: Boolean,
        val userIds: List<String>
    ) : NewConversationEvent()

    data class SendMessage(val conversationId: String, val appCommand: AppCommand?) : NewConversationEvent()
    data class MessageScheduled(val channelId: String) : NewConversationEvent()
}
