/*
 * Routes clicks from many screens through one View.OnClickListener. The constructor stores an
 * integer that picks the behaviour and the object that behaviour acts on; onClick switches on that
 * integer, casts the object to the type the chosen branch needs and calls into it. No branch keeps
 * state of its own: each click reads the two final fields plus whatever the target holds at that
 * moment, so a listener, player or view model set on the target after construction is still seen.
 * Most branches navigate through a NavController or the host activity, switch view visibility,
 * forward the click to a listener held by the target, or start a coroutine in a view model's
 * scope. Nothing checks that a number and its target agree until the cast runs on the click.
 */
package app.click;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.navigation.fragment.NavHostFragment;


import app.attachment.FilePickerObserver;
import app.attachment.PermissionsKt;
import app.attachment.SortOrder;
import app.auth.SwitchLambda;
import app.auth.ViewExtensionsKt;
import app.ui.binding.FragmentInvitePeopleBinding;
import app.binding.ItemMessageBinding;
import com.alrilia.databinding.MessageInputBinding;
import app.calls2.MicStateAction;
import app.channel.NavigationIntentsKt;
import app.channel.members2.MessageActionListener;
import app.channel.members2.MessageViewHolder;
import app.conversation.actions.UiMessageItem;
import app.conversation.files.AudioFileViewHolder;
import app.audio3.AudioPlayer;
import audio.AudioFile;
import app.conversation.messages.SharedMessageViewHolder;
import app.invite.InvitePeopleViewModel;
import app.invite.SendInvitationsAction;
import app.navigation.ChannelBrowserFragmentArgs;

import kotlinx.coroutines.Dispatchers;

import callcontrols.ControlsListener;

import kotlinx.coroutines.BuildersKt;

import androidx.activity.OnBackPressedDispatcher;

import androidx.activity.result.ActivityResultLauncher;

import androidx.navigation.Navigation;
import androidx.navigation.NavDestination;
import androidx.navigation.NavController;

import message.ui.ContentType;
import message.ui.MessageAttachmentUI;


import com.google.android.material.datepicker.MaterialDatePicker;
import com.alrilia.R;
import com.alrilia.feature.auth.signup.createworkspace.CreateWorkspaceNameFragment;
import com.alrilia.feature.auth.signup.lead.VerifyLeadFragment;
import com.alrilia.feature.calls.custom.controls.CallControlsView;
import com.alrilia.feature.calls.custom.controls.ControlAction;
import com.alrilia.feature.calls.staging_area.StagingAreaFragment;
import com.alrilia.feature.calls.ui.options.MoreOptionsDialogFragment;
import com.alrilia.feature.channel.browse.ChannelBrowserFragment;
import com.alrilia.feature.conversation.AttachItemBottomSheetDialogFragment;
import com.alrilia.feature.conversation.DynamicSelectMenuFragment;
import com.alrilia.feature.conversation.data.MessageType;
import com.alrilia.feature.custom_status.clear_after.ClearAfterFragment;
import com.alrilia.feature.custom_status.set_status.SetStatusFragment;
import com.alrilia.feature.custom_views.MessageInputContainerView;
import com.alrilia.feature.emoji_and_gifs.emoji.EmojiPickerDialogFragment;
import com.alrilia.feature.emoji_and_gifs.emoji.EmojiSearchDialogFragment;
import com.alrilia.feature.fenvaro.ui.ImageUrlPreviewFragment;
import com.alrilia.feature.home.invite.InvitePeopleFragment;
import com.alrilia.feature.profile.EditUserProfileDialogFragment;
import com.alrilia.feature.saved_items.SavedItemsFragment;
import com.alrilia.feature.search.SortByBottomSheetDialogFragment;
import com.alrilia.feature.settings.NotificationScheduleSingleDayFragment;
import com.alrilia.feature.settings.NotificationSettingsViewModel;
import com.alrilia.feature.settings.NotificationsFragment;
import com.alrilia.feature.settings.NotificationsScheduleFragment;
import com.alrilia.feature.settings.OnDateEndClickCoroutine;
import com.alrilia.feature.settings.PauseNotificationsFragment;
import com.alrilia.feature.share.ShareFragment;
import com.alrilia.feature.workspace.NotificationSchedule;
import com.alrilia.feature.workspace.NotificationSettings;

