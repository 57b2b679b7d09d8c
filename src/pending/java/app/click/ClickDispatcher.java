/*
 * Routes one View.OnClickListener through an integer action code. The constructor stores the code
 * and a target object. onClick switches on the code, casts the target to the type that branch
 * expects, and runs a short piece of UI behaviour on it: dismissing a dialog, finishing an
 * activity, navigating, posting a fragment result, or starting a view-model call. Only the switch
 * ties each code to a target type, so a target of the wrong type fails with ClassCastException on
 * the first click rather than when the listener is built. Codes 0 to 26 have their own branches,
 * and every other value falls to the default branch.
 */
package app.click;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.navigation.fragment.NavHostFragment;
import androidx.viewbinding.ViewBinding;
import androidx.media3.ui.c_2;

import c2.d0_2;
import c2.y_2;

import app.auth.EditorActionListener;
import app.auth.FragmentUiKt;
import app.auth.ViewExtensionsKt;

import com.alrilia.R;
import com.alrilia.core.text.EditTextWithImageAndRelativeSpanRemoveInputFilter;
import androidx.appcompat.widget.AppCompatEditText;
import com.alrilia.feature.auth.login.manual.LogInFragment;
import com.alrilia.feature.auth.signup.lead.VerifyLeadFragment;
import com.alrilia.feature.calls.staging_area.StagingAreaFragment;
import com.alrilia.feature.calls.ui.group.TalvoZoDialog;
import com.alrilia.feature.calls.ui.members_and_messages.ScreenType;
import com.alrilia.feature.calls.ui.options.MoreOptionsDialogFragment;
import com.alrilia.feature.channel.members.AddMemberFragment;
import com.alrilia.feature.conversation.AttachItemBottomSheetDialogFragment;
import com.alrilia.feature.conversation.MessageDetailsFragment;
import com.alrilia.feature.conversation.data.AttachItemOptions;
import com.alrilia.feature.conversation.files.FileShareFragment;
import com.alrilia.feature.conversation.remind_me.dialog.TimeAndDatePickerDialog;
import com.alrilia.feature.conversation.share.MessageShareActivity;
import com.alrilia.feature.custom_status.clear_after.ClearAfterFragment;
import com.alrilia.feature.custom_status.set_status.SetStatusFragment;
import com.alrilia.feature.custom_views.MessageInputContainerView;
import com.alrilia.feature.emoji_and_gifs.emoji.EmojiSearchDialogFragment;
import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftOptionsBottomSheet;
import com.alrilia.feature.home.drafts_and_scheduled.recurrence.ui.recurrence.RecurrenceSuggestionsFragment;
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduledMessageOptionsBottomSheetDialogFragment;
import com.alrilia.feature.home.invite.InvitePeopleFragment;
import com.alrilia.feature.preferences.PreferencesFragment;
import com.alrilia.feature.profile.manage_cake.ManageCakeWebViewActivity;
import com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaFragment;
import com.alrilia.feature.settings.NotificationSettingsViewModel;
import com.alrilia.feature.settings.NotificationsFragment;
import com.alrilia.feature.settings.NotificationsScheduleFragment;
import com.alrilia.feature.settings.OnDateStartClickCoroutine;
import com.alrilia.feature.settings.PauseNotificationsFragment;
import com.alrilia.feature.share.ShareFragment;
import com.alrilia.feature.workspace.NotificationSchedule;
import com.alrilia.feature.workspace.NotificationSettings;

import kotlinx.coroutines.BuildersKt;

import app.scheduled.ScheduleOption;

import kotlin.jvm.internal.Intrinsics;

import androidx.navigation.NavDestination;
import androidx.navigation.NavController;

import app.ui.binding.AddMemberLayout;
import com.alrilia.databinding.FragmentFileShareBinding;
import com.alrilia.databinding.MessageInputBinding;
import com.alrilia.databinding.ReportToAlriliaBinding;

import java.util.Calendar;

