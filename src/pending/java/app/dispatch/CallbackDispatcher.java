/*
 * Adapts many different callbacks to a single Kotlin Function1 type: the constructor binds a
 * receiver object and an integer kind, and invoke uses that kind to pick one branch. The branch
 * casts both the bound target and the incoming argument to the types it expects, then runs the
 * handler. Most handlers are private static helpers that take the target as an explicit first
 * parameter. They update a view model, a view binding or an activity, or open another fragment.
 * Every branch returns Unit except two: kind 1 returns a Boolean, and the default branch returns a
 * String.
 */
package app.dispatch;

import android.content.Context;
import android.text.Editable;
import android.view.View;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import app.attachment.FileSortOrder;
import app.auth.FragmentUiKt;
import app.ui.binding.ContainerSwitchBinding;
import app.ui.binding.ClearAfterBinding;
import com.alrilia.databinding.FragmentDynamicSelectMenuBinding;
import app.ui.binding.FragmentPauseNotificationsBinding;
import app.calls.adapter.CallMessagesAdapter;
import app.calls.scope.DateTimeUtils;
import app.channel.NavigationIntentsKt;
import app.conversation.actions.ConversationActionCallback;
import app.conversation.messages.SharedMessageViewHolder;
import app.entities.DndPeriodEntity;
import app.entities.WorkspaceMemberRole;
import app.feature.handlers.Either;
import app.home.navigation.FragmentCallback;
import app.saveditems.SavedMessageItem;
import app.saveditems.SavedMessagesAdapter;
import app.text.InteractiveItem;
import app.workspace.ActiveWorkspaceStore;
import app.workspace.NavigationDrawerWorkspaceUI;
import app.workspace.UiWorkspaceAction;
import app.workspace.WorkspacePreferences;

import callbacks.ActionDispatcher;

import app.navigation.ChannelBrowserViewModel;

import clearafter.ClearAfterViewModel;

import com.alrilia.core.exception.Failure;
import com.alrilia.core.platform.BaseFragment;
import com.alrilia.core.platform.conversation_flexbox.ConversationChip;
import com.alrilia.feature.channel.affected_users.AffectedUsersBottomSheetDialogFragment;
import com.alrilia.feature.channel.browse.ChannelBrowserFragment;
import com.alrilia.feature.conversation.BaseMessagesFragment;
import com.alrilia.feature.conversation.DynamicSelectMenuFragment;
import com.alrilia.feature.conversation.FileItem;
import com.alrilia.feature.conversation.MessageDetailsFragment;
import com.alrilia.feature.conversation.MessagesViewModel;
import com.alrilia.feature.custom_status.clear_after.ClearAfterFragment;
import com.alrilia.feature.database.embedded.User;
import com.alrilia.feature.home.invite.InvitePeopleFragment;
import com.alrilia.feature.home.jumpto.JumpToFragment;
import com.alrilia.feature.home.navigation.HorizontalNavigationFragment;
import com.alrilia.feature.home.navigation.WorkspaceActionsBottomSheetDialogFragment;
import com.alrilia.feature.home.search.apps.SearchAppsFragment;
import com.alrilia.feature.home.search.people.SearchPeopleFragment;
import com.alrilia.feature.newmessage.NewConversationViewModel;
import com.alrilia.feature.newmessage.NewMessageFragment;
import com.alrilia.feature.newmessage.RemoveUserTask;
import com.alrilia.feature.newmessage.SearchResult;
import com.alrilia.feature.newmessage.SelectUserTask;
import com.alrilia.feature.newmessage.StartConversationTask;
import com.alrilia.feature.profile.UserProfileBottomSheetDialogFragment;
import com.alrilia.feature.saved_items.SavedItemsActivity;
import com.alrilia.feature.saved_items.SavedItemsFragment;
import com.alrilia.feature.search.SearchActivity;
import com.alrilia.feature.search.filters.FiltersFragment;
import com.alrilia.feature.search.results.files.FilesResultFragment;
import com.alrilia.feature.settings.NotificationSettingsViewModel;
import com.alrilia.feature.settings.PauseNotificationsFragment;
import com.alrilia.feature.share.recipient.ChooseRecipientFragment;
import com.alrilia.feature.threads.ui.ThreadsFragment;
import com.alrilia.feature.workspace.AvatarPath;

