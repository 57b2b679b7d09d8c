/*
 * Wraps a receiver, a kind number and an argument as one zero-argument Kotlin function, so a
 * single class can serve as many UI callbacks. The constructor only stores the three values, and
 * nothing runs until invoke() is called. invoke() then picks one switch branch: cases 0 to 14 each
 * have their own branch, and any other value falls into the default branch. The branches cover
 * workspace join clicks, declining an invitation, channel and profile navigation, share results,
 * send clicks, sign-out, search filter changes, the splash hand-off and an email intent. Most
 * branches return Unit.INSTANCE, but kinds 3 and 6 return a DAO lookup result, so callers of those
 * must use the returned object.
 */
package app.navigation.args;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.navigation.fragment.NavHostFragment;

import app.auth3.AuthViewModel;
import app.auth3.DeclineInvitationCoroutine;

import com.alrilia.databinding.MessageInputBinding;

import app.channel.NavigationIntentsKt;

import channeldetails.ToAddMembersAction;

import app.conversation.messages.MessageInputActionListener;

import app.drafts.OtherMember;

import app.files2.FilePreviewRepository;

import app.profile.ActiveUserData;
import app.profile.UserProfileData;

import app.scheduling.ScheduleMessageDialogItem;

import app.search.callbacks.ChannelFilterAdapter;
import app.search.callbacks.ChannelFilterViewModel;
import app.search.callbacks.SearchFilterAction2;

import app.workspace.UiWorkspaceAction;

import app.calls.scope.DateTimeUtils;
import kotlinx.coroutines.Dispatchers;

import com.alrilia.R;
import com.alrilia.feature.auth.signup.select.WorkspaceSelectFragment;
import com.alrilia.feature.channel.details.ChannelDetailsFragment;
import com.alrilia.feature.conversation.data.MessageInputAction;
import com.alrilia.feature.conversation.data.MessagesRepository;
import com.alrilia.feature.conversation.share.MessageShareActivity;
import com.alrilia.feature.custom_views.MessageInputContainerView;
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduledMessageOptionsBottomSheetDialogFragment;
import com.alrilia.feature.home.navigation.WorkspaceActionsBottomSheetDialogFragment;
import com.alrilia.feature.home.search.filters.MoreFiltersBottomSheetFragment;
import com.alrilia.feature.home.search.recents_and_messages.RecentItem;
import com.alrilia.feature.home.search.recents_and_messages.RecentsAdapter;
import com.alrilia.feature.home.search.recents_and_messages.RecentsItemClick;
import com.alrilia.feature.initial.SplashActivity;
import com.alrilia.feature.newmessage.SearchResult;
import com.alrilia.feature.profile.ProfileFragment;
import com.alrilia.feature.profile.UserProfileBottomSheetDialogFragment;

import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;

import java.util.List;

import androidx.navigation.NavController;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import search.ChannelFilter;
import search.DateFilter;
import search.SearchFilter;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;

/**
 * One action class for many callbacks. kind selects the branch, and each branch casts receiver and
 * argument to the types it expects, so a mismatched pair throws ClassCastException.
 */
public final class ActivityAction implements Function0 {

    /**
     * Chooses the branch in invoke(). Values 0 to 14 have their own cases, and any other value,
     * including a negative one, reaches the default email branch.
     */
    public final int kind;

    /**
     * The object the chosen branch acts on, such as an adapter, fragment, activity, repository,
     * view holder or view model. The type it must have depends on kind.
     */
    public final Object receiver;

    /**
     * The branch's input, such as an id string, a data item or a view binding. In kind 7 the roles
     * are reversed: this holds the fragment and receiver holds the dialog item.
     */
    public final Object argument;