import app.callbacks.ProviderFactory;
import app.calls.options.ToMembersAndMessagesDialogArgs;
import app.attachment.PermissionsKt;
import app.channel.NavigationIntentsKt;
import app.text.KindDispatcher;
import app.feature.lambdas.MessageLambda;
import app.search.callbacks.FragmentFactoryDispatcher;
import fenvaro.adapter.ImagePreviewViewHolder;
import app.conversation.actions.ConversationViewModel;
import app.calls2.RecordAudioPermissionAction;
import app.draft.action.DraftAction;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;
import kotlin.collections.CollectionsKt;
import androidx.viewbinding.ViewBinding;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Each value from 0 to 26 has a case, and any other value,
     * negative ones included, runs the ShareFragment default branch.
     */
    public final int action;
    /**
     * The object the chosen branch casts and acts on. Its type is not checked until a click
     * arrives, and the listener keeps it for as long as the listener is attached to a view.
     */
    public final Object target;

    public ClickDispatcher(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Both fields are copied into locals once per click. flag is used only as the true value
        // of the member-limit test in case 6.
        int action = this.action;
        int flag = 1;
        Object target = this.target;
        switch (action) {
            case 0:
                c_2.a_2 autoTrackListener = (c_2.a_2) target;
                c_2 playerControlView = autoTrackListener.this$0$;
                y_2 player = playerControlView.S0;
                // This branch acts only when S0 is non-null and its K(29) check passes. Otherwise
                // the click does nothing and J is not dismissed.
                if (player != null && player.K(29)) {
                    d0_2 parameters = playerControlView.S0.V();
                    y_2 currentPlayer = playerControlView.S0;
                    currentPlayer.w(parameters.a().b(1).i(1).a());
                    String string = playerControlView.getResources().getString(R.string.exo_track_selection_auto);
                    // Writes the auto-selection label into slot 1 of A.e after w has been called,
                    // so that slot's text matches the parameters just handed back. J is dismissed
                    // only after that.
                    playerControlView.A.e[1] = string;
                    playerControlView.J.dismiss();
                    return;
                }
                return;
            case 1:
                LogInFragment logInFragment = (LogInFragment) target;
                logInFragment.b1();
                return;
            case 2:
                VerifyLeadFragment verifyLeadFragment = (VerifyLeadFragment) target;
                NavHostFragment.findNavController(verifyLeadFragment).popBackStack();
                return;
            case 3:
                StagingAreaFragment stagingAreaFragment = (StagingAreaFragment) target;
                // With RECORD_AUDIO already granted, the staging view model's closeIfEmpty runs at
                // once. Otherwise a request is started with the microphone rationale string, and
                // RecordAudioPermissionAction, built with this fragment and 1, receives the
                // outcome.
                if (PermissionsKt.areAllGranted(stagingAreaFragment, CollectionsKt.listOf("android.permission.RECORD_AUDIO"))) {
                    stagingAreaFragment.getStagingViewModel().closeIfEmpty(null);
                    return;
                } else {
                    PermissionsKt.requestPermission(stagingAreaFragment, "android.permission.RECORD_AUDIO", R.string.permission_request_microphone_for_calls, new RecordAudioPermissionAction(stagingAreaFragment, 1), new ProviderFactory(7), false);
                    return;
                }
            case 4:
                TalvoZoDialog talvoZoDialog = (TalvoZoDialog) target;
                NavHostFragment.findNavController(talvoZoDialog).navigateUp();
                return;
            case 5:
                MoreOptionsDialogFragment moreOptionsDialogFragment = (MoreOptionsDialogFragment) target;
                // Opens the members-and-messages destination with ScreenType.ALL_PARTICIPANTS
                // through this dialog's own nav controller, passing no navigation options.
                NavigationIntentsKt.navigateToDestination(NavHostFragment.findNavController(moreOptionsDialogFragment), new ToMembersAndMessagesDialogArgs(ScreenType.ALL_PARTICIPANTS), null);
                return;
            case 6:
                AddMemberFragment addMemberFragment = (AddMemberFragment) target;
                ViewBinding addMemberBinding = addMemberFragment.getBinding();
                Intrinsics.checkNotNull(addMemberBinding);
                // The selected-members container's child count minus one is compared with 20. With
                // 21 children (20 after subtracting) the toast shows and the search field gets no
                // keyboard; with 20 children (19) the keyboard opens.
                if ((((AddMemberLayout) addMemberBinding).selectedMembers.getChildCount() - 1 >= 20 ? flag : 0) != 0) {
                    Context context = view.getContext();
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(context, R.string.channel_member_limit_reached, 0).show();
                    return;
                }
                ViewBinding searchBinding = addMemberFragment.getBinding();
                Intrinsics.checkNotNull(searchBinding);
                AppCompatEditText etSearch = ((AddMemberLayout) searchBinding).etSearch;
                ViewExtensionsKt.showKeyboard(etSearch);
                return;
            case 7:
                AttachItemBottomSheetDialogFragment attachItemFragment = (AttachItemBottomSheetDialogFragment) target;
                // InsertGifs is posted under the ATTACH_ITEM_OPTIONS key before dismiss(), so the
                // result is already set when the sheet closes. Cases 17 and 19 keep the same
                // result-then-dismiss order.
                FragmentUiKt.putParcelableResult(attachItemFragment, "ATTACH_ITEM_OPTIONS", AttachItemOptions.InsertGifs.INSTANCE);
                attachItemFragment.dismiss();
                return;
            case 8:
                MessageDetailsFragment messageDetailsFragment = (MessageDetailsFragment) target;
                ConversationViewModel conversationViewModel = messageDetailsFragment.conversationState;
                // When conversationState is null the click is ignored. Otherwise the fragment's
                // channel is joined with MessageLambda(5) as the callback.
                if (conversationViewModel != null) {
                    conversationViewModel.joinChannel(messageDetailsFragment.getChannelId(), new MessageLambda(5));
                    return;
                }
                return;
            case 9:
                FileShareFragment fileShareFragment = (FileShareFragment) target;
                ViewBinding fileShareBinding = fileShareFragment.getBinding();
                Intrinsics.checkNotNull(fileShareBinding);
                ((FragmentFileShareBinding) fileShareBinding).btnSend.setEnabled(false);
                final String channelId = fileShareFragment.channelId;
                if (channelId != null) {
                    // In channel mode the channel is joined first, and KindDispatcher, built with
                    // the fragment and the channel id, receives the result. Outside channel mode
                    // the file goes straight to sendFile with that id.
                    if (fileShareFragment.channelMode) {
                        ConversationViewModel conversationViewModel2 = fileShareFragment.conversationViewModel;
                        if (conversationViewModel2 != null) {
                            conversationViewModel2.joinChannel(channelId, new KindDispatcher(fileShareFragment, 1, channelId));
                            return;
                        } else {
                            // An unset conversationViewModel in channel mode ends in Kotlin's
                            // uninitialized-property exception rather than a silent return.
                            Intrinsics.throwUninitializedPropertyAccessException("conversationViewModel");
                            throw null;
                        }
                    }
                    fileShareFragment.sendFile(channelId);
                    return;
                }
                return;
            case 10:
                TimeAndDatePickerDialog timeAndDatePickerDialog = (TimeAndDatePickerDialog) target;
                timeAndDatePickerDialog.dismiss();
                return;
            case 11:
                MessageShareActivity messageShareActivity = (MessageShareActivity) target;
                messageShareActivity.finish();
                return;
            case 12:
                ClearAfterFragment clearAfterFragment = (ClearAfterFragment) target;
                clearAfterFragment.showDatePicker();
                return;
            case 13:
                SetStatusFragment setStatusFragment = (SetStatusFragment) target;
                setStatusFragment.viewModel().saveStatus(null);
                return;
            case 14:
                MessageInputBinding fragmentMessageInputBinding = ((MessageInputContainerView) target).getBinding();
                // INVISIBLE (4) hides breakIcon but keeps its layout space, and VISIBLE (0) then
                // shows the text field.
                fragmentMessageInputBinding.breakIcon.setVisibility(4);
                View layoutTextFiled = fragmentMessageInputBinding.layoutTextFiled;
                layoutTextFiled.setVisibility(0);
                return;
            case 15:
                EmojiSearchDialogFragment emojiSearchDialogFragment = (EmojiSearchDialogFragment) target;
                emojiSearchDialogFragment.dismiss();
                return;
            case 16:
                ((ImagePreviewViewHolder) target).listener.onImageClicked();
                return;
            case 17:
                DraftOptionsBottomSheet draftOptionsBottomSheet = (DraftOptionsBottomSheet) target;
                FragmentUiKt.putParcelableResult(draftOptionsBottomSheet, "DRAFT_MESSAGE_RESULT", DraftAction.DeleteDraftMessage.INSTANCE);
                draftOptionsBottomSheet.dismiss();
                return;
            case 18:
                RecurrenceSuggestionsFragment recurrenceSuggestionsFragment = (RecurrenceSuggestionsFragment) target;
                recurrenceSuggestionsFragment.dismiss();
                return;
            case 19:
                ScheduledMessageOptionsBottomSheetDialogFragment scheduledOptionsFragment = (ScheduledMessageOptionsBottomSheetDialogFragment) target;
                FragmentUiKt.putParcelableResult(scheduledOptionsFragment, "SCHEDULE_MESSAGE_RESULT", ScheduleOption.CustomOption.INSTANCE);
                scheduledOptionsFragment.dismiss();
                return;
            case 20:
                InvitePeopleFragment invitePeopleFragment = (InvitePeopleFragment) target;
                Activity hostActivity = invitePeopleFragment.getActivity();
                // getActivity() returns null once the fragment is detached, and then nothing
                // happens. Case 21 uses requireActivity() instead, which throws in that state.
                if (hostActivity != null) {
                    hostActivity.finish();
                    return;
                }
                return;
            case 21:
                PreferencesFragment preferencesFragment = (PreferencesFragment) target;
                preferencesFragment.requireActivity().finish();
                return;
            case 22:
                ManageCakeWebViewActivity manageCakeWebViewActivity = (ManageCakeWebViewActivity) target;
                manageCakeWebViewActivity.e().d();
                return;
            case 23:
                ReportToAlriliaFragment reportToAlriliaFragment = (ReportToAlriliaFragment) target;
                // detailsShown is set before any view changes, so every later click returns here
                // and the details field is set up at most once.
                if (reportToAlriliaFragment.detailsShown) {
                    return;
                }
                reportToAlriliaFragment.detailsShown = true;
                ViewBinding reportBinding = reportToAlriliaFragment.getBinding();
                Intrinsics.checkNotNull(reportBinding);
                ImageView ivAdd = ((ReportToAlriliaBinding) reportBinding).ivAdd;
                ViewExtensionsKt.setGone(ivAdd);
                ViewBinding reportBinding2 = reportToAlriliaFragment.getBinding();
                Intrinsics.checkNotNull(reportBinding2);
                TextView tvDetailsDefault = ((ReportToAlriliaBinding) reportBinding2).tvDetailsDefault;
                ViewExtensionsKt.setGone(tvDetailsDefault);
                ViewBinding reportBinding3 = reportToAlriliaFragment.getBinding();
                Intrinsics.checkNotNull(reportBinding3);
                TextView tvDetails = ((ReportToAlriliaBinding) reportBinding3).tvDetails;
                ViewExtensionsKt.show(tvDetails);
                ViewBinding reportBinding4 = reportToAlriliaFragment.getBinding();
                Intrinsics.checkNotNull(reportBinding4);
                final TextView etDetails = ((ReportToAlriliaBinding) reportBinding4).etDetails;
                // The input type and the editor-action listener are applied before the field is
                // shown, so the keyboard opened at the end is shown for a field that is already
                // configured.
                etDetails.setRawInputType(147457);
                // The listener is built with 6 and a FragmentFactoryDispatcher(6, etDetails)
                // callback. Each of the four getBinding() reads above is null-checked separately.
                etDetails.setOnEditorActionListener(new EditorActionListener(6, new FragmentFactoryDispatcher(6, etDetails)));
                ViewExtensionsKt.show(etDetails);
                ViewExtensionsKt.showKeyboard(etDetails);
                return;
            case 24:
                NotificationsFragment notificationsFragment = (NotificationsFragment) target;
                NavController navController = NavHostFragment.findNavController(notificationsFragment);
                Bundle bundle = new Bundle();
                NavDestination destination = navController.getCurrentDestination();
                // The action is first looked up on the current destination, because
                // NavController.navigate throws IllegalArgumentException for an action the
                // destination cannot resolve. When the lookup fails, for instance because the
                // controller is already elsewhere, the click does nothing.
                if (destination != null && destination.getAction(R.id.toNotificationsTiming) != null) {
                    navController.navigate(R.id.toNotificationsTiming, bundle, null);
                    return;
                }
                return;
            case 25:
                NotificationsScheduleFragment notificationsScheduleFragment = (NotificationsScheduleFragment) target;
                NotificationSettingsViewModel viewModel = notificationsScheduleFragment.getViewModel();
                // The current settings, their schedule and the time parsed from dndDays must all
                // be non-null before the coroutine starts; any null makes the click a no-op.
                NotificationSettings settings = viewModel.notificationSettings.d();
                if (settings != null) {
                    NotificationSchedule schedule = settings.schedule;
                    if (schedule != null) {
                        Calendar parseTime = NotificationSettingsViewModel.parseTime(schedule.global.dndDays);
                        if (parseTime != null) {
                            // The coroutine runs in the view model's scope, so it is cancelled
                            // when that view model is cleared, not when this fragment's view goes
                            // away.
                            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OnDateStartClickCoroutine(viewModel, parseTime, null));
                            return;
                        }
                    }
                }
                return;
            case 26:
                PauseNotificationsFragment pauseNotificationsFragment = (PauseNotificationsFragment) target;
                pauseNotificationsFragment.showDatePicker();
                return;
            default:
                // Every code not matched above ends here, so an unexpected code with a target that
                // is not a ShareFragment throws ClassCastException. Otherwise it calls e() on the
                // fragment's backPressedCallback.
                ShareFragment shareFragment = (ShareFragment) target;
                shareFragment.backPressedCallback.e();
                return;
        }
    }
}