import datetime.SelectedDateTime;

import app.invite.InvitePeopleViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

import app.blocks.adapters.TextMessageHolder;

import reminders.RemoveMessageReminderUseCase;

import ui.ScheduledMessageDao;
import ui.UserDao;

import users.Member;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;

public final class CallbackDispatcher implements Function1 {
    /**
     * Receiver bound at construction; its runtime type must match what the branch for kind
     * expects, otherwise the cast in invoke throws ClassCastException.
     */
    public final Object target;
    /**
     * Selects the branch in invoke. Values 0 to 28 have their own cases; any other value falls
     * through to the collection-rendering default.
     */
    public final int kind;

    /**
     * Holds no other state, so one instance per bound receiver and behaviour is enough, and each
     * call depends only on these two fields and the argument.
     */
    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Dispatches on kind. The argument p0 is cast to the type the chosen branch needs, so a caller
     * must pair each kind with the argument type for that branch.
     */
    @Override
    public final Object invoke(Object p0) {
        switch (kind) {
            case 0:
                ((WorkspaceContext) target).fetchRelationship((HashMap) p0);
                return Unit.INSTANCE;
            case 1:
                {
                    // Kind 1 is a type filter. It returns true when the target class is the
                    // argument class or a subtype of it. For example, a target of String::class
                    // with an argument of CharSequence::class gives true, and the reverse pairing
                    // gives false.
                    KClass provider;
                    provider = (KClass) p0;
                    Intrinsics.checkNotNullParameter(provider, "clazz");
                    return kotlin.jvm.JvmClassMappingKt.getJavaClass(provider).isAssignableFrom(kotlin.jvm.JvmClassMappingKt.getJavaClass((KClass) target));
                }
            case 2:
                {
                    android.graphics.drawable.Drawable p;
                    p = (android.graphics.drawable.Drawable) p0;
                    Intrinsics.checkNotNullParameter(p, "resource");
                    ((com.google.android.material.chip.Chip) target).setChipIcon(p);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    InteractiveItem info;
                    CallMessagesAdapter.MessageViewHolder viewHolder;
                    viewHolder = (CallMessagesAdapter.MessageViewHolder) target;
                    info = (InteractiveItem) p0;
                    Intrinsics.checkNotNullParameter(info, "interactiveItem");
                    // Forwards the click to the holder's own function field, so the holder decides
                    // what happens; the dispatcher only performs the null check.
                    viewHolder.onInteractiveItemClick.invoke(info);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    AffectedUsersBottomSheetDialogFragment this_;
                    Member it;
                    this_ = (AffectedUsersBottomSheetDialogFragment) target;
                    it = (Member) p0;
                    Intrinsics.checkNotNullParameter(it, "it");
                    // Opens the profile sheet using only the member's id; no other Member fields
                    // are used.
                    NavigationIntentsKt.showUserProfileSheet(this_, it.memberId);
                    return Unit.INSTANCE;
                }
            case 5:
                onChannelQueryChanged((ChannelBrowserFragment) target, (Editable) p0);
                return Unit.INSTANCE;
            case 6:
                onKeyboardVisibilityChanged((BaseMessagesFragment) target, (Boolean) p0);
                return Unit.INSTANCE;
            case 7:
                onSelectMenuFailure((DynamicSelectMenuFragment) target, (Failure) p0);
                return Unit.INSTANCE;
            case 8:
                onMessageResponse((MessagesViewModel) target, (Either) p0);
                return Unit.INSTANCE;
            case 9:
                onClearAfterDateSelected((ClearAfterFragment) target, (Long) p0);
                return Unit.INSTANCE;
            case 10:
                ((ScheduledMessageDao) target).fetchRelationship((androidx.collection.ArrayMap) p0);
                return Unit.INSTANCE;
            case 11:
                ((UserDao) target).fetchRelationship((androidx.collection.ArrayMap) p0);
                return Unit.INSTANCE;
            case 12:
                onEmailRemoved((InvitePeopleFragment) target, (String) p0);
                return Unit.INSTANCE;
            case 13:
                onJumpToChannelSelected((JumpToFragment) target, (SearchResult.Channel) p0);
                return Unit.INSTANCE;
            case 14:
                showWorkspaceActions((HorizontalNavigationFragment) target, (NavigationDrawerWorkspaceUI) p0);
                return Unit.INSTANCE;
            case 15:
                onAppsQueryChanged((SearchAppsFragment) target, (String) p0);
                return Unit.INSTANCE;
            case 16:
                onPeopleQueryChanged((SearchPeopleFragment) target, (String) p0);
                return Unit.INSTANCE;
            case 17:
                onSharedMessageItemClick((SharedMessageViewHolder) target, (InteractiveItem) p0);
                return Unit.INSTANCE;
            case 18:
                onTextMessageItemClick((TextMessageHolder) target, (InteractiveItem) p0);
                return Unit.INSTANCE;
            case 19:
                onDirectSelected((NewMessageFragment) target, (SearchResult.Direct) p0);
                return Unit.INSTANCE;
            case 20:
                onStoragePermissionDenied((UserProfileBottomSheetDialogFragment) target, (Map) p0);
                return Unit.INSTANCE;
            case 21:
                onSavedFileClick((SavedMessagesAdapter) target, (FileItem) p0);
                return Unit.INSTANCE;
            case 22:
                openSavedMessage((SavedItemsFragment) target, (SavedMessageItem) p0);
                return Unit.INSTANCE;
            case 23:
                onFilterQueryChanged((FiltersFragment) target, (String) p0);
                return Unit.INSTANCE;
            case 24:
                onFileOrderChanged((FilesResultFragment) target, (FileSortOrder) p0);
                return Unit.INSTANCE;
            case 25:
                updatePausedUntilLabel((NotificationSettingsViewModel) target, (User) p0);
                return Unit.INSTANCE;
            case 26:
                onPauseDateSelected((PauseNotificationsFragment) target, (Long) p0);
                return Unit.INSTANCE;
            case 27:
                onRecipientSelected((ChooseRecipientFragment) target, (SearchResult.Channel) p0);
                return Unit.INSTANCE;
            case 28:
                onRemoveReminder((ThreadsFragment) target, (String) p0);
                return Unit.INSTANCE;
            default:
                // A collection that contains itself is rendered without recursing.
                return p0 == (AbstractCollection) target ? "(this Collection)" : String.valueOf(p0);
        }
    }

