/*
 * Each emitted message variant becomes a new message-actions bottom sheet. Its arguments are
 * filled from the variant's fields, and a set of handler and dispatcher objects is wired back to
 * the ThreadsFragment. The sheet is then shown in that fragment's child fragment manager and
 * stored on the fragment.
 */
package com.alrilia.feature.threads.ui

import app.conversation.actions.ActionableMessageVariant
import app.conversation.actions.ConversationActionHandler
import app.conversation.actions.MessageActionCallbacks
import app.conversation.actions.MessageCallbackDispatcher
import androidx.core.os.bundleOf
import app.callback.FragmentCallback
import app.callback.PairCallback
import app.callbacks.BiActionDispatcher
import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment
import app.dispatch.CallbackDispatcher
import kotlinx.coroutines.flow.FlowCollector
import app.threads3.MessageCopyHandler
import app.threads3.ThreadOpenHandler
import app.threads3.ThreadReactionHandler
import app.threads3.ThreadsListHandler

class ActionableMessageCollector<T>(private val F: ThreadsFragment) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every emitted value must be an ActionableMessageVariant.
        val msg = value as ActionableMessageVariant
        // The whole apply/also chain runs before the assignment, so the sheet is already shown
        // when messageActionsSheet points to it. Each emission overwrites the previous reference.
        F.messageActionsSheet = MessageActionsBottomSheetDialogFragment().apply {
            // The arguments are set before show, so they are in place when the fragment manager
            // creates the sheet.
            this.arguments = bundleOf(
                "ARG_IS_DIRECT_MESSAGE" to msg.isDirectMessage,
                "ARG_RENDERED_TEXT" to msg.message,
                "ARG_SHOW_REPLY_IN_THREAD" to msg.showReplyInThread,
                "ARG_IS_DEACTIVATED_CHANNEL" to msg.isDeactivatedChannel,
                "ARG_ACTIONABLE_MESSAGE" to msg.actionableMessage,
                "ARG_CAN_POST_IN_CHANNEL" to msg.canPostInChannel,
                "ARG_IS_SELF_CHANNEL" to msg.isSelfChannel
            )
            // ThreadOpenHandler is built twice, with 0 and with 1, into two separate properties.
            this.conversationActionHandler = ConversationActionHandler(F, 3)
            this.pairCallback = PairCallback(2, F)
            this.threadsListHandler = ThreadsListHandler(F, 1)
            this.threadOpenHandler = ThreadOpenHandler(F, 0)
            this.fragmentCallback = FragmentCallback(F, 1)
            this.callbackDispatcher = CallbackDispatcher(28, F)
            this.biActionDispatcher = BiActionDispatcher(2, F)
            this.messageCallbackDispatcher = MessageCallbackDispatcher(F, 1)
            this.threadReactionHandler = ThreadReactionHandler(F)
            this.secondaryThreadOpenHandler = ThreadOpenHandler(F, 1)
            // These two handlers also get the sheet itself through this inside apply, so they hold
            // both the fragment and the sheet.
            this.messageCopyHandler = MessageCopyHandler(F, this)
            this.messageActionCallbacks = MessageActionCallbacks(F, this)
        }.also {
            // A fixed tag is used for every sheet this collector shows.
            it.show(
                F.childFragmentManager,
                "MessageActionsBottomSheetDialogFragment"
            )
        }
    }
}
