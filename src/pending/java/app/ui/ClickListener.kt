/*
 * Dispatches a view click to one of many handlers, chosen by the integer kind given at
 * construction, and casts the untyped target to the type that kind expects. Each branch then does
 * one small job on that target: navigating back or forward, passing the click to a listener,
 * showing a keyboard or toast, copying text, writing a fragment result, or launching coroutine
 * work in a view model's scope. The kind and the target must be paired correctly when the listener
 * is created, because a mismatched target only fails its cast, with a ClassCastException, when the
 * view is clicked. Any kind not listed, negative values included, is treated as a
 * NavigationTarget.
 */
package app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import android.webkit.URLUtil
import androidx.lifecycle.viewModelScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.alrilia.R
import com.alrilia.feature.audio.AudioRecorderView
import com.alrilia.feature.auth.login.manual.LogInFragment
import com.alrilia.feature.auth.login.manual.WorkspaceEntryFragment
import com.alrilia.feature.auth.signup.GetStartedFragment
import com.alrilia.feature.auth.signup.createworkspace.TempInvitationProcessingFragment
import com.alrilia.feature.calls.custom.CallsToolbar
import com.alrilia.feature.calls.custom.text_input.TextInputView
import com.alrilia.feature.calls.staging_area.StagingAreaFragment
import com.alrilia.feature.calls.staging_area.StagingAreaViewModel
import com.alrilia.feature.calls.ui.invite.InviteCallParticipantsDialogFragment
import com.alrilia.feature.calls.ui.options.MoreOptionsDialogFragment
import com.alrilia.feature.channel.browse.ChannelBrowserFragment
import com.alrilia.feature.channel.members.AddMemberFragment
import com.alrilia.feature.conversation.AttachItemBottomSheetDialogFragment
import com.alrilia.feature.conversation.BaseMessagesFragment
import com.alrilia.feature.conversation.ChannelMessagesFragment
import com.alrilia.feature.conversation.MessageDetailsFragment
import com.alrilia.feature.conversation.MessageFailedActionsBottomSheetDialogFragment
import com.alrilia.feature.conversation.files.FileShareFragment
import com.alrilia.feature.dark_theme.AppearanceFragment
import com.alrilia.feature.home.BottomNavigationFragment
import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftOptionsBottomSheet
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduledMessageOptionsBottomSheetDialogFragment
import com.alrilia.feature.home.invite.contacts.SelectContactsFragment
import com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaFragment
import app.attachment.requestPermissionWithRationale
import app.ui.binding.DialogFragmentInviteCallParticipantsBinding as InviteCallBinding
import app.ui.binding.SelectContactsBinding
import databinding.FragmentStagingAreaBinding as StagingAreaBinding
import app.calls2.JoinCallLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.channel.openEmailApp
import app.conversation.actions.AttachAudioPermissionAction
import app.conversation.actions.AttachItemAction
import app.conversation.actions.ResendMessageJob
import fenvaro.adapter.ImagePreviewViewHolder
import app.draft.action.DraftAction
import app.conversation.files.AudioFileViewHolder
import app.conversation.messages.MessageItemViewHolder
import app.feature.lambdas.MessageLambda
import app.scheduled.ScheduleOption
import app.auth.hideKeyboard
import app.auth.putParcelableResult
import app.auth.showCopiedSnackbar
import app.auth.showKeyboard
import app.auth.showToast
import app.navigation3.NavigationTarget

/**
 * switchingKind picks the branch in onClick, and switchingTarget is the object that branch casts
 * and acts on, so the two must always be supplied as a matching pair.
 */