    /**
     * Pushes the trimmed search text into the channel browser's query state. The view model must
     * already be initialised, otherwise this throws before anything is written.
     */
    private static void onChannelQueryChanged(
            ChannelBrowserFragment channelBrowserFragment,
            Editable editable) {
        ChannelBrowserViewModel viewModel = channelBrowserFragment.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        String text;
        String query;
        // Both null and surrounding whitespace collapse to a clean query. For example, "  general
        // " becomes "general", and a null Editable becomes "".
        if (editable == null || (text = editable.toString()) == null || (query = kotlin.text.StringsKt.trim(text).toString()) == null) {
            query = "";
        }
        viewModel.query.setValue(query);
    }

    /**
     * Tells the message input about keyboard changes. A hide is always forwarded. A show is
     * forwarded only while the input has focus, so a keyboard raised for some other field does not
     * trigger onKeyboardShown.
     */
    private static void onKeyboardVisibilityChanged(
            BaseMessagesFragment baseMessagesFragment,
            Boolean bool) {
        if (!bool) {
            baseMessagesFragment.getMessageInputView().onKeyboardHidden();
        }
        if (bool && baseMessagesFragment.getMessageInputView().isInputFocused()) {
            baseMessagesFragment.getMessageInputView().onKeyboardShown();
        }
    }