    /**
     * The parameters come in the order receiver, kind, argument, which differs from the field
     * order. Swapping receiver and argument still compiles, but the branch cast fails only later,
     * when invoke() runs.
     */
    public ActivityAction(Object receiver, int kind, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // No branch changes this object's fields. Mutable state, such as the kind 0 click time,
        // lives on the receiver, so the same instance can be built again for each click without
        // losing it.
        switch (kind) {
            case 0: {
                WorkspaceSelectAdapter adapter = (WorkspaceSelectAdapter) receiver;
                WorkspaceItemWithUser item = (WorkspaceItemWithUser) argument;
                // Debounce. The new click time is stored before the check, so a rejected click
                // still restarts the window. With debounceMillis 500 and clicks at 0, 400 and 800,
                // both later clicks are dropped, since each is 400 after the one before. A gap
                // equal to debounceMillis is also dropped. Math.abs lets a large backward clock
                // jump through.
                long lastClick = adapter.lastClickTime;
                // The clock is read once, and that value is used both as the stored time and in
                // the difference, so both steps see the same instant.
                adapter.lastClickTime = DateTimeUtils.INSTANCE.currentEpochMillis();
                long difference = adapter.lastClickTime - lastClick;
                long abs = Math.abs(difference);
                long debounceMillis = adapter.debounceMillis;
                boolean shouldHandle = abs > debounceMillis;
                if (shouldHandle) {
                    WorkspaceActions workspaceActions = adapter.listener;
                    // When the adapter has no listener, the click time has still been recorded
                    // above, so a click with nothing to notify still starts a new debounce window.
                    if (workspaceActions != null) {
                        workspaceActions.onJoinWorkspace(item);
                    }
                }
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 1: {
                WorkspaceSelectFragment fragment = (WorkspaceSelectFragment) receiver;
                String invitationCode = (String) argument;
                int requestCode = WorkspaceSelectFragment.REQUEST_CODE;
                AuthViewModel viewModel = fragment.getViewModel();
                // A null invitation code makes checkNotNullParameter throw before the coroutine
                // object is created, so no decline is launched.
                Intrinsics.checkNotNullParameter(invitationCode, "invitationCode");
                Function2 function2 = new DeclineInvitationCoroutine(viewModel, invitationCode, null);
                // The decline runs on the IO dispatcher inside the view model's viewModelScope.
                // This method therefore returns before the decline finishes, and clearing the view
                // model cancels a decline that is still running.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, function2);
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 2: {
                ChannelDetailsFragment fragment = (ChannelDetailsFragment) receiver;
                String channelId = (String) argument;
                int flags = ChannelDetailsFragment.DEFAULT_FLAGS;
                // The nav controller is looked up from the fragment itself. The add-members
                // destination is wrapped in ToAddMembersAction with the channel id and passed to
                // navigateToDestination, with null as the last argument.
                NavController navController = NavHostFragment.findNavController(fragment);
                ToAddMembersAction action = new ToAddMembersAction(channelId);
                NavigationIntentsKt.navigateToDestination(navController, action, null);
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 3: {
                MessagesRepository messagesRepository = (MessagesRepository) receiver;
                String messageId = (String) argument;
                // Unlike the other kinds, this returns the DAO lookup result rather than unit.
                Object message = messagesRepository.messagesDao.getById(messageId);
                return message;
            }
            case 4: {
                MessageShareActivity activity = (MessageShareActivity) receiver;
                String channelId = (String) argument;
                int flags = MessageShareActivity.DEFAULT_FLAG;
                Intent result = new Intent();
                // Result code -1 is Activity.RESULT_OK. The chosen channel id is handed back under
                // EXTRA_CHANNEL_ID before the activity finishes.
                result.putExtra("EXTRA_CHANNEL_ID", channelId);
                activity.setResult(-1, result);
                activity.finish();
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 5: {
                MessageInputContainerView containerView = (MessageInputContainerView) receiver;
                MessageInputBinding binding = (MessageInputBinding) argument;
                MessageInputActionListener listener = containerView.actionListener;
                if (listener != null) {
                    // The slash command is read into OnSendClick before it is cleared below, so
                    // these steps must stay in this order. The reset, unchecking and collapse run
                    // even when no listener is set.
                    MessageInputAction.OnSendClick clickAction = new MessageInputAction.OnSendClick(containerView.slashCommand);
                    listener.onInputAction(clickAction);
                }
                containerView.slashCommand = null;
                binding.toggleButton.setChecked(false);
                containerView.collapseSheet();
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 6: {
                FilePreviewRepository repository = (FilePreviewRepository) receiver;
                String query = (String) argument;
                // Like kind 3, this returns the lookup result to the caller instead of Unit. The
                // argument string goes unchanged to getFilePreview.
                Object entity = repository.filesPreviewDao.getFilePreview(query);
                return entity;
            }
            case 7: {
                // Here the receiver is the dialog item and the argument is the fragment.
                // FragmentAction kind 5 contains the same branch.
                ScheduleMessageDialogItem item = (ScheduleMessageDialogItem) receiver;
                ScheduledMessageOptionsBottomSheetDialogFragment fragment = (ScheduledMessageOptionsBottomSheetDialogFragment) argument;
                int unsetValue = ScheduledMessageOptionsBottomSheetDialogFragment.UNSET_VALUE;
                // Nothing happens if the item has no other member or that member has no id.
                OtherMember otherMember = item.otherMember;
                if (otherMember != null) {
                    String memberId = otherMember.id;
                    if (memberId != null) {
                        NavigationIntentsKt.showUserProfileSheet(fragment, memberId);
                    }
                }
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 8: {
                WorkspaceActionsBottomSheetDialogFragment fragment = (WorkspaceActionsBottomSheetDialogFragment) receiver;
                UiWorkspaceAction action = (UiWorkspaceAction) argument;
                // The callback receives the workspace id and name taken from the clicked action.
                // The sheet is dismissed only after the callback returns, so an exception thrown
                // inside the callback leaves the sheet open.
                Function2 onSignOutRequested = fragment.onSignOutRequested;
                if (onSignOutRequested != null) {
                    // U0() runs only when a sign-out callback is set. Without one, the click does
                    // nothing.
                    onSignOutRequested.invoke(action.workspaceId, action.workspaceName);
                    fragment.dismiss();
                }
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 9: {
                MoreFiltersBottomSheetFragment fragment = (MoreFiltersBottomSheetFragment) receiver;
                DateFilter dateFilter = (DateFilter) argument;
                int defaultMinLinkCount = MoreFiltersBottomSheetFragment.DEFAULT_MIN_LINK_COUNT;
                // showDatePicker gets false together with the current date filter, so the picker
                // can start from the filter's existing value.
                fragment.showDatePicker(false, dateFilter);
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 10: {
                ChannelFilterAdapter.ChannelViewHolder viewHolder = (ChannelFilterAdapter.ChannelViewHolder) receiver;
                SearchResult.ChannelResult channel = (SearchResult.ChannelResult) argument;
                Function2 onChannelClick = viewHolder.onChannelClick;
                String channelId = channel.channelId;
                String channelName = channel.channelName;
                // Public channels get the tag icon and the rest get the lock icon. The checked
                // state sent is the inverse of the current one.
                ChannelFilter result = new ChannelFilter(channel.isPublic ? R.drawable.ic_tag_light : R.drawable.ic_lock_light, channelId, channelName, false);
                // For example, a channel now shown as checked sends false and an unchecked one
                // sends true. The ChannelFilter's own last value is false either way, so the
                // selection travels only in this second parameter.
                boolean checked = !channel.isChecked;
                onChannelClick.invoke(result, checked);
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 11: {
                ChannelFilterViewModel viewModel = (ChannelFilterViewModel) receiver;
                SearchFilter filter = (SearchFilter) argument;
                int flags = ChannelFilterViewModel.DEFAULT_FLAGS;
                // Closes first, then sends the inverted exclude flag; a filter currently excluding
                // apps and webhooks sends false.
                viewModel.close();
                boolean excluded = !filter.excludeAppsAndWebhooks;
                SearchFilterAction2.OnExcludeAppsAndWebhooksClick action = new SearchFilterAction2.OnExcludeAppsAndWebhooksClick(excluded);
                // For example, a filter with excludeAppsAndWebhooks false sends an action carrying
                // true. The action is passed to onAction.b only after close() has run.
                viewModel.onAction.b(action);
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 12: {
                RecentsAdapter.MostRecentQueryViewHolder viewHolder = (RecentsAdapter.MostRecentQueryViewHolder) receiver;
                RecentItem.MostRecentQuery item = (RecentItem.MostRecentQuery) argument;
                Function1 onRecentClick = viewHolder.onRecentClick;
                String query = item.query;
                // Only the query text is taken from the item, wrapped in MostRecentQueryClick and
                // handed to the holder's onRecentClick.
                RecentsItemClick.MostRecentQueryClick action = new RecentsItemClick.MostRecentQueryClick(query);
                onRecentClick.invoke(action);
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 13: {
                SplashActivity activity = (SplashActivity) receiver;
                String workspaceId = (String) argument;
                int requestCode = SplashActivity.REQUEST_CODE;
                Intent intent = activity.getIntent();
                String channelId = null;
                // The channel and thread extras of the launching intent are forwarded. If
                // getIntent() returns null, both stay null.
                String channelIdExtra = intent != null ? intent.getStringExtra("EXTRA_CHANNEL_ID") : channelId;
                Intent intent_ = activity.getIntent();
                String threadId = intent_ != null ? intent_.getStringExtra("EXTRA_THREAD_ID") : null;
                boolean flag = false;
                // The new home intent carries the workspace id from the argument plus the
                // forwarded channel and thread ids, with false and 16 as its last two arguments.
                Intent homeIntent = NavigationIntentsKt.createHomeIntent(activity, workspaceId, channelIdExtra, threadId, flag, 16);
                // The two reads above fall back to null when getIntent() returns null. This read
                // has no such check, so a null intent would make getData throw
                // NullPointerException at this point.
                Intent intent2 = activity.getIntent();
                Uri data = intent2.getData();
                // The launching intent's data URI is carried into the new intent. This activity
                // finishes only after startActivity has been called.
                homeIntent.setData(data);
                activity.startActivity(homeIntent);
                activity.finish();
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 14: {
                ProfileFragment fragment = (ProfileFragment) receiver;
                ActiveUserData userData = (ActiveUserData) argument;
                int defaultInt = ProfileFragment.DEFAULT_INT;
                String userId = userData.userId;
                // The active user's own id goes to the same showUserProfileSheet call that kind 7
                // uses for another member.
                NavigationIntentsKt.showUserProfileSheet(fragment, userId);
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            default: {
                // Every kind outside 0 to 14 lands here. An out-of-range kind paired with any
                // other receiver type fails on this cast.
                UserProfileBottomSheetDialogFragment fragment = (UserProfileBottomSheetDialogFragment) receiver;
                List<String> cameraPermissions = UserProfileBottomSheetDialogFragment.CAMERA_PERMISSIONS;
                UserProfileData profileData = (UserProfileData) argument;
                String email1 = profileData.email;
                String[] sendTo;
                // Sends an ACTION_SENDTO intent with a bare "mailto:" URI and the address in
                // EXTRA_EMAIL as a one-element array.
                Intrinsics.checkNotNullParameter(fragment, "<this>");
                String email = (String) email1;
                // A null email makes checkNotNullParameter throw before the try block, so the
                // toast fallback is not reached in that case.
                Intrinsics.checkNotNullParameter(email, "sendTo");
                try {
                    Intent intent = new Intent("android.intent.action.SENDTO");
                    Uri mailtoUri = Uri.parse("mailto:");
                    sendTo = new String[]{email};
                    intent.setData(mailtoUri);
                    intent.putExtra("android.intent.extra.EMAIL", sendTo);
                    fragment.startActivity(intent);
                } catch (ActivityNotFoundException activityNotFoundException) {
                    int genericError = R.string.generic_error;
                    Context context = fragment.Z();
                    String genericErrorText = fragment.getString(genericError);
                    // 0 is Toast.LENGTH_SHORT.
                    int duration = 0;
                    Toast toast = Toast.makeText(context, genericErrorText, duration);
                    toast.show();
                }
                Unit unit = Unit.INSTANCE;
                return unit;
            }
        }
    }

}
