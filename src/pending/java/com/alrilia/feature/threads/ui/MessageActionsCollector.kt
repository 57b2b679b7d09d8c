/*
 * Opens a message-actions bottom sheet for each emitted actionable message variant. The variant's
 * fields go into the sheet's arguments bundle, and every callback property is filled with a lambda
 * bound to the threads fragment. The sheet is then shown on the fragment's child fragment manager,
 * and the fragment's messageActionsSheet field is pointed at it.
 */
package com.alrilia.feature.threads.ui

import androidx.core.os.bundleOf
import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment
import kotlinx.coroutines.flow.FlowCollector
import app.conversation.actions.ActionableMessageVariant
import app.threads.di.CopyMessageDialogLambda
import app.threads.di.CopyTextLambda
import app.threads.di.LoadMessageLambda
import app.threads.di.MessageActionLambda
import app.threads.di.OpenConversationLambda
import app.threads.di.OpenThreadLambda
import app.threads.di.ReactionToggleLambda
import app.threads.di.ReportMessageLambda
import app.threads.di.SaveMessageLambda
import app.threads.di.SetMessageFlagLambda
import app.threads.di.SetReactionFlagLambda
import app.threads.di.ShareMessageLambda

class MessageActionsCollector(
  private val fragment: ThreadsFragment,
) : FlowCollector<ActionableMessageVariant> {

  override suspend fun emit(threadActionable: ActionableMessageVariant) {
    val bottomSheetDialogFragment = MessageActionsBottomSheetDialogFragment()
    // The arguments are set before show, so they are already in place when the sheet is created.
    bottomSheetDialogFragment.arguments = bundleOf(
      "ARG_IS_DIRECT_MESSAGE" to threadActionable.isDirectMessage,
      "ARG_RENDERED_TEXT" to threadActionable.message,
      "ARG_SHOW_REPLY_IN_THREAD" to threadActionable.showReplyInThread,
      "ARG_IS_DEACTIVATED_CHANNEL" to threadActionable.isDeactivatedChannel,
      "ARG_ACTIONABLE_MESSAGE" to threadActionable.actionableMessage,
    )
    bottomSheetDialogFragment.also {
      it.onReactionToggle = ReactionToggleLambda(fragment = fragment)
      it.onMessageAction = MessageActionLambda(fragment = fragment)
      it.onCopyText = CopyTextLambda(fragment = fragment)
      it.onOpenConversation = OpenConversationLambda(fragment = fragment)
      it.onOpenThread = OpenThreadLambda(fragment = fragment)
      it.onLoadMessage = LoadMessageLambda(fragment = fragment)
      it.onSetMessageFlag = SetMessageFlagLambda(fragment = fragment)
      it.onSetReactionFlag = SetReactionFlagLambda(fragment = fragment)
      it.onSaveMessage = SaveMessageLambda(fragment = fragment)
      it.onShareMessage = ShareMessageLambda(fragment = fragment)
      // Unlike the other lambdas, the copy and report lambdas also receive the sheet itself.
      it.onCopyMessage = CopyMessageDialogLambda(sheet = it, fragment = fragment)
      it.onReportMessage = ReportMessageLambda(sheet = it, fragment = fragment)
      // show runs only after every callback has been assigned, so none is unset when the sheet
      // appears.
      it.show(fragment.childFragmentManager, "MessageActionsBottomSheetDialogFragment")
    }
    // The field is overwritten on every emission, so it refers only to the most recently shown
    // sheet.
    fragment.messageActionsSheet = bottomSheetDialogFragment
  }
}