    /**
     * On a select-menu load failure, the spinner is stopped first and then the failure is handed
     * to the shared fragment handling.
     */
    private static void onSelectMenuFailure(
            DynamicSelectMenuFragment selectMenuFragment,
            Failure failure) {
        BaseFragment thisFragment;
        thisFragment = selectMenuFragment;
        ViewBinding binding = thisFragment.getBinding();
        // The binding exists only while the fragment's view exists, so a failure delivered after
        // the view is destroyed throws here.
        Intrinsics.checkNotNull(binding);
        View progressBar = ((FragmentDynamicSelectMenuBinding) binding).progressBar;
        Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
        // Eight is View.GONE, so the progress bar is hidden and takes no layout space.
        progressBar.setVisibility(8);
        thisFragment.handleFailure(failure);
    }

    private static void onMessageResponse(
            MessagesViewModel messagesViewModel,
            Either response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // Left carries the Failure. Anything that is not Left is treated as success, and its value
        // is ignored; only the Completed event is sent.
        if (response instanceof Either.Left) {
            messagesViewModel.handleFailure((Failure) ((Either.Left) response).value);
        } else {
            messagesViewModel.sendEvent(MessagesViewModel.Event.Completed.INSTANCE);
        }
    }

    /**
     * Applies a date chosen in a picker to the clear-after screen, then recomputes the expiration.
     */
    private static void onClearAfterDateSelected(
            ClearAfterFragment clearAfterFragment,
            Long it) {
        // The picker's millis are read in UTC so the calendar day matches the day that was picked,
        // whatever the device zone.
        Calendar calendarInstance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendarInstance.setTimeInMillis(it);
        // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH is zero-based, so March gives
        // 2.
        int year = calendarInstance.get(1);
        int month = calendarInstance.get(2);
        int day = calendarInstance.get(5);
        SelectedDateTime dateTime = clearAfterFragment.dateTime;
        // Only the date fields are replaced, and the hour and minute already stored in dateTime
        // are kept. When dateTime is null, the label is left unchanged, but setExpiration below
        // still runs with that null.
        if (dateTime != null) {
            dateTime.year = year;
            dateTime.month = month;
            dateTime.day = day;
            ViewBinding binding = clearAfterFragment.getBinding();
            Intrinsics.checkNotNull(binding);
            ClearAfterBinding clearAfterBinding = (ClearAfterBinding) binding;
            // The label is formatted in the workspace time zone, not UTC, so it reflects when the
            // expiry happens for that workspace.
            String formattedDate = DateTimeUtils.formatDate(dateTime.toMillis(), clearAfterFragment.getWorkspaceTimezone());
            clearAfterBinding.dateText.setText(formattedDate);
        }
        ClearAfterViewModel viewModel = clearAfterFragment.getViewModel();
        String expiration = clearAfterFragment.expiration;
        // The expiration field must be set before a date can be picked; otherwise this throws.
        if (expiration == null) {
            Intrinsics.throwUninitializedPropertyAccessException("expiration");
            throw null;
        }
        viewModel.setExpiration(expiration, clearAfterFragment.dateTime);
    }

    private static void onEmailRemoved(
            InvitePeopleFragment invitePeopleFragment,
            String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        InvitePeopleViewModel viewModel = invitePeopleFragment.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        kotlinx.coroutines.flow.MutableStateFlow emails = viewModel.emails;
        // Kotlin's minus with a single element removes only its first occurrence. For example,
        // ["a","b","a"] minus "a" gives ["b","a"]. A new list is stored, so collectors of the flow
        // see a changed value.
        emails.setValue(kotlin.collections.CollectionsKt.minus((Iterable) emails.getValue(), it));
    }

    private static void onJumpToChannelSelected(
            JumpToFragment jumpToFragment,
            SearchResult.Channel channel) {
        Intrinsics.checkNotNullParameter(channel, "it");
        jumpToFragment.handleNewMessageEvent(channel);
    }

