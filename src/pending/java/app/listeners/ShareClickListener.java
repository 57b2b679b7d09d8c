/*
 * Sends one click to one of four actions, chosen by an integer given at construction, with the
 * target held as an untyped Object and cast in onClick. On the channel details screen it navigates
 * to add members for the current channel. On MessageShareActivity it decides where a shared
 * message goes: from the public-channel flag, the selection state and the conversation type, it
 * chooses among shareMessage, shareToChannel and opening a direct channel. On the preferences
 * screen it finishes the host activity. On the notification schedule screen it parses the global
 * start time and launches a job in the view model's scope.
 */
package app.listeners;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.view.View;


import app.channels.NavigationKt;
import app.conversation.share.ShareUrlHandler;
import app.conversation.share.GroupSelectHandler;
import app.newmessage.ui.ChannelResultObserver;

import com.alrilia.feature.channel.details.ChannelDetailsFragment;
import com.alrilia.feature.channel.details.ChannelDetailsViewModel;
import com.alrilia.feature.conversation.data.ConversationItem;
import com.alrilia.feature.conversation.share.MessageShareActivity;
import com.alrilia.feature.newmessage.NewMessageViewModel;
import com.alrilia.feature.preferences.PreferencesFragment;
import com.alrilia.feature.settings.NotificationSettingsViewModel;
import com.alrilia.feature.settings.NotificationsScheduleFragment;
import com.alrilia.feature.settings.OnDateStartClickJob;
import com.alrilia.feature.workspace.NotificationSchedule;
import com.alrilia.feature.workspace.NotificationSettings;

import home.OpenDirectChannelWithUserUseCase;

import app.conversation.actions.ConversationViewModel;

import ui.unit.LayoutUtils;

import java.util.Calendar;
import java.util.LinkedHashSet;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;

public final class ShareClickListener implements View.OnClickListener {

    /**
     * The target object, cast in onClick according to factory. A type that doesn't match the id
     * throws ClassCastException on click.
     */
    public final Object cand;

    /**
     * Action id. Values 0, 1 and 2 pick their own branches, and every other value falls to the
     * default branch.
     */
    public final int factory;

    public ShareClickListener(int cls, Object i) {
        this.factory = cls;
        this.cand = i;
    }

