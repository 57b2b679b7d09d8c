/*
 * Routes a single View click to one of many actions, chosen by the integer kind given at
 * construction, each run against the stored target object. onClick switches on kind, casts target
 * to the type that branch expects and then acts: it navigates, launches view-model coroutines,
 * starts activities, shows pickers or invokes stored callbacks. Both fields are final, so one
 * instance always performs the same action, and a kind paired with a target of the wrong type
 * fails with ClassCastException at the first click rather than at construction.
 */
package app.click;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.media3.ui.c_2;

import kotlinx.coroutines.Dispatchers;

import c2.d0_2;
import c2.y_2;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.alrilia.R;
import com.alrilia.feature.auth.login.manual.WorkspaceEntryFragment;
import com.alrilia.feature.auth.signup.createworkspace.CreateAccountFragment;
import com.alrilia.feature.calls.CallIntentData;
import com.alrilia.feature.calls.AlriliaCallsActivity;
import com.alrilia.feature.calls.AlriliaCallsViewModel;
import com.alrilia.feature.calls.ui.invite.InviteCallParticipantsDialogFragment;
import com.alrilia.feature.calls.ui.options.MoreOptionsDialogFragment;
import com.alrilia.feature.channel.create.NewChannelFragment;
import com.alrilia.feature.channel.details.ChannelDetailsFragment;
import com.alrilia.feature.channel.details.ChannelDetailsViewModel;
import com.alrilia.feature.channel.details.CloseConversationAction;
import com.alrilia.feature.channel.edit.EditChannelFragment;
import com.alrilia.feature.channel.members.AddPeopleActivity;
import com.alrilia.feature.channel.notification.ChannelNotificationSettingsFragment;
import com.alrilia.feature.conversation.AttachItemBottomSheetDialogFragment;
import com.alrilia.feature.conversation.ChannelMessagesFragment;
import com.alrilia.feature.conversation.MessageFailedActionsBottomSheetDialogFragment;
import com.alrilia.feature.conversation.data.ConversationItem;
import com.alrilia.feature.conversation.share.MessageShareActivity;
import com.alrilia.feature.custom_status.clear_after.ClearAfterFragment;
import com.alrilia.feature.custom_status.set_status.SetStatusFragment;
import com.alrilia.feature.custom_views.DmRestrictedPermissionView;
import com.alrilia.feature.emoji_and_gifs.EmojisAndGifsFragment;
import com.alrilia.feature.home.drafts_and_scheduled.DraftsAndScheduledFragment;
import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftOptionsBottomSheet;
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduledMessageOptionsBottomSheetDialogFragment;
import com.alrilia.feature.newmessage.NewMessageViewModel;

import kotlinx.coroutines.BuildersKt;

import androidx.activity.OnBackPressedDispatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

import app.conversation.files.AudioAttachmentViewHolder;
import app.audio3.AudioPlayer;
import com.alrilia.databinding.FragmentEditChannelBinding;
import com.alrilia.databinding.FragmentNewChannelBinding;
import app.callbacks.ActionDispatcher;
import app.callbacks.ActionDispatcher2;
import calls.group.Listener;
import calls.group.ParticipantEvent;
import channel.CreateChannelSuspend;
import channel.NewChannelFragmentArgs;
import channel.NewChannelViewModel;
import channel.edit.EditChannelItem;
import channel.edit.EditChannelViewModel;
import app.channel.edit.UpdateDescriptionCallback;
import app.channel.members2.ChannelIntroViewHolder;
import app.channel.update.ChannelType;
import app.conversation.actions.AttachCameraPermissionAction;
import app.conversation.actions.AttachItemInvoker;
import app.conversation.actions.ChannelMessagesAction;
import app.conversation.actions.ConversationViewModel;
import app.conversation.share.JoinChannelCallback;
import app.home.OpenDirectChannelWithUserUseCase;
import app.draft.action.DraftAction;
import app.callback.CustomEmojiAdapter;
import app.callback.CustomEmojiUi;
import app.callback.EmojiItem;
import fenvaro.adapter.FileItemViewHolder;
import fenvaro.adapter.VideoPreviewViewHolder;
import app.chat.attachments.FileEventListener;
import message.ui.LinkPreviewUI;
import app.messages.links.InteractiveElementsViewHolder;
import app.scheduled.ScheduleOption;
import app.status.CustomDateTime;
import app.auth.FragmentUiKt;
import app.dispatch3.DispatchingClickListener;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;
import androidx.fragment.app.FragmentActivity;

