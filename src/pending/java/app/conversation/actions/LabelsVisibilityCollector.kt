/*
 * Shows or hides the edit, delete and remove-reply actions of the message actions sheet from a
 * stream of message policies, recomputing every time a policy arrives. The outer class restarts
 * collection whenever the lifecycle obtained from viewModel reaches minState, and the inner
 * collector holds the fixed message flags and applies each policy to the views. After the three
 * visibilities are set, the sheet's first visible button loses its divider unless the recent
 * reactions list is showing.
 */
package app.conversation.actions

import app.conversation.messages.MessageData

import android.view.View
import activeuser.MessagePolicy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding.MessageActionsViewHolder as MessageActionsBinding
import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment
import com.alrilia.feature.custom_views.ItemBottomSheetView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.fragment.app.Fragment as BaseFragment2

class LabelsVisibilityCollector(
	private val viewModel: BaseFragment2,
	private val minState: Lifecycle.State,
	private val labelsFlow: Flow<MessagePolicy>,
	private val binding: MessageActionsBinding,
	private val canEdit: Boolean,
	private val isOwnMessage: MessageData,
	private val isLabelEnabled: Boolean,
	private val isAdmin: Boolean,
	private val fragment: MessageActionsBottomSheetDialogFragment,
	private val isThreadReply: Boolean
) {

	suspend fun collect() {
		// Suspends until that lifecycle is destroyed; collection is cancelled below minState, and
		// a new applier is built on each restart.
		viewModel.lifecycleOwner().repeatOnLifecycle(minState) {
			labelsFlow.collect(
				LabelsVisibilityApplier(
					binding = binding,
					canEdit = canEdit,
					isOwnMessage = isOwnMessage,
					isLabelEnabled = isLabelEnabled,
					isAdmin = isAdmin,
					fragment = fragment,
					isThreadReply = isThreadReply
				)
			)
		}
	}

	private class LabelsVisibilityApplier(
		private val binding: MessageActionsBinding,
		private val canEdit: Boolean,
		private val isOwnMessage: MessageData,
		private val isLabelEnabled: Boolean,
		private val isAdmin: Boolean,
		private val fragment: MessageActionsBottomSheetDialogFragment,
		private val isThreadReply: Boolean
	) : FlowCollector<MessagePolicy> {
		override suspend fun emit(value: MessagePolicy) {
			// && binds tighter than ||, so canEdit with an editable message shows edit whatever
			// the policy; otherwise every one of the other flags must hold.
			binding.editLabel.visibility =
				if (canEdit && isOwnMessage.isEditable ||
					!isOwnMessage.isLocked && isOwnMessage.isEditable && isOwnMessage.hasPermission &&
					!isLabelEnabled &&
					value.canLabel(isOwnMessage.message) &&
					isOwnMessage.isSendable && !isOwnMessage.isFailed && !isOwnMessage.isPending
				) View.VISIBLE else View.GONE

			binding.deleteLabel.visibility =
				if (// Edit rights alone make the action visible
					canEdit ||
						((isOwnMessage.isEditable || !isAdmin || isOwnMessage.isBookmarked) && !isLabelEnabled) &&
						(fragment.workspaceContext.isAdmin || ((isOwnMessage.isEditable || isOwnMessage.isBookmarked) && isOwnMessage.hasPermission) || isOwnMessage.isEditable) &&
						value.canReply() && !isOwnMessage.isFailed &&
						(!isOwnMessage.hasThread || isOwnMessage.isThreadRoot) && isOwnMessage.isVisibleToAll
				) View.VISIBLE else View.GONE

			// Visible only for a saved, non-pending reply inside a thread that is not its root,
			// and only when isThreadReply is set.
			binding.removeReply.visibility =
				if ((isOwnMessage.isEditable || !isAdmin) &&
					!isLabelEnabled &&
					(fragment.workspaceContext.isAdmin || ((isOwnMessage.isEditable || isOwnMessage.isBookmarked) && isOwnMessage.hasPermission)) &&
					value.canReply() && !isOwnMessage.isFailed &&
					isOwnMessage.hasThread && !isOwnMessage.isThreadRoot && isOwnMessage.isSaved && isThreadReply && !isOwnMessage.isPending
				) View.VISIBLE else View.GONE

			// Set Delete label divider
			binding.deleteLabel.setDividerVisible(binding.removeReply.visibility != View.VISIBLE)

			// _binding!! throws if the sheet's binding is null.
			with(fragment._binding!! as MessageActionsBinding) {
				if (recentReactionsList.visibility == View.VISIBLE) {
					return@with
				}
				// Hide the divider of the first visible button
				for (i in 0 until buttonsContainer.childCount) {
					val view = buttonsContainer.getChildAt(i)
					// The first visible child ends the loop even when it is not an
					// ItemBottomSheetView, and then its divider is left untouched.
					if (view.visibility == View.VISIBLE) {
						(view as? ItemBottomSheetView)?.setDividerVisible(false)
						break
					}
				}
			}
		}
	}
}
