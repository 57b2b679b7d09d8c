/*
 * One click listener class serves many screens. Each instance pairs an integer index with a UI
 * object, and onClick switches on the index, casts the object to the type that branch expects and
 * runs one action on it. The actions include dismissing sheets, sending back presses, sharing a
 * call link, starting or confirming calls, toggling audio playback, handing results to fragment
 * result listeners and launching view-model coroutines. No state is kept between clicks: each
 * branch reads only the bound object and what it exposes at that moment. The index and the object
 * must be chosen together, because a mismatched pair fails at the cast.
 */
package app.click;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;
import android.widget.EditText;

import androidx.navigation.fragment.NavHostFragment;

import activity.BackDispatcher;
import activity.CompatActivity;

import app.auth.FragmentUiKt;
import app.auth.MappingFunction;
import app.auth.SwitchLambda;
import app.auth.ViewExtensionsKt;
import app.calls.scope.CancellableTask;
import calls.group.Listener;
import app.users.ModelScope;

import app.conversation.files.AudioAttachmentViewHolder;
import app.conversation.files.AudioFileViewHolder;
import androidx.viewbinding.ViewBinding;
import callbacks.IndexedCallback;
import call.model.CallData;
import checks.NullChecks;
import app.attachment.PermissionsKt;
import common.SortOrder;
import app.contacts.ContactItem;
import app.draft.action.DraftAction;
import filepreview.FilePreviewCallbacks;
import host.BaseFragment2;
import host.HostActivity;
import app.invite.InvitePeopleViewModel;
import audio.AudioFile;
import navigation.ViewNavigation;
import app.audio3.AudioPlayer;
import app.scheduled.ScheduleOption;
import app.threads3.RefreshThreadsCoroutine;
import app.threads3.ThreadsViewModel;
import app.channel.members2.ChannelIntroViewHolder;

import com.alrilia.R;
import com.alrilia.azteceditor.AztecText;
import com.alrilia.core.platform.ButtonIndicatorView;
import com.alrilia.core.text.EditTextWithImageAndRelativeSpanRemoveInputFilter;
import com.alrilia.feature.calls.CallIntentData;
import com.alrilia.feature.calls.AlriliaCallsActivity;
import com.alrilia.feature.calls.custom.CallTilesLayout;
import com.alrilia.feature.calls.ui.invite.InviteCallParticipantsDialogFragment;
import com.alrilia.feature.calls.ui.options.MoreOptionsDialogFragment;
import com.alrilia.feature.channel.details.ChannelDetailsFragment;
import com.alrilia.feature.channel.pinned.PinnedMessagesFragment;
import com.alrilia.feature.conversation.AttachItemBottomSheetDialogFragment;
import com.alrilia.feature.conversation.ChannelMessagesFragment;
import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment;
import com.alrilia.feature.conversation.data.ConversationItem;
import com.alrilia.feature.custom_status.clear_after.ClearAfterFragment;
import com.alrilia.feature.custom_views.MessageInputContainerView;
import com.alrilia.feature.fenvaro.ui.CancelFileDownloadContinuation;
import com.alrilia.feature.fenvaro.ui.FilePreviewFragment;
import com.alrilia.feature.fenvaro.ui.FilePreviewViewModel;
import com.alrilia.feature.forceupdate.ForceUpdateActivity;
import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftOptionsBottomSheet;
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduledMessageOptionsBottomSheetDialogFragment;
import com.alrilia.feature.home.invite.contacts.SelectContactsFragment;
import com.alrilia.feature.home.jumpto.JumpToFragment;
import com.alrilia.feature.newmessage.NewMessageFragment;
import com.alrilia.feature.search.SortByBottomSheetDialogFragment;
import com.alrilia.feature.search.preview.MessagesPreviewFragment;
import com.alrilia.feature.settings.NotificationsFragment;
import com.alrilia.feature.share.recipient.ChooseRecipientFragment;
import com.alrilia.feature.share.workspace.ChooseWorkspaceFragment;
import com.alrilia.feature.threads.ui.ThreadsFragment;