/**
 * One listener class serves many screens; callers create it with a kind and the object that kind's
 * branch casts to, then attach it with setOnClickListener.
 */
public final class ClickHandler implements View.OnClickListener {

    /**
     * Selects the branch in onClick; any value not matched by an explicit case falls to the
     * default branch.
     */
    public final int kind;
    /**
     * Owner of the action; its runtime type must match what the chosen kind casts to, and some
     * branches tolerate null only where they check for it.
     */
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0: {
                // The branch's whole effect is a call to k with the opposite of the current U0
                // flag, so successive clicks alternate the value passed in.
                c_2 playerView = (c_2) this.target;
                playerView.k(!playerView.U0);
                return;
            }

            case 1: {
                c_2 playerView = ((c_2.i_2) this.target).this$0$;
                y_2 player = playerView.S0;
                // The parameter rebuild runs only when S0 is set and K(29) returns true; in every
                // other case the click does nothing, and J stays open.
                if (player != null && player.K(29)) {
                    d0_2 trackSelectionParameters =
                            playerView.S0.V();
                    // The new parameters are built from the current ones returned by V, then
                    // passed back through w before J is dismissed.
                    playerView.S0.w(
                            trackSelectionParameters
                                    .a()
                                    .b(3)
                                    .d()
                                    .f()
                                    .h()
                                    .a());
                    playerView.J.dismiss();
                }
                return;
            }

            case 3: {
                ua.e_2 self = (ua.e_2) this.target;
                EditText editText = self.i;
                // Without the EditText nothing happens; q runs whenever the field exists, even if
                // its Editable is null and so nothing was cleared.
                if (editText != null) {
                    Editable ed = editText.getText();
                    if (ed != null) {
                        ed.clear();
                    }
                    self.q();
                }
                return;
            }

            case 4: {
                WorkspaceEntryFragment self = (WorkspaceEntryFragment) this.target;
                // Back navigation goes through the fragment's NavController, so it pops only this
                // navigation graph's stack and never finishes the activity.
                NavHostFragment.findNavController(self).popBackStack();
                return;
            }

            case 5: {
                CreateAccountFragment self = (CreateAccountFragment) this.target;
                // The fragment's arguments decide how to leave: when shouldFinishActivity is true
                // the host activity is finished, and the activity may already be detached, hence
                // the null check.
                if (self.getArgs().shouldFinishActivity()) {
                    Activity activity = self.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                } else {
                    NavHostFragment.findNavController(self).popBackStack();
                }
                return;
            }

            case 6: {
                Listener listener = (Listener) this.target;
                // A null listener turns the click into a no-op instead of throwing.
                if (listener != null) {
                    listener.onEvent(ParticipantEvent.StopScreenShare.INSTANCE);
                }
                return;
            }

            case 7: {
                InviteCallParticipantsDialogFragment self = (InviteCallParticipantsDialogFragment) this.target;
                app.ui.callbacks.InviteCallParticipantsViewModel viewModel = self.getViewModel();
                String callId = self.callId;
                String activeUserId = self.activeUserId;
                String workspaceId = self.workspaceId;
                // All three identifiers are read from the dialog and checked before the coroutine
                // is built, so a missing one throws here on the main thread rather than inside the
                // view-model scope.
                Intrinsics.checkNotNullParameter(callId, "callId");
                Intrinsics.checkNotNullParameter(activeUserId, "activeUserId");
                Intrinsics.checkNotNullParameter(workspaceId, "workspaceId");
                // The invite runs in the view model's scope, so it is cancelled when that view
                // model is cleared, not when the dialog closes.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new app.ui.callbacks.InvitePeopleCoroutine(viewModel, callId, workspaceId, activeUserId, null));
                return;
            }