    @Override
    public void onClick(View view) {
        // 0 expects ChannelDetailsFragment, 1 MessageShareActivity and 2 PreferencesFragment.
        // Anything else expects NotificationsScheduleFragment.
        switch (this.factory) {
            case 0:
                ChannelDetailsFragment detailsFragment = (ChannelDetailsFragment) this.cand;
                int i = ChannelDetailsFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(detailsFragment, "this$0");
                // viewModel and its UI state are both read at click time, so the latest channel id
                // is used.
                ChannelDetailsViewModel chars = detailsFragment.viewModel;
                if (chars != null) {
                    ChannelItem value = (ChannelItem) chars.channelDetailsUiState.getValue();
                    if (value != null) {
                        // A null UI state means the click is ignored. Otherwise add-members
                        // navigation starts with the current channel id.
                        NavigationKt.navigateIfPresent(NavHostFragment.findNavController(detailsFragment), new AddMembersToExistingChannelDirections(value.id), null);
                    }
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            case 1:
                MessageShareActivity contentEquals = (MessageShareActivity) this.cand;
                int i1 = MessageShareActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(contentEquals, "this$0");
                // The intent is read again further down, and both reads use the same extra with
                // default false.
                Intent equals = contentEquals.getIntent();
                // A missing intent or extra counts as not sharing from a public channel.
                if (equals != null ? equals.getBooleanExtra("extra_sharing_from_public_channel", false) : false) {
                    NewMessageViewModel viewModel = contentEquals.newMessageViewModel;
                    if (viewModel != null) {
                        // From a public channel with nothing selected, the message is shared back
                        // into the current conversation. Every branch below returns.
                        if (!viewModel.hasSelection()) {
                            // The current conversation item decides between the default-channel
                            // and non-default paths.
                            ConversationViewModel sequence = contentEquals.conversationViewModel;
                            if (sequence == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("conversationViewModel");
                                throw null;
                            }
                            ConversationItem conversationItem = sequence.getConversationItem();
                            // The instanceof test gives null for any other conversation type, so
                            // no ClassCastException can occur here.
                            ConversationItem.ChannelItem channelItem = conversationItem instanceof ConversationItem.ChannelItem ? (ConversationItem.ChannelItem) conversationItem : null;
                            // A conversation that is not a ChannelItem is treated like a
                            // non-default channel and goes through shareMessage.
                            if (channelItem != null ? !channelItem.isDefault : true) {
                                ConversationViewModel viewModel2 = contentEquals.conversationViewModel;
                                if (viewModel2 != null) {
                                    // The share result goes to a GroupSelectHandler bound to this
                                    // activity, and the first argument is null.
                                    viewModel2.shareMessage(null, new GroupSelectHandler(contentEquals, 1));
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("conversationViewModel");
                                    throw null;
                                }
                            } else {
                                NewMessageViewModel messageViewModel = contentEquals.newMessageViewModel;
                                if (messageViewModel == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("newMessageViewModel");
                                    throw null;
                                }
                                // For a default channel, sharing happens only if a channel id is
                                // selected. Otherwise the click does nothing.
                                String str = messageViewModel.selectedChannelId;
                                if (str != null) {
                                    // Only a non-null selected id reaches shareToChannel on this
                                    // path.
                                    contentEquals.shareToChannel(str);
                                }
                                return;
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("newMessageViewModel");
                        throw null;
                    }
                }
                Intent equals2 = contentEquals.getIntent();
                // Not from a public channel and nothing selected: shareToChannel is called, with a
                // null selected id passed as an empty string.
                if (!(equals2 != null ? equals2.getBooleanExtra("extra_sharing_from_public_channel", false) : false)) {
                    NewMessageViewModel newMessageViewModel = contentEquals.newMessageViewModel;
                    if (newMessageViewModel != null) {
                        // With a selection present this test fails, and control falls through to
                        // the direct-channel step.
                        if (!newMessageViewModel.hasSelection()) {
                            NewMessageViewModel viewModel3 = contentEquals.newMessageViewModel;
                            if (viewModel3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("newMessageViewModel");
                                throw null;
                            }
                            String str2 = viewModel3.selectedChannelId;
                            contentEquals.shareToChannel(str2 == null ? "" : str2);
                            return;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("newMessageViewModel");
                        throw null;
                    }
                }
                // Reached whenever a selection exists, whichever source the share came from. It
                // opens a direct channel with the selected user ids, and ShareUrlHandler
                // receives the resulting channel.
                NewMessageViewModel model2 = contentEquals.newMessageViewModel;
                if (model2 != null) {
                    // The handler wraps this activity and is passed, with the view model, into
                    // ChannelResultObserver, which the use case receives as its result callback.
                    ShareUrlHandler lambda = new ShareUrlHandler(contentEquals, 1);
                    // The insertion order of the selected users is kept because the set is a
                    // LinkedHashSet.
                    LinkedHashSet set = model2.selectedUserIds;
                    Intrinsics.checkNotNullParameter(set, "userIds");
                    OpenDirectChannelWithUserUseCase.Params params = new OpenDirectChannelWithUserUseCase.Params(null, set, true);
                    ChannelResultObserver create = new ChannelResultObserver(model2, lambda);
                    // onClick returns right after invoke, and any handling of the opened channel
                    // happens through ChannelResultObserver.
                    model2.openDirectChannelUseCase.invoke(params, create);
                    return;
                }
                // Reached only if newMessageViewModel is unassigned when the direct-channel step
                // begins.
                Intrinsics.throwUninitializedPropertyAccessException("newMessageViewModel");
                throw null;
            case 2:
                PreferencesFragment thisPreferencesFragment = (PreferencesFragment) this.cand;
                int i5 = PreferencesFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(thisPreferencesFragment, "this$0");
                // requireActivity throws IllegalStateException when the fragment is detached, so a
                // click that arrives late fails instead of being ignored.
                thisPreferencesFragment.requireActivity().finish();
                return;
            default:
                NotificationsScheduleFragment thisNotificationsScheduleFragment = (NotificationsScheduleFragment) this.cand;
                int i6 = NotificationsScheduleFragment.ZERO;
                Intrinsics.checkNotNullParameter(thisNotificationsScheduleFragment, "this$0");
                // The same view model instance is read for the settings and handed to the job, so
                // both see one state.
                NotificationSettingsViewModel model = thisNotificationsScheduleFragment.getViewModel();
                // If settings, schedule or the parsed start time is null, the click does nothing.
                NotificationSettings settings = model.notificationSettings.d();
                if (settings != null) {
                    NotificationSchedule schedule = settings.schedule;
                    if (schedule != null) {
                        // Only the global schedule's startTime is parsed here, and a null Calendar
                        // ends the click.
                        Calendar calendar = NotificationSettingsViewModel.parseTime(schedule.global.startTime);
                        // EmptyCoroutineContext adds nothing to the scope's context, and
                        // CoroutineStart.DEFAULT schedules the job at once. The job receives the
                        // view model and the parsed Calendar.
                        if (calendar != null) {
                            // The job runs in the scope obtained from the view model, not the
                            // fragment's.
                            BuildersKt.launch(LayoutUtils.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OnDateStartClickJob(model, calendar, null));
                        }
                    }
                }
                return;
        }
    }
}