    /**
     * Builds and shows the workspace actions sheet for the tapped workspace, wiring the sheet's
     * invite and sign-out callbacks before it is shown.
     */
    private static void showWorkspaceActions(
            HorizontalNavigationFragment horizontalNavigationFragment,
            NavigationDrawerWorkspaceUI uI) {
        Intrinsics.checkNotNullParameter(uI, "workspace");
        // Management is offered only when the workspace is the active one and the fragment's
        // feature flag is on. An inactive workspace with the flag on gives false.
        boolean canManage = uI.isActive && horizontalNavigationFragment.isFeatureEnabled;
        String workspaceId = uI.workspaceId;
        String workspaceName = uI.workspaceName;
        String uniqueIdentifier = uI.uniqueIdentifier;
        AvatarPath avatarPath = uI.avatarPath;
        Pair[] arguments = new Pair[1];
        UiWorkspaceAction action = new UiWorkspaceAction(workspaceId, workspaceName, avatarPath, uniqueIdentifier, canManage);
        WorkspaceActionsBottomSheetDialogFragment workspaceActionsBottomSheetDialogFragment = new WorkspaceActionsBottomSheetDialogFragment();
        // The sheet reads its workspace data from this argument key, so the key must match the one
        // the sheet looks up.
        arguments[0] = new Pair<>("ARG_WORKSPACE_ACTION", action);
        workspaceActionsBottomSheetDialogFragment.setArguments(androidx.core.os.BundleKt.bundleOf(arguments));
        // Invite clicks are routed back to the sheet itself through a kind-1 FragmentCallback.
        // Sign-out requests go to the navigation fragment through a kind-3
        // ConversationActionCallback.
        workspaceActionsBottomSheetDialogFragment.onInviteMembersClick = new FragmentCallback(1, workspaceActionsBottomSheetDialogFragment);
        workspaceActionsBottomSheetDialogFragment.onSignOutRequested = new ConversationActionCallback(3, horizontalNavigationFragment);
        workspaceActionsBottomSheetDialogFragment.show(horizontalNavigationFragment.Y(), "WorkspaceActionsBottomSheetDialog");
    }

    private static void onAppsQueryChanged(
            SearchAppsFragment searchAppsFragment,
            String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        searchAppsFragment.getAppsViewModel().onQueryChanged(it);
    }

    private static void onPeopleQueryChanged(
            SearchPeopleFragment searchPeopleFragment,
            String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        searchPeopleFragment.getPeopleViewModel().onQueryChanged(it);
    }

    private static void onSharedMessageItemClick(
            SharedMessageViewHolder viewHolder,
            InteractiveItem item) {
        Intrinsics.checkNotNullParameter(item, "it");
        viewHolder.callback.onInteractiveItemClick(item);
    }

    private static void onTextMessageItemClick(
            TextMessageHolder holder,
            InteractiveItem interactiveItem) {
        Intrinsics.checkNotNullParameter(interactiveItem, "interactiveItem");
        holder.callback.onInteractiveItemClick(interactiveItem);
    }