            case 8: {
                MoreOptionsDialogFragment fragment = (MoreOptionsDialogFragment) this.target;
                AlriliaCallsViewModel viewModel = fragment.getViewModel();
                // The speakerphone toggle runs on the default dispatcher; launch returns at once,
                // so navigateUp closes the options dialog without waiting for the toggle to
                // finish.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new app.calls.domain.ToggleSpeakerphoneCoroutine(viewModel, null));
                NavHostFragment.findNavController(fragment).navigateUp();
                return;
            }

            case 9: {
                NewChannelFragment newChannelFragment = (NewChannelFragment) this.target;
                // Name and visibility are read from the binding at click time, so they reflect
                // whatever the user has typed and toggled right now.
                String channelName = ((FragmentNewChannelBinding) newChannelFragment.getBinding()).nameInput.getText();
                boolean isPublic = ((FragmentNewChannelBinding) newChannelFragment.getBinding()).publicSwitch.isChecked();
                NewChannelViewModel viewModel = newChannelFragment.getViewModel();
                String channelBrowserSectionId = ((NewChannelFragmentArgs) newChannelFragment.args.getValue()).getChannelBrowserSectionId();
                Intrinsics.checkNotNullParameter(channelName, "name");
                // Visibility comes from the switch: checked gives ChannelType.Public and unchecked
                // gives Private, and only the type's getType value is passed on.
                ChannelType channelType = isPublic ? ChannelType.Public : ChannelType.Private;
                // Creation runs on the IO dispatcher in the view model's scope, carrying the
                // section id from the navigation arguments, which may be null.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new CreateChannelSuspend(
                        viewModel, channelName, channelType.getType(),
                        channelBrowserSectionId, null
                ));
                return;
            }

            case 10: {
                ChannelDetailsFragment self = (ChannelDetailsFragment) this.target;
                ChannelDetailsViewModel viewModel = self.getViewModel();
                // Closing the conversation is started on the IO dispatcher; this handler neither
                // waits for it nor navigates afterwards.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new CloseConversationAction(viewModel, null));
                return;
            }

            case 11: {
                EditChannelFragment self = (EditChannelFragment) this.target;

                String name = ((FragmentEditChannelBinding) self.getBinding()).nameInput.getText();
                Intrinsics.checkNotNullParameter(name, "<this>");
                // Accepts 1 to 80 characters made only of lowercase letters (Unicode Ll), digits,
                // underscore and hyphen; for example "team-a_1" matches while "Team", "my team"
                // and the empty string do not.
                Pattern pattern = Pattern.compile("^[\\p{Ll}0-9_-]{1,80}$");
                Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
                // Validation runs on the untrimmed text; since the pattern allows no whitespace, a
                // name that passes is already trimmed, so the later trim leaves it unchanged.
                if (!pattern.matcher(name).matches()) {
                    FragmentEditChannelBinding viewBinding = (FragmentEditChannelBinding) self.getBinding();
                    String string = self.getString(R.string.invalid_channel_name);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    // On an invalid name the error is shown on the input and nothing else happens;
                    // the save button stays enabled.
                    viewBinding.nameInput.setError(string);
                } else {
                    ((FragmentEditChannelBinding) self.getBinding()).saveButton.setEnabled(false);

                    final EditChannelViewModel viewModel = self.viewModel;
                    // viewModel is a late-initialised property; reading it before assignment
                    // throws UninitializedPropertyAccessException, and the following throw only
                    // satisfies the compiler.
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }

                    String newChannelName =
                            kotlin.text.StringsKt.trim(((FragmentEditChannelBinding) self.getBinding()).nameInput.getText()).toString();
                    String newChannelDescription =
                            kotlin.text.StringsKt.trim(((FragmentEditChannelBinding) self.getBinding()).descriptionInput.getText()).toString();
                    // This callback is the single place the outcome is reported, whichever path
                    // below runs.
                    ActionDispatcher2 callback = new ActionDispatcher2(6, self);
                    Intrinsics.checkNotNullParameter(newChannelName, "newName");
                    Intrinsics.checkNotNullParameter(newChannelDescription, "newDescription");
                    // The first item of the view model's state is taken as the channel being
                    // edited; with no items the callback is told FALSE and no update is sent.
                    EditChannelItem currentItem = (EditChannelItem) kotlin.collections.CollectionsKt.firstOrNull(viewModel.stateFlow.getItems());
                    if (currentItem != null) {
                        // When the name changed, the name update runs first and
                        // UpdateDescriptionCallback chains the description update and the result
                        // after it; an unchanged name skips straight to updating the description.
                        if (!Intrinsics.areEqual(newChannelName, currentItem.channelName)) {
                            app.ui.base.BaseViewModel.launchInScope(
                                    viewModel,
                                    new channel.edit.UpdateNameCoroutine(viewModel, currentItem, newChannelName, null),
                                    new UpdateDescriptionCallback(
                                            viewModel, currentItem, newChannelDescription, callback
                                    ), 1
                            );
                        } else {
                            viewModel.updateDescription(currentItem, newChannelDescription, callback);
                        }
                    } else {
                        callback.b(Boolean.FALSE);
                    }
                }
                return;
            }

            case 12: {
                kotlin.jvm.functions.Function0 function = (kotlin.jvm.functions.Function0) this.target;
                // The stored zero-argument function runs on every click; the clicked view is not
                // passed to it.
                function.invoke();
                return;
            }

            case 13: {
                ChannelNotificationSettingsFragment self = (ChannelNotificationSettingsFragment) this.target;
                channel.notification.settings.ChannelNotificationSettingsViewModel viewModel = self.getViewModel();
                // The current UI state is read once; while it is still null the click does
                // nothing.
                channel.notification.settings.ChannelNotificationSettingsState data = (channel.notification.settings.ChannelNotificationSettingsState) viewModel.uiState.getValue();
                if (data != null) {
                    // The mute flag is the inverse of the current desktop-notification setting:
                    // with notifications enabled the Params carry false, and with them disabled
                    // they carry true.
                    boolean shouldMute = !data.isDesktopNotificationsEnabled;
                    app.channel.SetChannelMutedUseCase.Params params = new app.channel.SetChannelMutedUseCase.Params(
                            data.id,
                            shouldMute
                    );
                    ActionDispatcher callback = new ActionDispatcher(8, viewModel);
                    // The use case receives the channel id and flag, and the ActionDispatcher
                    // built on the view model receives its outcome.
                    viewModel.toggleChannelMuteSettingsUseCase.execute(params, callback);
                }
                return;
            }

            case 14: {
                AttachItemBottomSheetDialogFragment self = (AttachItemBottomSheetDialogFragment) this.target;
                // The flag is set before the permission request, so it is already true when either
                // permission callback runs.
                self.isInitialized = true;

                AttachCameraPermissionAction cameraPermissionAccept = new AttachCameraPermissionAction(self, 1);
                AttachItemInvoker attachItem = new AttachItemInvoker(self, 1);

                // Requests the camera permission without first showing a rationale screen; the two
                // actions handle the granted path and the attach path.
                app.attachment.PermissionsKt.requestPermissionWithoutRationale(
                        self,
                        self.cameraPermission,
                        R.string.permission_request_camera_rationale,
                        cameraPermissionAccept,
                        attachItem
                );
                return;
            }

            case 15: {
                ChannelMessagesFragment self = (ChannelMessagesFragment) this.target;
                // A new call starts only when none is active; otherwise the user is asked to
                // confirm leaving the current call, and the ChannelMessagesAction given to that
                // dialog is what runs next.
                if (!self.hasActiveCall()) {
                    // Call data is built from this channel's id, with a null second argument and
                    // true as the third.
                    CallIntentData callData = new CallIntentData.CreateCallData(self.getChannelId(), null, true);
                    AlriliaCallsActivity.Launcher.launch(self.requireContext(), callData);
                } else {
                    ChannelMessagesAction action = new ChannelMessagesAction(self, 2);
                    self.confirmLeaveActiveCall(action);
                }
                return;
            }

            case 16: {
                MessageFailedActionsBottomSheetDialogFragment self = (MessageFailedActionsBottomSheetDialogFragment) this.target;
                // Copying happens only if a copy callback was set, but the sheet is dismissed in
                // every case.
                kotlin.jvm.functions.Function1 function1 = self.onCopyText;
                if (function1 != null) {
                    CharSequence charSequence = self.messageText;
                    // messageText is late-initialised; clicking copy before it is assigned throws.
                    if (charSequence == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("messageText");
                        throw null;
                    }
                    function1.invoke(charSequence);
                }
                self.dismiss();
                return;
            }

            case 17: {
                ChannelIntroViewHolder holder = (ChannelIntroViewHolder) this.target;
                // The activity is started from the clicked view's context, so no Activity
                // reference is held by the holder.
                Context context = view.getContext();
                if (context != null) {
                    Intent intent = new Intent(context, AddPeopleActivity.class);
                    String str = holder.channelId;
                    // channelId must have been bound before the click, otherwise this throws
                    // before any Intent is sent.
                    if (str == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("channelId");
                        throw null;
                    }
                    // AddPeopleActivity receives the channel id under the EXTRA_CHANNEL_ID key.
                    intent.putExtra("EXTRA_CHANNEL_ID", str);
                    context.startActivity(intent);
                }
                return;
            }

            case 18: {
                AudioAttachmentViewHolder holder = (AudioAttachmentViewHolder) this.target;
                FileEventListener listener = holder.listener;
                if (listener != null) {
                    // Removal is reported to the listener first, whatever the playback state.
                    listener.onFileRemoved(holder.t());
                }
                // The play/pause button's tag is compared with the pause icon's resource id; only
                // when they are equal is the player stopped.
                if (Intrinsics.areEqual(((ImageView) holder.binding.playPauseButton).getTag(), Integer.valueOf(R.drawable.ic_pause_circle))) {
                    AudioPlayer player = holder.player;
                    if (player != null) {
                        player.stop();
                    }
                }
                return;
            }

            case 19: {
                InteractiveElementsViewHolder holder = (InteractiveElementsViewHolder) this.target;
                LinkPreviewUI linkPreviewUI = holder.data;
                // Nothing happens unless both the bound preview data and its message id are
                // present.
                if (linkPreviewUI != null) {
                    String messageId = linkPreviewUI.messageId;
                    if (messageId != null) {
                        holder.spacing.b(messageId);
                    }
                }
                return;
            }

            case 20: {
                MessageShareActivity activity = (MessageShareActivity) this.target;
                Intent intent = activity.getIntent();
                // The public-channel flag is read from the launching Intent, defaulting to false
                // when the extra or the Intent is missing.
                boolean fromChannel =
                        intent != null ? intent.getBooleanExtra("extra_sharing_from_public_channel", false) : false;
                if (fromChannel) {
                    NewMessageViewModel newMessageViewModel = activity.newMessageViewModel;
                    if (newMessageViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("newMessageViewModel");
                        throw null;
                    }
                    // With nobody selected, the message goes to the public channel itself
                    if (newMessageViewModel.selectedUsers.isEmpty()) {
                        ConversationViewModel conversationViewModel = activity.conversationViewModel;
                        if (conversationViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("conversationViewModel");
                            throw null;
                        }
                        ConversationItem conversationItem = conversationViewModel.getFirstItem();
                        ConversationItem.PublicChannelItem participant = conversationItem instanceof ConversationItem.PublicChannelItem ? (ConversationItem.PublicChannelItem) conversationItem : null;
                        // Membership decides the path: a member shares straight away, while a
                        // non-member first joins the channel and JoinChannelCallback takes over
                        // from there.
                        if ((participant != null ? participant.isMember : false)) {
                            NewMessageViewModel newMessageViewModel1 = activity.newMessageViewModel;
                            if (newMessageViewModel1 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("newMessageViewModel");
                                throw null;
                            }
                            String userId = newMessageViewModel1.selectedUserId;
                            // The share is skipped silently when no user id has been recorded.
                            if (userId != null) {
                                activity.shareMessage(userId);
                            }
                        } else {
                            ConversationViewModel conversationViewModel1 = activity.conversationViewModel;
                            if (conversationViewModel1 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("conversationViewModel");
                                throw null;
                            }
                            conversationViewModel1.joinChannel(null, new JoinChannelCallback(activity, 1));
                        }
                        return;
                    }
                }
                Intent intent2 = activity.getIntent();
                boolean fromChannel2 =
                        intent2 != null ? intent2.getBooleanExtra("extra_sharing_from_public_channel", false) : false;
                // Reached when selected users exist or the share did not come from a public
                // channel; only the latter with nobody selected shares directly.
                if (!fromChannel2) {
                    NewMessageViewModel newMessageViewModel = activity.newMessageViewModel;
                    if (newMessageViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("newMessageViewModel");
                        throw null;
                    }
                    if (newMessageViewModel.selectedUsers.isEmpty()) {
                        NewMessageViewModel newMessageViewModel1 = activity.newMessageViewModel;
                        if (newMessageViewModel1 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("newMessageViewModel");
                            throw null;
                        }
                        String userId2 = newMessageViewModel1.selectedUserId;
                        // A missing user id is replaced rather than skipping the share, unlike the
                        // public-channel path above.
                        if (userId2 == null) {
                            userId2 = "";
                        }
                        activity.shareMessage(userId2);
                        return;
                    }
                }
                // Reached only when at least one user is selected; for example, sharing from a
                // public channel with two users selected passes both early branches and lands
                // here.
                NewMessageViewModel viewModel = activity.newMessageViewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("newMessageViewModel");
                    throw null;
                }
                app.conversation.share.ShareUrlHandler shareUrlHandler = new app.conversation.share.ShareUrlHandler(activity, 1);
                Iterable iterable = viewModel.selectedUsers;
                ArrayList userIdList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
                Iterator it = iterable.iterator();
                // Every selected entry is cast to SearchResult.Direct to read its user id; an
                // entry of any other type would throw ClassCastException.
                while (it.hasNext()) {
                    userIdList.add(((com.alrilia.feature.newmessage.SearchResult.Direct) it.next()).userId);
                }
                // Converting to a set drops repeated ids, so selecting the same user twice still
                // opens a channel with that user once.
                Set userIds = kotlin.collections.CollectionsKt.toSet(userIdList);
                OpenDirectChannelWithUserUseCase.Params params = new OpenDirectChannelWithUserUseCase.Params(null, userIds, true);
                // The dispatcher receives the result of opening the direct channel and passes it
                // on to the share handler built above.
                app.text.KindDispatcher dispatcher = new app.text.KindDispatcher(viewModel, 3, shareUrlHandler);
                viewModel.openDirectChannelUseCase.execute(params, dispatcher);
                return;
            }

            case 21: {
                ClearAfterFragment fragment = (ClearAfterFragment) this.target;
                CustomDateTime customDateTime = fragment.customDateTime;
                // Without a stored custom date and time no picker is shown.
                if (customDateTime != null) {
                    MaterialTimePicker.Builder builder = new MaterialTimePicker.Builder();
                    builder.setTitleText(fragment.getString(R.string.custom_status_time_picker_title));
                    // Preset the picker's period, hour and minute
                    int hour = customDateTime.hour;
                    // The hour also sets the period: hours below 12 give AM and the rest PM. For
                    // example, 9 gives AM and 15
                    // gives PM.
                    builder.setHour(hour);
                    int minute = customDateTime.minute;
                    // The modulo keeps the minute within 0 to 59; for example, 75 becomes 15.
                    builder.setMinute(minute % 60);
                    // MaterialTimePicker uses 1 for the 24-hour clock and 0 for the 12-hour clock,
                    // chosen here from the device's system setting.
                    builder.setTimeFormat(DateFormat.is24HourFormat(fragment.requireContext()) ? 1 : 0);
                    MaterialTimePicker timePicker = builder.build();
                    DispatchingClickListener positiveClickListener =
                            new DispatchingClickListener(timePicker, 7, fragment);
                    // The listener is added before the picker is shown, so it is in place from the
                    // start.
                    timePicker.addOnPositiveButtonClickListener(positiveClickListener);
                    // The picker is shown on the activity's fragment manager under the tag
                    // MaterialTimePicker, so it lives outside this fragment's child fragments.
                    timePicker.show(fragment.requireActivity().getSupportFragmentManager(), "MaterialTimePicker");
                }
                return;
            }

            case 22: {
                SetStatusFragment fragment = (SetStatusFragment) this.target;
                // The picker is created fresh on each click and shown under the tag EmojiPicker;
                // its arguments are fixed here and do not depend on the fragment's state.
                EmojisAndGifsFragment.Factory.create(null, null, 11).show(fragment.Y(), "EmojiPicker");
                return;
            }

            case 23: {
                DmRestrictedPermissionView permissionView = (DmRestrictedPermissionView) this.target;
                // The view only forwards the click to its close callback and does not hide itself
                // here.
                permissionView.onCloseDmPermissionInfo.invoke();
                return;
            }

            case 24: {
                CustomEmojiAdapter.CustomEmojiViewHolder holder = (CustomEmojiAdapter.CustomEmojiViewHolder) this.target;
                EmojiItem data1 = holder.data;
                // data is late-initialised; it must have been bound before the click, and it is
                // checked again before use below.
                if (data1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    throw null;
                }
                // Only a custom emoji passes its currently displayed drawable; for any other
                // EmojiItem the drawable is null.
                Drawable drawable = data1 instanceof CustomEmojiUi ? holder.getBinding().emojiImage.getDrawable() : null;
                EmojiItem data2 = holder.data;
                if (data2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    throw null;
                }
                holder.onItemClick.p(data2, drawable);
                return;
            }

            case 25: {
                FileItemViewHolder self = (FileItemViewHolder) this.target;
                // The click is forwarded to the holder's listener without any argument from the
                // view.
                self.listener.b();
                return;
            }

            case 26: {
                VideoPreviewViewHolder self = (VideoPreviewViewHolder) this.target;
                // As for file items, the click is forwarded to the holder's listener with no
                // arguments.
                self.listener.b();
                return;
            }

            case 27: {
                DraftsAndScheduledFragment self = (DraftsAndScheduledFragment) this.target;
                FragmentActivity activity = self.getActivity();
                if (activity != null) {
                    // Going through the dispatcher lets any registered back callbacks handle the
                    // press before the default behaviour runs.
                    OnBackPressedDispatcher handler = activity.getOnBackPressedDispatcher();
                    if (handler != null) {
                        handler.onBackPressed();
                    }
                }
                return;
            }

            case 28: {
                DraftOptionsBottomSheet self = (DraftOptionsBottomSheet) this.target;
                // The edit choice is published as a parcelable result under DRAFT_MESSAGE_RESULT
                // before the sheet closes, so the listening screen receives it.
                FragmentUiKt.putParcelableResult(self, "DRAFT_MESSAGE_RESULT", DraftAction.EditDraft.INSTANCE);
                self.dismiss();
                return;
            }

            default: {
                // Every kind without its own case lands here, so the target must be the
                // scheduled-message sheet; any other type throws ClassCastException.
                ScheduledMessageOptionsBottomSheetDialogFragment self = (ScheduledMessageOptionsBottomSheetDialogFragment) this.target;
                // The monthly option is published under SCHEDULE_MESSAGE_RESULT, then the sheet
                // dismisses itself.
                FragmentUiKt.putParcelableResult(self, "SCHEDULE_MESSAGE_RESULT", ScheduleOption.MonthlyOption.INSTANCE);
                self.dismiss();
            }
        }
    }
}
