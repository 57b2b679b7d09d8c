/*
 * Routes a click by kind to one of four targets. These are a storage permission check in the
 * attach sheet, reporting a voice message row's item through onItemLongClick and stopping its
 * playback, toggling a message input's bottom sheet, and submitting the report form. The submit
 * branch shows a progress view and blocking view and reads the typed details. It then either posts
 * a generic failure when the active user or workspace id is blank, or starts the submission on the
 * view model's scope. target is cast per kind, so a mismatch throws ClassCastException on click.
 */
package app.conversation.messages;

import kotlin.text.StringsKt;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.alrilia.R;
import com.alrilia.core.exception.Failure;
import com.alrilia.feature.conversation.AttachItemBottomSheetDialogFragment;
import com.alrilia.feature.custom_views.MessageInputContainerView;
import com.alrilia.feature.report.ReportDetails;
import com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaFragment;
import com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaIntentData;
import com.alrilia.feature.report.report_to_alrilia.SubmitClickedContinuation;

import app.activity.launchers.PermissionHelpers;
import app.conversation.fileviewholder.VoiceMessageViewHolder;
import app.conversation.files.TempFileItem;
import app.conversation.files2.FileActionListener;
import app.report.ReportToAlriliaFragmentArgs;
import app.report.ReportToAlriliaViewModel;
import com.alrilia.databinding.ReportToAlriliaBinding;
import app.workspace.WorkspacePreferences;
import app.audio3.AudioPlayer;

/** Shared click listener; {@code kind} selects which target handles the click. */
public final class ReportDispatchClickListener implements View.OnClickListener {
    /**
     * 0 means an AttachItemBottomSheetDialogFragment checking storage permissions. 1 means a
     * VoiceMessageViewHolder long click. 2 means a MessageInputContainerView toggle. Any other
     * value means ReportToAlriliaFragment submitting. The target type must match the kind.
     */
    public final int kind;

    public ReportDispatchClickListener(int kind, Object owner) {
        this.kind = kind;
        this.target = owner;
    }