import kotlinx.coroutines.BuildersKt;

import java.util.ArrayList;
import java.util.Iterator;

import app.ui.binding.JumpToBinding;
import com.alrilia.databinding.MessageInputBinding;
import app.ui.binding.NotificationsBinding;
import com.alrilia.databinding.FragmentThreadsBinding;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 through 27 have their own cases, and every other
     * value, including 28 or a negative number, falls to the default branch, which refreshes
     * threads.
     */
    public final int index;
    /**
     * The target of the action is stored untyped and cast inside each branch. An object of the
     * wrong type for the index is accepted at construction and throws ClassCastException only when
     * clicked.
     */
    public final Object boundUi;

    public ActionClickListener(int index, Object boundUi) {
        this.index = index;
        this.boundUi = boundUi;
    }

    @Override
    public void onClick(View v) {
        switch (index) {
            case 0: {
                androidx.media3.ui.c_2 controller = (androidx.media3.ui.c_2) boundUi;
                // Reads U0 at click time and passes its negation to k, so the argument depends on
                // the controller's state at the moment of each click.
                controller.k(!controller.U0);
                return;
            }
            case 1: {
                ButtonIndicatorView boundTarget = (ButtonIndicatorView) boundUi;
                // The callback is invoked with no null check, so it must be set before the view
                // can be clicked.
                boundTarget.onClick.invoke();
                return;
            }
            case 2: {
                com.alrilia.feature.audio.AudioRecorderView audioRecorderView = (com.alrilia.feature.audio.AudioRecorderView) boundUi;
                // A recorder with no listener ignores the click instead of failing.
                if (audioRecorderView.listener != null) {
                    audioRecorderView.listener.onCancelRecording();
                }
                return;
            }
            case 3: {
                // Without tile actions the click is ignored; otherwise a single OnTileSurfaceClick
                // event is sent, with no data about which tile was touched.
                Listener callback = ((CallTilesLayout) boundUi).tileActions;
                if (callback != null) {
                    callback.onEvent(calls.group.ParticipantEvent.OnTileSurfaceClick.INSTANCE);
                }
                return;
            }
            case 4: {
                InviteCallParticipantsDialogFragment inviteCallParticipantsDialogFragment = (InviteCallParticipantsDialogFragment) boundUi;
                int index = InviteCallParticipantsDialogFragment.DEFAULT_POSITION;
                inviteCallParticipantsDialogFragment.dismiss();
                return;
            }
            case 5: {
                MoreOptionsDialogFragment composeView = (MoreOptionsDialogFragment) boundUi;
                int index = MoreOptionsDialogFragment.DEFAULT_INDEX;
                // The view model's current state is read once per click. A null state or a null
                // link ends the branch with no toast, no share sheet and no navigation.
                CallData callData = (CallData) composeView.getViewModel().uiState.getValue();
                if (callData != null) {
                    String link = callData.callLink;
                    if (link != null) {
                        HostActivity activity = composeView.requireActivity();
                        // An empty link only shows a toast. A non-empty link is sent as plain text
                        // through a chooser titled with share_title.
                        if (link.length() == 0) {
                            Toast.makeText(
                                    activity,
                                    R.string.text_to_share_is_empty,
                                    Toast.LENGTH_SHORT
                            ).show();
                        } else {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, link);
                            activity.startActivity(
                                    Intent.createChooser(
                                            sendIntent,
                                            activity.getString(R.string.share_title),
                                            null)
                            );
                        }
                        // Runs after both the toast path and the share path, so the navigation
                        // call happens whenever a link exists, even an empty one.
                        NavHostFragment.findNavController(composeView)
                                .p();
                    }
                }
                return;
            }
            case 6: {
                ChannelDetailsFragment channelDetailsFragment = (ChannelDetailsFragment) boundUi;
                int index = ChannelDetailsFragment.DEFAULT_FLAGS;
                channelDetailsFragment.onCloseRequested();
                return;
            }
            case 7: {
                // Only base-class members (rootView and requireActivity) are used, so the
                // reference is held as BaseFragment2.
                BaseFragment2 baseFragment2 = (PinnedMessagesFragment) boundUi;
                int index = PinnedMessagesFragment.DEFAULT_INDEX;
                View view = baseFragment2.rootView;
                // Finish the activity when navigating up is not possible
                boolean shouldFinish = false;
                // A null root view skips both navigateUp and finish, so the click then does
                // nothing at all.
                if (!(view == null || ViewNavigation.findController(view)
                        .navigateUp())) {
                    shouldFinish = true;
                }
                if (shouldFinish) {
                    baseFragment2.requireActivity()
                            .finish();
                }
                return;
            }
            case 8: {
                AttachItemBottomSheetDialogFragment attachItemBottomSheetDialogFragment = (AttachItemBottomSheetDialogFragment) boundUi;
                // Both callbacks are handed to requestPermissionWithoutRationale in this order,
                // together with the audio permission and its dialog message. That helper decides
                // when each one runs.
                final SwitchLambda prePermissionAudio = new SwitchLambda(
                        17,
                        attachItemBottomSheetDialogFragment
                );
                final app.conversation.actions.AttachAudioRecorderAction postPermissionAudio = new app.conversation.actions.AttachAudioRecorderAction(
                        attachItemBottomSheetDialogFragment, 1);
                PermissionsKt.requestPermissionWithoutRationale(
                        attachItemBottomSheetDialogFragment,
                        attachItemBottomSheetDialogFragment.recordAudioPermission,
                        R.string.permission_dialog_message_audio,
                        prePermissionAudio,
                        postPermissionAudio
                );
                return;
            }
            case 9: {
                ChannelMessagesFragment channelMessagesFragment = (ChannelMessagesFragment) boundUi;
                int index = ChannelMessagesFragment.DEFAULT_INDEX;
                // During an active call nothing is launched here: an IndexedCallback with code 13
                // goes to confirmLeaveActiveCall instead. Otherwise a call for this channel starts
                // at once with CreateCallData(channelId, null, false).
                if (channelMessagesFragment.isInActiveCall()) {
                    channelMessagesFragment.confirmLeaveActiveCall(new IndexedCallback(13, channelMessagesFragment));
                } else {
                    int callsIndex = AlriliaCallsActivity.DEFAULT_INDEX;
                    AlriliaCallsActivity.Launcher.launch(
                            channelMessagesFragment.requireContext(),
                            new CallIntentData.CreateCallData(
                                    channelMessagesFragment.getChannelId(),
                                    null,
                                    false
                            )
                    );
                }
                return;
            }
            case 10: {
                MessageActionsBottomSheetDialogFragment messageActionsBottomSheetDialogFragment = (MessageActionsBottomSheetDialogFragment) boundUi;
                // The copy callback runs only when it is set and the arguments hold rendered text.
                // The dismiss call at the end runs either way.
                if (messageActionsBottomSheetDialogFragment.onCopyText != null) {
                    CharSequence renderedText = messageActionsBottomSheetDialogFragment.requireArguments()
                            .getCharSequence("ARG_RENDERED_TEXT");
                    if (renderedText != null) {
                        // The field is read again before it is invoked. If it is null at this
                        // point, an uninitialized-property error naming onCopyText is thrown, and
                        // the dismiss below does not run.
                        kotlin.jvm.functions.Function1 onCopyText = messageActionsBottomSheetDialogFragment.onCopyText;
                        if (onCopyText != null) {
                            onCopyText.invoke(renderedText);
                        } else {
                            NullChecks.throwUninitializedProperty("onCopyText");
                            throw null;
                        }
                    }
                }
                messageActionsBottomSheetDialogFragment.dismiss();
                return;
            }
            case 11: {
                ChannelIntroViewHolder channelIntroViewHolder = (ChannelIntroViewHolder) boundUi;
                ConversationItem conversationItem = channelIntroViewHolder.item;
                ConversationItem.DirectChannelItem directChannelItem = null;
                // An unset item throws an uninitialized-property error naming "data". Any item
                // other than DirectChannelItem is ignored, so only direct-channel intros open a
                // user profile.
                if (conversationItem == null) {
                    NullChecks.throwUninitializedProperty("data");
                    throw null;
                } else if (conversationItem instanceof ConversationItem.DirectChannelItem) {
                    directChannelItem = (ConversationItem.DirectChannelItem) conversationItem;
                }
                if (directChannelItem != null) {
                    // The listener is used without a null check, so the holder must have one
                    // whenever a direct-channel item is bound.
                    channelIntroViewHolder.listener.openUserProfile(directChannelItem.userName);
                }
                return;
            }
            case 12: {
                FilePreviewCallbacks playerListener2 = ((AudioFileViewHolder) boundUi).callbacks;
                // A holder with no callbacks ignores preview clicks.
                if (playerListener2 != null) {
                    playerListener2.onPreviewClick();
                }
                return;
            }
            case 13: {
                AudioAttachmentViewHolder audioAttachmentViewHolder = (AudioAttachmentViewHolder) boundUi;
                AudioPlayer audioPlayer2 = audioAttachmentViewHolder.player;
                // With no player the click is ignored. With a player but no audioFile it throws,
                // so audioFile must already be set once a player is attached.
                if (audioPlayer2 != null) {
                    AudioFile audioFile = audioAttachmentViewHolder.audioFile;
                    if (audioFile == null) {
                        NullChecks.throwUninitializedProperty("audioFile");
                        throw null;
                    }
                    // The holder's playerListener is passed along with the file, so the player
                    // reports state for this holder.
                    audioPlayer2.togglePlayback(audioFile, audioAttachmentViewHolder.playerListener);
                }
                return;
            }
            case 14: {
                ClearAfterFragment clearAfterFragment = (ClearAfterFragment) boundUi;
                int index = ClearAfterFragment.DEFAULT_CODE;
                // Cases 14, 24, 26 and 27 all follow this shape: a missing activity or back
                // dispatcher turns the click into a no-op rather than an error.
                CompatActivity compatActivity = clearAfterFragment.getCompatActivity();
                if (compatActivity != null) {
                    BackDispatcher backDispatcher = compatActivity.getBackDispatcher();
                    if (backDispatcher != null) {
                        backDispatcher.onBackPressed();
                        return;
                    }
                    return;
                }
                return;
            }
            case 15: {
                MessageInputBinding messageInputBinding = (MessageInputBinding) boundUi;
                int index = MessageInputContainerView.DEFAULT_INDEX;
                AztecText aztecText = messageInputBinding.metInputField;
                // The binding field is checked before use, so a binding without metInputField
                // throws here instead of inside showKeyboard.
                NullChecks.checkExpressionNotNull(aztecText, "metInputField");
                ViewExtensionsKt.showKeyboard(aztecText);
                return;
            }
            case 16: {
                FilePreviewFragment filePreviewFragment = (FilePreviewFragment) boundUi;
                int index = FilePreviewFragment.defaultPosition;
                FilePreviewViewModel viewModel = filePreviewFragment.getViewModel();
                // Any in-flight download job is cancelled and the field is cleared before the
                // cancel coroutine starts, so the field is null afterwards whether or not a job
                // existed.
                CancellableTask job = viewModel.fileDownloadJob;
                if (job != null) {
                    job.cancel(null);
                }
                viewModel.fileDownloadJob = null;
                // The launch adds an empty context, so the coroutine runs with whatever context
                // the view model's scope supplies.
                BuildersKt.launch(
                        app.users.CommonUtils.viewModelScope(viewModel),
                        EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT,
                        new CancelFileDownloadContinuation(
                                viewModel,
                                null));
                return;
            }
            case 17: {
                ForceUpdateActivity forceUpdateActivity = (ForceUpdateActivity) boundUi;
                int index = ForceUpdateActivity.DEFAULT_INDEX;
                forceUpdateActivity.getClass();
                // The market URI is tried first. The https store page opens only when no activity
                // can handle that URI and ActivityNotFoundException is raised.
                try {
                    forceUpdateActivity.startActivity(
                            new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.alrilia"))
                    );
                } catch (ActivityNotFoundException unused) {
                    forceUpdateActivity.startActivity(
                            new Intent("android.intent.action.VIEW", Uri.parse(
                                    "https://play.google.com/store/apps/details?id=com.alrilia")
                            )
                    );
                }
                return;
            }
            case 18: {
                DraftOptionsBottomSheet draftOptionsBottomSheet = (DraftOptionsBottomSheet) boundUi;
                int number = DraftOptionsBottomSheet.DEFAULT_INDEX;
                // DRAFT_MESSAGE_RESULT has to match the key the receiver reads. The result is
                // stored before the sheet's dismiss call.
                FragmentUiKt.putParcelableResult(
                        draftOptionsBottomSheet,
                        "DRAFT_MESSAGE_RESULT",
                        DraftAction.SendNow.INSTANCE
                );
                draftOptionsBottomSheet.dismiss();
                return;
            }
            case 19: {
                ScheduledMessageOptionsBottomSheetDialogFragment scheduledMessageOptionsBottomSheetDialogFragment = (ScheduledMessageOptionsBottomSheetDialogFragment) boundUi;
                int index = ScheduledMessageOptionsBottomSheetDialogFragment.UNSET_VALUE;
                // SCHEDULE_MESSAGE_RESULT has to match the key the receiver reads. WeeklyOption is
                // stored before the sheet's dismiss call.
                FragmentUiKt.putParcelableResult(
                        scheduledMessageOptionsBottomSheetDialogFragment,
                        "SCHEDULE_MESSAGE_RESULT",
                        ScheduleOption.WeeklyOption.INSTANCE
                );
                scheduledMessageOptionsBottomSheetDialogFragment.dismiss();
                return;
            }
            case 20: {
                SelectContactsFragment selectContactsFragment = (SelectContactsFragment) boundUi;
                int index = SelectContactsFragment.DEFAULT_INDEX;
                InvitePeopleViewModel viewModel = selectContactsFragment.getViewModel();
                Iterable<ContactItem> list = (Iterable<ContactItem>) viewModel.existingMembers.getValue();
                ArrayList emails = new ArrayList();
                Iterator<ContactItem> it = list.iterator();
                while (it.hasNext()) {
                    emails.add(((ContactItem) it.next()).email);
                }
                ArrayList validEmails = new ArrayList();
                for (Object obj : emails) {
                    String str = (String) obj;
                    if (app.users.CommonUtils.isValidEmail(str)) {
                        validEmails.add(obj);
                    }
                }
                Iterator it2 = validEmails.iterator();
                while (it2.hasNext()) {
                    viewModel.addEmail((String) it2.next(), new MappingFunction(4));
                }
                // This navigation call runs after every valid email is added, even when no email
                // passed the check.
                NavHostFragment.findNavController(selectContactsFragment)
                        .p();
                return;
            }
            case 21: {
                JumpToFragment jumpToFragment = (JumpToFragment) boundUi;
                int index = JumpToFragment.DEFAULT_INDEX;
                ViewBinding binding = jumpToFragment.getBinding();
                // The binding must be non-null here, so this branch needs the fragment's view
                // binding to exist when clicked.
                NullChecks.checkNotNull(binding);
                EditText etSearch = ((JumpToBinding) binding).etSearch;
                NullChecks.checkExpressionNotNull(etSearch, "etSearch");
                // The keyboard is hidden from the search field before p is called on the nav
                // controller.
                ViewExtensionsKt.hideKeyboard(etSearch);
                NavHostFragment.findNavController(jumpToFragment)
                        .p();
                return;
            }
            case 22: {
                NewMessageFragment newMessageFragment = (NewMessageFragment) boundUi;
                int index = NewMessageFragment.INITIAL_INDEX;
                // Unlike the getCompatActivity branches, this branch uses requireView and
                // requireActivity and calls the dispatcher with no null check. It therefore needs
                // an attached fragment with a view, an activity and a back dispatcher.
                ViewExtensionsKt.hideKeyboard(newMessageFragment.requireView());
                newMessageFragment.requireActivity()
                        .getBackDispatcher()
                        .onBackPressed();
                return;
            }
            case 23: {
                ((SortByBottomSheetDialogFragment) boundUi).bindingDelegate.b(SortOrder.OLDEST);
                return;
            }
            case 24: {
                MessagesPreviewFragment messagesPreviewFragment = (MessagesPreviewFragment) boundUi;
                int index = MessagesPreviewFragment.INITIAL_INDEX;
                CompatActivity compatActivity = messagesPreviewFragment.getCompatActivity();
                if (compatActivity != null) {
                    BackDispatcher backDispatcher = compatActivity.getBackDispatcher();
                    if (backDispatcher != null) {
                        backDispatcher.onBackPressed();
                        return;
                    }
                    return;
                }
                return;
            }
            case 25: {
                NotificationsBinding binding = (NotificationsBinding) boundUi;
                int index = NotificationsFragment.DEFAULT_INDEX;
                // Toggles the switch in code, so the click area does not have to be the switch
                // itself.
                binding.toggleSwitch.toggle();
                return;
            }
            case 26: {
                ChooseRecipientFragment chooseRecipientFragment = (ChooseRecipientFragment) boundUi;
                int index = ChooseRecipientFragment.DEFAULT_INDEX;
                CompatActivity compatActivity = chooseRecipientFragment.getCompatActivity();
                if (compatActivity != null) {
                    BackDispatcher backDispatcher = compatActivity.getBackDispatcher();
                    if (backDispatcher != null) {
                        backDispatcher.onBackPressed();
                        return;
                    }
                    return;
                }
                return;
            }
            case 27: {
                ChooseWorkspaceFragment chooseWorkspaceFragment = (ChooseWorkspaceFragment) boundUi;
                int index = ChooseWorkspaceFragment.ZERO_VALUE;
                CompatActivity compatActivity = chooseWorkspaceFragment.getCompatActivity();
                if (compatActivity != null) {
                    BackDispatcher backDispatcher = compatActivity.getBackDispatcher();
                    if (backDispatcher != null) {
                        backDispatcher.onBackPressed();
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                // Reached for index 28 and any other value not matched above.
                ThreadsFragment threadsFragment = (ThreadsFragment) boundUi;
                int index = ThreadsFragment.DEFAULT_VALUE;
                ViewBinding binding = threadsFragment.getViewBinding();
                NullChecks.checkNotNull(binding);
                ((FragmentThreadsBinding) binding).swipeRefreshLayout.setRefreshing(true);
                ThreadsViewModel threadsViewModel = threadsFragment.getThreadsViewModel();
                ModelScope viewModelScope = app.users.CommonUtils.viewModelScope(threadsViewModel);
                BuildersKt.launch(
                        viewModelScope,
                        threadsViewModel.ioDispatcher,
                        CoroutineStart.DEFAULT,
                        new RefreshThreadsCoroutine(threadsViewModel, null)
                );
                // The player is stopped only after the refresh has launched, so an unset
                // audioPlayer throws after the indicator and the coroutine have already started.
                AudioPlayer audioPlayer = threadsFragment.audioPlayer;
                if (audioPlayer != null) {
                    audioPlayer.stop();
                    return;
                } else {
                    NullChecks.throwUninitializedProperty("audioPlayer");
                    throw null;
                }
            }
        }
    }
}