    /**
     * Handles a tap on a direct-message search result. Taps on the bot or on the user's own
     * channel open that conversation at once. Any other person is toggled in or out of the
     * selected-recipient chips.
     */
    private static void onDirectSelected(
            NewMessageFragment newMessageFragment,
            SearchResult.Direct direct) {
        Intrinsics.checkNotNullParameter(direct, "direct");
        NewConversationViewModel newConversationViewModel = newMessageFragment.getViewModel();
        boolean isAlriliaBot = direct.isAlriliaBot;
        String entityId = direct.entityId;
        // Bot and self results skip chip selection entirely and jump to the else branch, which
        // starts the conversation by entity id.
        if (!isAlriliaBot && !direct.isSelfChannel) {
            kotlinx.coroutines.flow.MutableStateFlow selectedUsers = newConversationViewModel.selectedUsersState;
            Iterator iterator = ((Iterable) selectedUsers.getValue()).iterator();
            Object found;
            // Linear search for a chip with the same user id; found stays null when no chip
            // matches, including when the list is empty.
            do {
                if (!iterator.hasNext()) {
                    found = null;
                    break;
                }
                found = iterator.next();
            } while (!Intrinsics.areEqual(((ConversationChip.UserItem) found).id, direct.userId));
            if (found != null) {
                // Already selected: keep every other chip.
                ArrayList current = kotlin.collections.CollectionsKt.toMutableList((Collection) selectedUsers.getValue());
                ArrayList remaining = new ArrayList<>();
                for (Object item : current) {
                    if (!Intrinsics.areEqual(((ConversationChip.UserItem) item).id, direct.userId)) {
                        remaining.add(item);
                    }
                }
                BuildersKt.launch(ViewModelKt.getViewModelScope(newConversationViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RemoveUserTask(newConversationViewModel, remaining, null));
            } else {
                String userId = direct.userId;
                String name = direct.getName();
                String avatarUrl = direct.avatarUrl;
                WorkspaceMemberRole role = direct.role;
                boolean isGuest = direct.isGuest;
                // A new chip is built from the result's role, id, name, avatar and guest flag,
                // then added by SelectUserTask.
                ConversationChip.UserItem userItem = new ConversationChip.UserItem(role,
                        userId, name, avatarUrl, isGuest);
                BuildersKt.launch(ViewModelKt.getViewModelScope(newConversationViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SelectUserTask(newConversationViewModel, userItem, null));
            }
        } else {
            // This coroutine runs on the IO dispatcher with the entity id, while the chip updates
            // above use the default context of the view-model scope.
            BuildersKt.launch(ViewModelKt.getViewModelScope(newConversationViewModel), kotlinx.coroutines.Dispatchers.getIO(), CoroutineStart.DEFAULT, new StartConversationTask(newConversationViewModel, entityId, null));
        }
    }

    private static void onStoragePermissionDenied(
            UserProfileBottomSheetDialogFragment profileFragment,
            Map it) {
        // The permission-result map is only null-checked; its contents are not read, so the toast
        // appears on every call.
        Intrinsics.checkNotNullParameter(it, "it");
        FragmentUiKt.showToast(com.alrilia.R.string.permission_denied_storage_access, profileFragment);
    }

    private static void onSavedFileClick(
            SavedMessagesAdapter adapter,
            FileItem item) {
        Intrinsics.checkNotNullParameter(item, "it");
        // Only the file's id reaches the adapter's click function, not the whole FileItem.
        adapter.onFileClick.invoke(item.getId());
    }

    /**
     * Opens a saved message in the details screen, scrolled to that message inside its thread.
     */
    private static void openSavedMessage(
            androidx.fragment.app.Fragment fragment,
            SavedMessageItem message) {
        Intrinsics.checkNotNullParameter(message, "message");
        String rootMessageId = message.threadId;
        // A null or blank threadId means the message is not a reply, so the message itself becomes
        // the root. For example, threadId "" with messageId "m9" opens thread m9 with m9 selected.
        boolean hasNoThread = rootMessageId == null || kotlin.text.StringsKt.isBlank(rootMessageId);
        String messageId = message.messageId;
        if (hasNoThread) {
            rootMessageId = messageId;
        }
        androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
        SavedItemsActivity savedItemsActivity;
        if (activity instanceof SavedItemsActivity) {
            savedItemsActivity = (SavedItemsActivity) activity;
        } else {
            savedItemsActivity = null;
        }
        // Nothing happens unless the fragment is attached to a SavedItemsActivity; a detached
        // fragment or any other host makes this a no-op.
        if (savedItemsActivity != null) {
            Intrinsics.checkNotNullParameter(rootMessageId, "rootMessageId");
            Pair[] arguments = new Pair[4];
            String channelId = message.channelId;
            Intrinsics.checkNotNullParameter(channelId, "channelId");
            MessageDetailsFragment detailsFragment = new MessageDetailsFragment();
            arguments[0] = new Pair<>("extra_root_message_id", rootMessageId);
            arguments[1] = new Pair<>("CHANNEL_ID_ARGUMENT", channelId);
            arguments[2] = new Pair<>("SELECTED_MESSAGE_ID_ARGUMENT", messageId);
            // Opened as a plain view of the thread rather than in reply mode.
            Boolean replyInThread = Boolean.FALSE;
            arguments[3] = new Pair<>("extra_reply_in_thread", replyInThread);
            detailsFragment.setArguments(androidx.core.os.BundleKt.bundleOf(arguments));
            ContainerSwitchBinding binding = savedItemsActivity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The details fragment goes into the activity's container, whose binding must already
            // be initialised, otherwise this throws.
            NavigationIntentsKt.addFragment(savedItemsActivity, detailsFragment, ((FragmentContainerView) binding.fragmentContainer).getId(), true, true, 4);
        }
    }

    private static void onFilterQueryChanged(
            FiltersFragment filtersFragment,
            String it) {
        SearchActivity searchActivity;
        Intrinsics.checkNotNullParameter(it, "query");
        androidx.fragment.app.FragmentActivity activity = filtersFragment.getActivity();
        // The query is forwarded only when hosted by SearchActivity; under any other host it is
        // dropped.
        searchActivity = (activity instanceof SearchActivity) ? (SearchActivity) activity : null;
        if (searchActivity != null) {
            searchActivity.setSearchQuery(it);
        }
    }

    private static void onFileOrderChanged(
            FilesResultFragment filesResultFragment,
            FileSortOrder order) {
        Intrinsics.checkNotNullParameter(order, "order");
    }

    /**
     * Derives the "paused until" text from the user's do-not-disturb periods and publishes it, or
     * null when no period covers the current moment.
     */
    private static void updatePausedUntilLabel(
            NotificationSettingsViewModel notificationSettingsViewModel,
            User user) {
        long now = new Date().getTime();
        long millisPerSecond = 1000;
        // Periods are stored in seconds, so now is converted. For example, 1,700,000,000,500 ms
        // becomes 1,700,000,000 s, dropping the fraction.
        long nowSeconds = now / millisPerSecond;
        if (user != null) {
            List<DndPeriodEntity> dndPeriods = user.getDndPeriods();
            if (dndPeriods != null) {
                Iterator iterator = ((Iterable) dndPeriods).iterator();
                Object found;
                DndPeriodEntity period;
                do {
                    if (!iterator.hasNext()) {
                        found = null;
                        break;
                    }
                    found = iterator.next();
                    period = (DndPeriodEntity) found;
                } while (!(period.start <= nowSeconds && period.end >= nowSeconds));
                DndPeriodEntity activePeriod = (DndPeriodEntity) found;
                if (activePeriod != null) {
                    // Seconds are converted back to millis for the date helpers. An end of
                    // 1,700,003,600 s becomes 1,700,003,600,000 ms.
                    long endMillis = activePeriod.end * millisPerSecond;
                    Context context = notificationSettingsViewModel.workspaceContext.context;
                    ActiveWorkspaceStore activeWorkspace = notificationSettingsViewModel.activeWorkspace;
                    String day;
                    // Relative words are preferred: "today" or "tomorrow" in the workspace's zone,
                    // lowercased with Locale.ROOT so the result does not depend on the device
                    // language rules.
                    if (DateTimeUtils.isToday(endMillis, activeWorkspace)) {
                        String string = context.getString(com.alrilia.R.string.today_label);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        day = string.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(day, "toLowerCase(...)");
                    } else if (DateTimeUtils.isTomorrow(endMillis, activeWorkspace)) {
                        String string = context.getString(com.alrilia.R.string.tomorrow_label);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        day = string.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(day, "toLowerCase(...)");
                    } else {
                        Locale locale = Locale.getDefault();
                        // Later days get a full weekday and date in the workspace's zone, with an
                        // ordinal suffix appended.
                        SimpleDateFormat format = new SimpleDateFormat("EEEE, MMM d", locale);
                        format.setTimeZone(TimeZone.getTimeZone(activeWorkspace.getTimeZoneId()));
                        String formatted = format.format(Long.valueOf(endMillis));
                        Intrinsics.checkNotNull(formatted);
                        // The day of month is in the last two characters, padded with a space below 10.
                        String lastTwo = formatted.substring(formatted.length() - 2);
                        Intrinsics.checkNotNullExpressionValue(lastTwo, "substring(...)");
                        int dayOfMonth;
                        // With pattern "EEEE, MMM d", a day such as 3 ends in " 3", so only the
                        // last character is parsed; 21 ends in "21" and is parsed whole. The label
                        // then ends with getDaySuffix's result for 3 or 21.
                        if (lastTwo.charAt(0) == ' ') {
                            char lastChar = kotlin.text.StringsKt.last(lastTwo);
                            dayOfMonth = Character.digit((int) lastChar, 10);
                            if (dayOfMonth < 0) {
                                String message = "Char " + lastChar + " is not a decimal digit";
                                throw new IllegalArgumentException(message);
                            }
                        } else {
                            dayOfMonth = Integer.parseInt(lastTwo);
                        }
                        day = formatted.concat(DateTimeUtils.getDaySuffix(dayOfMonth));
                    }
                    WorkspacePreferences workspacePreferences = notificationSettingsViewModel.workspaceContext;
                    String time = DateTimeUtils.formatTimeOfDay(endMillis, workspacePreferences.context, activeWorkspace);
                    String at = workspacePreferences.context.getString(com.alrilia.R.string.time_format_at);
                    Intrinsics.checkNotNullExpressionValue(at, "getString(...)");
                    // The final text joins day, the localised "at" word and the time, separated by
                    // single spaces.
                    String label = day + " " + at + " " + time;
                    notificationSettingsViewModel.statusMessage.i(label);
                } else {
                    // Each of the three null publications clears the status: no active period, no
                    // period list, or no user.
                    notificationSettingsViewModel.statusMessage.i(null);
                }
            } else {
                notificationSettingsViewModel.statusMessage.i(null);
            }
        } else {
            notificationSettingsViewModel.statusMessage.i(null);
        }
    }

    /**
     * Applies a picked date to the pause-notifications screen and refreshes both the date label
     * and the combined date-time text.
     */
    private static void onPauseDateSelected(
            PauseNotificationsFragment pauseNotificationsFragment,
            Long it) {
        // As with the clear-after picker, UTC reading keeps the picked calendar day; the month
        // again comes back zero-based.
        Calendar calendarInstance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendarInstance.setTimeInMillis(it);
        int year = calendarInstance.get(1);
        int month = calendarInstance.get(2);
        int day = calendarInstance.get(5);
        SelectedDateTime dateTime = pauseNotificationsFragment.dateTime;
        // Unlike the clear-after handler, a missing dateTime is an error here rather than being
        // skipped.
        if (dateTime == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dateTime");
            throw null;
        }
        dateTime.year = year;
        dateTime.month = month;
        dateTime.day = day;
        ViewBinding binding = pauseNotificationsFragment.getBinding();
        Intrinsics.checkNotNull(binding);
        FragmentPauseNotificationsBinding pauseBinding = (FragmentPauseNotificationsBinding) binding;
        // The trailing true is passed to formatRelativeDay along with the "EE, MMM d" pattern and
        // the workspace zone.
        String formattedDate = DateTimeUtils.formatRelativeDay(dateTime.toMillis(), pauseNotificationsFragment.getWorkspaceContext().context, "EE, MMM d", pauseNotificationsFragment.getWorkspaceTimezone(), true);
        pauseBinding.dateText.setText(formattedDate);
        // The stored hour and minute are re-applied to the new date in the workspace zone. Note
        // the argument order passed to updateDateTimeText: hour, millis, minute.
        long value = dateTime.millisAt(dateTime.hour, dateTime.minute, pauseNotificationsFragment.getWorkspaceTimezone());
        pauseNotificationsFragment.updateDateTimeText(dateTime.hour, value, dateTime.minute);
    }

    private static void onRecipientSelected(
            ChooseRecipientFragment chooseRecipientFragment,
            SearchResult.Channel channel) {
        Intrinsics.checkNotNullParameter(channel, "it");
        chooseRecipientFragment.handleSelection(channel);
    }

    private static void onRemoveReminder(
            ThreadsFragment threadsFragment,
            String it) {
        Intrinsics.checkNotNullParameter(it, "messageId");
        MessagesViewModel viewModel = threadsFragment.getConversationViewModel();
        RemoveMessageReminderUseCase.Params params = new RemoveMessageReminderUseCase.Params(it);
        // Kind 7 of ActionDispatcher is bound to the same view model, so the use case's result is
        // handled there, not in the fragment.
        ActionDispatcher callback = new ActionDispatcher(7, viewModel);
        viewModel.removeMessageRemindersUseCase.invoke(params, callback);
    }
}