    /**
     * Cast in onClick to the type that kind selects. A null target fails the not-null check with
     * NullPointerException.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                AttachItemBottomSheetDialogFragment attachItemBottomSheetDialogFragment = (AttachItemBottomSheetDialogFragment) target;
                int i2 = AttachItemBottomSheetDialogFragment.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(attachItemBottomSheetDialogFragment, "this$0");
                LaunchAttachPermissions launchAttachPermissions = new LaunchAttachPermissions(attachItemBottomSheetDialogFragment);
                ClearFileSelectionAction clearFileSelectionAction = new ClearFileSelectionAction(attachItemBottomSheetDialogFragment);
                // This follows the camera branch of CameraPermissionClickListener, but with the
                // sheet's storage permissions and the attach-file rationale. Its two actions
                // launch the attach permissions or clear the file selection.
                PermissionHelpers.checkPermissionsNoRationale(attachItemBottomSheetDialogFragment, attachItemBottomSheetDialogFragment.storagePermissions, R.string.permission_request_attach_file_rationale, launchAttachPermissions, clearFileSelectionAction);
                return;
            case 1:
                VoiceMessageViewHolder voiceMessageViewHolder = (VoiceMessageViewHolder) target;
                int i3 = VoiceMessageViewHolder.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(voiceMessageViewHolder, "this$0");
                FileActionListener fileActionListener = voiceMessageViewHolder.formatter;
                // With no formatter the callback is skipped, but playback is still checked below.
                // A formatter with unset data throws UninitializedPropertyAccessException before
                // that check runs.
                if (fileActionListener != null) {
                    TempFileItem tempFileItem = voiceMessageViewHolder.data;
                    if (tempFileItem != null) {
                        fileActionListener.onItemLongClick(tempFileItem);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("data");
                        throw null;
                    }
                }
                // Stop playback if the item is currently playing
                if (Intrinsics.areEqual(voiceMessageViewHolder.binding.playPauseIcon.getTag(), R.drawable.ic_pause_circle)) {
                    AudioPlayer audioPlayer = voiceMessageViewHolder.player;
                    if (audioPlayer != null) {
                        // Playing is judged from the icon tag holding the pause drawable id. The
                        // tag must match the real playback state, or stop is skipped.
                        audioPlayer.stop();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                MessageInputContainerView messageInputContainerView = (MessageInputContainerView) target;
                int i4 = MessageInputContainerView.DEFAULT_STYLE_INDEX;
                Intrinsics.checkNotNullParameter(messageInputContainerView, "this$0");
                // isCollapsed decides the direction: a collapsed sheet is expanded through
                // setState, and any other state goes through collapseBottomSheet.
                if (messageInputContainerView.isCollapsed()) {
                    // 3 = expanded
                    messageInputContainerView.bottomSheetBehavior.setState(3);
                    return;
                } else {
                    messageInputContainerView.collapseBottomSheet();
                    return;
                }
            default:
                ReportToAlriliaFragment reportToAlriliaFragment = (ReportToAlriliaFragment) target;
                int i5 = ReportToAlriliaFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(reportToAlriliaFragment, "this$0");
                ReportToAlriliaBinding reportToAlriliaBinding = (ReportToAlriliaBinding) reportToAlriliaFragment.getBinding();
                Intrinsics.checkNotNull(reportToAlriliaBinding);
                // Progress and the blocking view are shown before the ids are validated. This
                // listener does not hide them again on either path.
                reportToAlriliaBinding.progressView.setProgressVisible(true);
                ReportToAlriliaBinding reportToAlriliaBinding2 = (ReportToAlriliaBinding) reportToAlriliaFragment.getBinding();
                Intrinsics.checkNotNull(reportToAlriliaBinding2);
                View view2 = reportToAlriliaBinding2.blockingView;
                Intrinsics.checkNotNullExpressionValue(view2, "blockingView");
                view2.setVisibility(0);
                ReportToAlriliaViewModel viewModel = reportToAlriliaFragment.getViewModel();
                ReportToAlriliaBinding reportToAlriliaBinding3 = (ReportToAlriliaBinding) reportToAlriliaFragment.getBinding();
                Intrinsics.checkNotNull(reportToAlriliaBinding3);
                // The details text is taken exactly as typed, with no trimming, so an empty field
                // passes through as an empty additional detail.
                String obj = reportToAlriliaBinding3.etDetails.getText().toString();
                // navArgsLazy.getValue yields the fragment's args object, and the report intent
                // data is taken from it. A null result throws NullPointerException at the check
                // below.
                ReportToAlriliaIntentData reportToAlriliaArgs = ((ReportToAlriliaFragmentArgs) reportToAlriliaFragment.navArgsLazy.getValue()).getReportToAlriliaArgs();
                Intrinsics.checkNotNullExpressionValue(reportToAlriliaArgs, "getReportToAlriliaArgs(...)");
                Intrinsics.checkNotNullParameter(obj, "additionalDetail");
                WorkspacePreferences workspacePreferences = viewModel.workspaceContext;
                String activeUserId = workspacePreferences.getActiveUserId();
                // A missing id is replaced by an empty string, so one blank check covers both a
                // null id and a blank id. For example, a null workspace id becomes empty, isBlank
                // returns true, and the failure path runs even when the user id is valid.
                if (activeUserId == null) {
                    activeUserId = "";
                }
                String activeWorkspaceId = workspacePreferences.getActiveWorkspaceId();
                String str = activeWorkspaceId != null ? activeWorkspaceId : "";
                if (StringsKt.isBlank(activeUserId) || StringsKt.isBlank(str)) {
                    // When either id is blank, the view model posts a generic code failure and
                    // Crashlytics records an IllegalStateException carrying both ids. No coroutine
                    // is launched in that case.
                    viewModel.postFailure(new Failure.CodeFailure(R.string.erorr_message_generic));
                    FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("No workspace or user id: wId: " + str + ", uId: " + activeUserId));
                } else {
                    // ReportDetails pairs the view model's current issueText value, cast to
                    // String, with the typed details.
                    ReportDetails reportDetails = new ReportDetails((String) viewModel.issueText.getValue(), obj);
                    // SubmitClickedContinuation receives the args, the view model, both ids and
                    // the details. It is launched in viewModelScope on Dispatchers.IO, so it runs
                    // off the main thread and is cancelled if the view model is cleared.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                            new SubmitClickedContinuation(reportToAlriliaArgs, viewModel, activeUserId, str, reportDetails, null));
                }
                return;
        }
    }
}