public class ClickListener(val switchingKind: Int, val switchingTarget: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (switchingKind) {
            0 -> {
                // Kind 0 toggles a ChannelManagementAudience; FieldFocusListener's kind 0 updates
                // the focus state of the same type.
                val delegate = switchingTarget as ChannelManagementAudience
                delegate.toggle()
            }
            1 -> {
                val recorder = switchingTarget as AudioRecorderView
                // The listener is nullable, so with no listener attached the click does nothing.
                recorder.listener?.onAcceptRecording()
            }

            2->{
                val fragment=switchingTarget as LogInFragment
                fragment.findNavController().navigateUp()
            }
            3->{
                val fragment=switchingTarget as WorkspaceEntryFragment
                fragment.onContinueButtonClick()
            }

            4->{
                val fragment=switchingTarget as GetStartedFragment
                fragment.onStartClick()
            }

            5->{
                val fragment=switchingTarget as TempInvitationProcessingFragment
                fragment.openEmailApp()
            }

            6->{
                val toolbar=switchingTarget as CallsToolbar
                toolbar.listener?.onTitleClick()
            }

            7->{
                // The target view is passed to TextInputView.sendAndClear rather than calling a
                // method on the instance itself.
                TextInputView.sendAndClear(switchingTarget as TextInputView)
            }

            8->{
                val fragment=switchingTarget as StagingAreaFragment

                // The branch depends on where the call was opened from: STAGING_AREA copies the
                // ids and reports the join, PREVIEW first checks a typed name, and any other
                // value, including null, does nothing.
                when(fragment.stagingViewModel.callSource.value) {
                    StagingAreaViewModel.CallSource.STAGING_AREA -> {
                        // The workspace and user ids are copied into the call view model before
                        // sendJoinResult, so they are already set when the join result is handled.
                        val callViewModel = fragment.callViewModel.value
                        val workspaceId = fragment.stagingViewModel.workspaceId
                        val userId = fragment.stagingViewModel.userId
                        callViewModel.workspaceId = workspaceId
                        callViewModel.userId = userId
                        fragment.sendJoinResult()
                    }
                    StagingAreaViewModel.CallSource.PREVIEW -> {
                        // The binding is forced non-null here and throws NullPointerException if
                        // it is null.
                        val userName = (fragment.binding!! as StagingAreaBinding).etName.text.toString()

                        // A name that is empty or only whitespace shows a toast and returns, so
                        // nothing is stored and no join is launched.
                        if (userName.isBlank() || userName.isEmpty()) {
                            fragment.showToast(R.string.enter_valid_name)
                            return
                        }

                        val viewModel = fragment.stagingViewModel
                        // The name is stored in the view model before the join is launched, so it
                        // is already set when JoinCallLambda runs.
                        viewModel.enteredName.value = userName

                        // JoinCallLambda runs on Dispatchers.IO in viewModelScope, so its lifetime
                        // follows the view model rather than this click or the view.
                        viewModel.viewModelScope.launch(Dispatchers.IO, block = JoinCallLambda(viewModel, userName))
                    }
                    else -> {

                    }
                }

            }
            9->{
                val fragment=switchingTarget as InviteCallParticipantsDialogFragment
                val binding = (fragment.binding!! as InviteCallBinding)
                // One child of the chip group is left out of the count. For example, 31 children
                // give a chipCount of 30, which reaches the limit and shows the toast instead of
                // the keyboard.
                val chipCount = binding.chipGroup.childCount - 1

                if (chipCount >= 30) {
                    Toast.makeText(
                        view.context,
                        fragment.getString(R.string.message_new_max_recipients, 30),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    (fragment.binding!! as InviteCallBinding).etSearch.showKeyboard()
                }
            }

            10->{
                val fragment=switchingTarget as MoreOptionsDialogFragment
                // If the call details or their link are null, the click returns without copying
                // anything or closing the dialog.
                val callLink = fragment
                    .viewModel
                    .callDetails.value
                    ?.callLink ?: return
                val clipboardManager = fragment.requireContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

                // "call link" is only the descriptive label of the clip; the copied text is
                // callLink.
                val clip = ClipData.newPlainText("call link", callLink)
                clipboardManager.setPrimaryClip(clip)

                // The snackbar is shown on the parent fragment because this dialog is popped off
                // the back stack on the next line; with no parent, no snackbar appears.
                fragment.parentFragment?.showCopiedSnackbar()
                fragment.findNavController().popBackStack()
            }

            11->{
                val fragment=switchingTarget as ChannelBrowserFragment
                fragment.findNavController().navigateUp()
            }

            12->{
                val fragment=switchingTarget as AddMemberFragment
                // Going through the activity's back dispatcher lets any registered back callbacks
                // run before the default back handling. If the fragment has no activity, nothing
                // happens.
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }

            13->{
                val target=switchingTarget as View
                // The NavController is found from the target view's hierarchy; Navigation throws
                // IllegalStateException if the view is not inside a NavHost.
                Navigation.findNavController(target).popBackStack()
            }

            14->{
                val fragment=switchingTarget as AttachItemBottomSheetDialogFragment
                // isInitialized is cleared before the permission request, so it is already false
                // by the time either action passed below runs; both actions are built with the
                // argument 1.
                fragment.isInitialized = false

                fragment.requestPermissionWithRationale(
                    fragment.cameraPermission,
                    R.string.permission_request_camera_rationale,
                    AttachAudioPermissionAction(fragment, 1),
                    AttachItemAction(fragment, 1)
                )
            }
            15->{
                val fragment=switchingTarget as BaseMessagesFragment<*>
                // This calls the fragment's own back callback directly, skipping the activity's
                // dispatcher and any other callbacks registered there.
                fragment.backPressCallback.handleOnBackPressed()
            }
            16->{
                val fragment=switchingTarget as ChannelMessagesFragment
                // When conversationState is null the join is skipped; otherwise joinChannel gets
                // null and MessageLambda(4).
                fragment.conversationState?.joinChannel(null,MessageLambda(4))
            }
            17->{
                val fragment=switchingTarget as MessageDetailsFragment

                // The keyboard is hidden before back is dispatched. requireView and
                // requireActivity throw IllegalStateException if the fragment has no view or no
                // activity.
                fragment.requireView().hideKeyboard()
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            18->{
                val fragment=switchingTarget as MessageFailedActionsBottomSheetDialogFragment
                val viewModel = fragment.viewModel
                val messageId = fragment.messageId
                // The resend is launched on Dispatchers.IO in the view model's scope, and the
                // sheet is dismissed right after without waiting, so the job is bound to
                // viewModelScope and not to the sheet.
                viewModel.viewModelScope.launch(Dispatchers.IO, block = ResendMessageJob(viewModel, messageId))
                fragment.dismiss()
            }
            19->{
                val fragment=switchingTarget as FileShareFragment
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }

            20->{
                val holder=switchingTarget as AudioFileViewHolder
                // onItemClick is nullable; when it is set, it receives this holder's file.
                holder.onItemClick?.invoke(holder.file)
            }

            21->{
                val fragment=switchingTarget as AppearanceFragment
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }


            22->{
                val holder=switchingTarget as ImagePreviewViewHolder
                holder.listener.onItemClicked()
            }

            23->{
                val fragment=switchingTarget as BottomNavigationFragment
                // hostActivity is nullable, so the click does nothing when it is null.
                fragment.hostActivity?.onNavigationClick()
            }
            24->{
                val fragment=switchingTarget as DraftOptionsBottomSheet
                // DraftAction.ScheduleDraft is stored under the DRAFT_MESSAGE_RESULT key before
                // dismissing, so the receiver must read that exact key.
                fragment.putParcelableResult("DRAFT_MESSAGE_RESULT", DraftAction.ScheduleDraft)
                fragment.dismiss()
            }
            25->{
                val fragment=switchingTarget as ScheduledMessageOptionsBottomSheetDialogFragment
                // ScheduleOption.DefaultOption is stored under the SCHEDULE_MESSAGE_RESULT key,
                // and then the sheet closes.
                fragment.putParcelableResult("SCHEDULE_MESSAGE_RESULT", ScheduleOption.DefaultOption)
                fragment.dismiss()
            }

            26->{
                val fragment=switchingTarget as SelectContactsFragment

                // The limit here is 20. For example, 21 chip group children give a chipCount of
                // 20, which shows the member-limit toast instead of the keyboard.
                val chipCount = (fragment.binding!! as SelectContactsBinding).chipGroup.childCount - 1

                if (chipCount >= 20) {
                    fragment.showToast(R.string.channel_member_limit_reached)
                } else {
                    (fragment.binding!! as SelectContactsBinding).etSearch.showKeyboard()
                }
            }
            27->{
                val holder=switchingTarget as MessageItemViewHolder
                val preview=holder.linkPreview
                // The preview item is built before the URL check, but onCallEnded is called only
                // when URLUtil.isValidUrl accepts the url and a listener is set.
                val from = preview.toPreviewItem()

                val url = preview.url

                if (URLUtil.isValidUrl(url)) holder.listener?.onCallEnded(url, from)
            }
            28->{
                val fragment=switchingTarget as ReportToAlriliaFragment
                val navController = fragment.findNavController()
                // An empty Bundle is passed as the navigation arguments.
                val args = Bundle()
                // Navigate only when the current destination offers this action.
                val destination = navController.currentDestination
                // NavController.navigate throws IllegalArgumentException for an action the current
                // destination cannot resolve, for example when a second click arrives after the
                // first one has already navigated away.
                if (destination != null && destination.getAction(R.id.toReportToAlriliaIssuesFragment) != null) {
                    navController.navigate(
                        R.id.toReportToAlriliaIssuesFragment,
                        args,
                        null
                    )
                }
            }
            else -> {
                // This is the fallback for every unlisted kind: the target's item is passed to its
                // listener's onItemSelected.
                val target=switchingTarget as NavigationTarget
                target.listener.onItemSelected(target.item)
            }
        }
    }
}