import java.util.Calendar;
import java.util.HashMap;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.ViewModelKt;
import kotlin.collections.CollectionsKt;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

/** Click listener whose handler is chosen by {@code actionType} and acts on {@code target}. */
public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * Selects which branch onClick runs. Each branch casts target to its own type, so a mismatched
     * pair throws ClassCastException. Any value outside 0–26 falls to the default branch, which
     * expects a ShareFragment.
     */
    public final int actionType;

    /**
     * The object the selected branch acts on; its required type depends on actionType, for example
     * a View for 22, a Dialog for 25 and a ShareFragment for any number without its own case.
     */
    public final Object target;

    /**
     * Stores both values without validation, so a wrong pairing shows up only when the view is
     * clicked, as a ClassCastException.
     */
    public DispatchingClickListener(int actionType, Object target) {
        this.actionType = actionType;
        this.target = target;
    }

    /**
     * Only branches 0 and 19 use the clicked view v; every other branch works from target alone.
     */
    @Override
    public final void onClick(View v) {
        switch (this.actionType) {
            case 0:
                // Passes both the target and the clicked view to a static handler on
                // OverlayController, which decides what the click means.
                OverlayController.handleContainerClick((OverlayController)this.target, v);
                break;
            case 1:
                // Flips n1 between 1 and 0; any value other than 1 becomes 1.
                MaterialDatePicker picker = (MaterialDatePicker)this.target;
                picker.A1.setEnabled(picker.d1().N());
                picker.y1.toggle();
                picker.n1 = (picker.n1 == 1) ? 0 : 1;
                picker.i1(picker.y1);
                picker.h1();
                break;
            case 2:
                int workspaceNameIndex = CreateWorkspaceNameFragment.INITIAL_INDEX;
                CreateWorkspaceNameFragment workspaceNameFragment = (CreateWorkspaceNameFragment)this.target;
                workspaceNameFragment.submitName();
                break;
            case 3:
                int verifyLeadIndex = VerifyLeadFragment.DEFAULT_INDEX;
                VerifyLeadFragment verifyLeadFragment = (VerifyLeadFragment)this.target;
                // The fragment is handed to a helper that opens an email app from it; the fragment
                // itself is not changed.
                NavigationIntentsKt.openEmailApp(verifyLeadFragment);
                break;
            case 4:
                // The listener is read from the view on each click rather than captured at
                // construction, so replacing it later takes effect at once.
                ControlsListener controlsListener = ((CallControlsView)this.target).controlsListener;
                // With no listener set the click is dropped.
                if (controlsListener != null)
                    controlsListener.onAction(ControlAction.Clicked.INSTANCE);
                break;
            case 5:
                int stagingAreaIndex = StagingAreaFragment.INITIAL_INDEX;
                StagingAreaFragment stagingAreaFragment = (StagingAreaFragment)this.target;
                // Calling getClass on the cast target throws NullPointerException here when target
                // is null, before any permission check runs.
                stagingAreaFragment.getClass();
                // With the camera permission granted the call is joined at once; otherwise the
                // permission is requested and the two callbacks decide what follows.
                if (PermissionsKt.areAllGranted(stagingAreaFragment, CollectionsKt.listOf("android.permission.CAMERA"))) {
                    // joinCall is given a null argument on this path.
                    stagingAreaFragment.getStagingViewModel().joinCall(null);
                } else {
                    PermissionsKt.requestPermission(stagingAreaFragment, "android.permission.CAMERA", R.string.permission_request_camera_for_calls, new SwitchLambda(9, stagingAreaFragment), new MicStateAction(stagingAreaFragment, 1), false);
                }
                break;
            case 6:
                int moreOptionsIndex = MoreOptionsDialogFragment.DEFAULT_INDEX;
                MoreOptionsDialogFragment moreOptionsFragment = (MoreOptionsDialogFragment)this.target;
                // The bundle stays empty, so the invite screen is reached with no arguments from
                // this click.
                Bundle bundle = new Bundle();
                // NavHostFragment.findNavController throws IllegalStateException if this fragment
                // is not hosted inside a navigation graph.
                NavController optionsNavController = NavHostFragment.findNavController(moreOptionsFragment);
                NavDestination optionsDestination = optionsNavController.getCurrentDestination();
                // Navigates only when the destination lookup is non-null and resolves this action
                // id; otherwise the click does nothing.
                if (optionsDestination != null && optionsDestination.getAction(R.id.toInvitePeopleFragment) != null) {
                    // Passing null navigation options means the options declared on the action
                    // itself apply.
                    optionsNavController.navigate(R.id.toInvitePeopleFragment, bundle, null);
                }
                break;
            case 7:
                int channelBrowserIndex = ChannelBrowserFragment.INITIAL_INDEX;
                ChannelBrowserFragment channelBrowserFragment = (ChannelBrowserFragment)this.target;
                NavController navController = NavHostFragment.findNavController(channelBrowserFragment);
                // The section id is read before the lookup, so it is forwarded unchanged, even
                // when null.
                String channelBrowserSectionId = ((ChannelBrowserFragmentArgs)channelBrowserFragment.viewModelDelegate.getValue()).getChannelBrowserSectionId();
                // The section id passes through this map before being copied into the Bundle that
                // navigate receives.
                HashMap<String, String> hashMap = new HashMap();
                hashMap.put("channel_browser_section_id", channelBrowserSectionId);
                NavDestination destination = navController.getCurrentDestination();
                // Same guard as in case 6: without a destination that resolves the action, nothing
                // happens.
                if (destination != null)
                    if (destination.getAction(R.id.actionFromBrowserToAddChannel) != null) {
                        Bundle sectionArgs = new Bundle();
                        // The key was put just above, so this check always passes and a null
                        // section id is stored as a null string.
                        if (hashMap.containsKey("channel_browser_section_id")) {
                            String value = hashMap.get("channel_browser_section_id");
                            sectionArgs.putString("channel_browser_section_id", value);
                        }
                        // The new screen reads the section id from the Bundle under the key
                        // channel_browser_section_id.
                        navController.navigate(R.id.actionFromBrowserToAddChannel, sectionArgs, null);
                    }
                break;
            case 8:
                FilePickerObserver fileSelectionObserver = ((AttachItemBottomSheetDialogFragment)this.target).fileSelectionObserver;
                ActivityResultLauncher attachFiles = fileSelectionObserver.attachFiles;
                attachFiles.launch("*/*", null);
                break;
            case 9:
                int selectMenuIndex = DynamicSelectMenuFragment.STATE_NONE;
                DynamicSelectMenuFragment selectMenuFragment = (DynamicSelectMenuFragment)this.target;
                // requireActivity throws IllegalStateException if the fragment is not attached to
                // an activity when the click arrives.
                selectMenuFragment.requireActivity().e().d();
                break;
            case 10:
                MessageViewHolder messageViewHolder = (MessageViewHolder)this.target;
                UiMessageItem currentMessage = messageViewHolder.currentMessage;
                MessageType pending = MessageType.pending;
                // The type is read once and compared by identity with the pending constant, which
                // works because both come from the same MessageType.
                MessageType messageType = currentMessage.type;
                // A pending message only shows its sending label and hides the failed one; the
                // click is not forwarded.
                if (messageType == pending) {
                    ItemMessageBinding itemBinding = messageViewHolder.getBinding();
                    TextView sendingLabel = itemBinding.tvSendingLabel;
                    ViewExtensionsKt.show(sendingLabel);
                    TextView failedLabel = itemBinding.tvFailedLabel;
                    ViewExtensionsKt.hide(failedLabel);
                } else if (!currentMessage.isLocked || messageType.isRecurringMessageSet()) {
                    MessageActionListener messageListener = messageViewHolder.listener;
                    if (messageListener != null) {
                        // The message is read again from the holder rather than from
                        // currentMessage, so the listener gets whatever the holder holds at this
                        // moment.
                        messageListener.onMessageClick(messageViewHolder.currentMessage);
                    }
                }
                break;
            case 11:
                AudioFileViewHolder audioViewHolder = (AudioFileViewHolder)this.target;
                AudioPlayer player = audioViewHolder.player;
                // Without a player the click is ignored.
                if (player != null) {
                    AudioFile audioFile = audioViewHolder.audioFile;
                    // The stored playback position goes along with the file so that playback of
                    // this file can resume from where this holder last recorded it.
                    player.toggle(audioFile, audioViewHolder.playbackPosition);
                    // Runs after toggle so the holder shows the state that results from this
                    // click.
                    audioViewHolder.updatePlayback(player.getState());
                }
                break;
            case 12:
                int clearAfterIndex = ClearAfterFragment.DEFAULT_CODE;
                ClearAfterFragment clearAfterFragment = (ClearAfterFragment)this.target;
                // The date picker itself is built and shown by the fragment; this branch only
                // triggers it.
                clearAfterFragment.showDatePicker();
                break;
            case 13:
                int setStatusIndex = SetStatusFragment.DEFAULT_TAG_INDEX;
                SetStatusFragment setStatusFragment = (SetStatusFragment)this.target;
                FragmentActivity statusActivity = setStatusFragment.getActivity();
                // Back dispatch happens only while an activity is present; otherwise the click is
                // a no-op.
                if (statusActivity != null) {
                    // Pressing back through the dispatcher lets registered back callbacks run
                    // before the default back handling.
                    OnBackPressedDispatcher statusBackDispatcher = statusActivity.getOnBackPressedDispatcher();
                    if (statusBackDispatcher != null)
                        statusBackDispatcher.onBackPressed();
                }
                break;
            case 14:
                MessageInputContainerView inputContainerView = (MessageInputContainerView)this.target;
                // The binding is fetched from the container view each time, so the swap applies to
                // whatever layout it currently holds.
                MessageInputBinding messageInputBinding = inputContainerView.getBinding();
                View view = messageInputBinding.layoutMessageActions;
                // 0 is View.VISIBLE and 8 is View.GONE. The actions row appears and the text field
                // leaves the layout, taking no space.
                view.setVisibility(0);
                View textFieldView = messageInputBinding.layoutTextFiled;
                textFieldView.setVisibility(8);
                break;
            case 15:
                int emojiPickerIndex = EmojiPickerDialogFragment.defaultPosition;
                EmojiPickerDialogFragment emojiPickerFragment = (EmojiPickerDialogFragment)this.target;
                // Shown under the tag "EmojiSearch".
                new EmojiSearchDialogFragment().show(emojiPickerFragment.Y(), "EmojiSearch");
                break;
            case 16:
                int imagePreviewIndex = ImageUrlPreviewFragment.DEFAULT_VALUE;
                ImageUrlPreviewFragment imagePreviewFragment = (ImageUrlPreviewFragment)this.target;
                FragmentActivity previewActivity = imagePreviewFragment.getActivity();
                if (previewActivity != null) {
                    // Same back-dispatch path as case 13, applied to the image preview screen.
                    OnBackPressedDispatcher previewBackDispatcher = previewActivity.getOnBackPressedDispatcher();
                    if (previewBackDispatcher != null)
                        previewBackDispatcher.onBackPressed();
                }
                break;
            case 17:
                int invitePeopleIndex = InvitePeopleFragment.DEFAULT_FLAG;
                InvitePeopleFragment invitePeopleFragment = (InvitePeopleFragment)this.target;
                androidx.viewbinding.ViewBinding viewBinding = invitePeopleFragment.getBinding();
                ((FragmentInvitePeopleBinding)viewBinding).inviteButton.setEnabled(false);
                InvitePeopleViewModel invitePeopleViewModel = invitePeopleFragment.viewModel;
                // SendInvitationsAction runs on the IO dispatcher inside the view model's scope,
                // so the work is cancelled if that view model is cleared.
                BuildersKt.launch(ViewModelKt.getViewModelScope(invitePeopleViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new SendInvitationsAction(invitePeopleViewModel, null));
                break;
            case 18:
                int sharedMessageIndex = SharedMessageViewHolder.DEFAULT_MAX_VISIBLE_FILES;
                SharedMessageViewHolder sharedMessageViewHolder = (SharedMessageViewHolder)this.target;
                MessageAttachmentUI uiModel = sharedMessageViewHolder.uiState;
                // URLUtil.isValidUrl returns false for null, so a missing uiState or authorLink
                // means no callback.
                String url = (uiModel != null) ? uiModel.authorLink : null;
                if (URLUtil.isValidUrl(url)) {
                    ContentType contentType = ContentType.LINK;
                    // ContentType.LINK tells the listener that the clicked item is a link;
                    // listener is read directly from the holder with no null check.
                    sharedMessageViewHolder.listener.onLinkClicked(url, contentType);
                }
                break;
            case 19:
                DialogFragment profileDialogFragment = (EditUserProfileDialogFragment)this.target;
                int profileIndex = EditUserProfileDialogFragment.DEFAULT_INDEX;
                // The keyboard is hidden from the clicked view first; this step is skipped when v
                // is null.
                if (v != null)
                    ViewExtensionsKt.hideKeyboard(v);
                // The dialog is dismissed after the keyboard step, whether or not that step ran.
                profileDialogFragment.dismiss();
                break;
            case 20:
                int savedItemsIndex = SavedItemsFragment.INITIAL_POSITION;
                SavedItemsFragment savedItemsFragment = (SavedItemsFragment)this.target;
                // Null when the fragment has no host activity, and then nothing is finished.
                Activity activity = savedItemsFragment.getActivity();
                if (activity != null)
                    activity.finish();
                break;
            case 21:
                SortByBottomSheetDialogFragment sortByFragment = (SortByBottomSheetDialogFragment)this.target;
                // This branch always applies MOST_RECENT; other sort choices are not set here.
                sortByFragment.bindingDelegate.setSortOrder(SortOrder.MOST_RECENT);
                break;
            case 22:
                int singleDayIndex = NotificationScheduleSingleDayFragment.DEFAULT_ID;
                // Here target is a View, not a fragment.
                Navigation.findNavController((View)this.target).navigateUp();
                break;
            case 23:
                int notificationsIndex = NotificationsFragment.DEFAULT_INDEX;
                NotificationsFragment notificationsFragment = (NotificationsFragment)this.target;
                // The settings screen is opened for this exact channel id string.
                NavigationIntentsKt.openChannelNotificationSettings(notificationsFragment.requireContext(), "ALRILIA_NOTIFICATIONS_CHANNEL_ID");
                break;
            case 24:
                int scheduleIndex = NotificationsScheduleFragment.defaultIndex;
                NotificationsScheduleFragment scheduleFragment = (NotificationsScheduleFragment)this.target;
                NotificationSettingsViewModel viewModel = scheduleFragment.getViewModel();
                // The current settings value is read once; a later change to the settings does not
                // affect this click.
                NotificationSettings value = viewModel.notificationSettings.d();
                // Settings, schedule and a parseable start time must all be present; if any is
                // null the click does nothing.
                if (value != null) {
                    NotificationSchedule schedule = value.schedule;
                    if (schedule != null) {
                        // parseTime returns null for a start time it cannot read, which is what
                        // the guard below tests.
                        Calendar startTime = NotificationSettingsViewModel.parseTime(schedule.global.startTime);
                        if (startTime != null)
                            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OnDateEndClickCoroutine(viewModel, startTime, null));
                    }
                }
                break;
            case 25:
                int scheduleDialogIndex = NotificationsScheduleFragment.defaultIndex;
                ((Dialog)this.target).dismiss();
                break;
            case 26:
                PauseNotificationsFragment pauseFragment = (PauseNotificationsFragment)this.target;
                int pauseIndex = PauseNotificationsFragment.DEFAULT_INDEX;
                // The pause itself is carried out inside confirmPause; this branch only triggers
                // it.
                pauseFragment.confirmPause();
                break;
            default:
                int shareIndex = ShareFragment.INITIAL_INDEX;
                // Reached for every number other than 0 through 26, including negative ones, so
                // any such listener needs a ShareFragment as its target.
                ShareFragment shareFragment = (ShareFragment)this.target;
                NavController shareNavController = NavHostFragment.findNavController(shareFragment);
                // The workspace chooser is opened with an empty bundle, so it gets no arguments
                // from this click.
                Bundle shareBundle = new Bundle();
                NavDestination shareDestination = shareNavController.getCurrentDestination();
                // Same guard as in case 6, for the action to the workspace chooser.
                if (shareDestination != null && shareDestination.getAction(R.id.fromShareToChooseWorkspace) != null) {
                    shareNavController.navigate(R.id.fromShareToChooseWorkspace, shareBundle, null);
                }
                break;
        }
    }
}
