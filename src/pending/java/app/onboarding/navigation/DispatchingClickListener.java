/*
 * Routes a click to one of twenty behaviors, chosen by an integer id fixed at construction. The
 * stored target and argument are cast to the types that id expects. Most cases pass the argument,
 * or one field of it, to a callback or a navigation helper. Others hide a notice, open a confirm
 * dialog, or change a view model setting. Ids 0 to 18 have their own cases, and any other id is
 * handled as a workspace selection. The id must match the runtime types of target and argument, or
 * the click throws ClassCastException.
 */
package app.onboarding.navigation;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import androidx.lifecycle.f1_2;

import app.auth.FragmentUiKt;
import app.binding.ChannelNotificationViewHolder;
import app.binding.GetStartedViewHolder;
import app.call.ui.ExternalParticipantRequestUI;
import app.channel.NavigationIntentsKt;
import app.channel.data.NotificationPreference;
import app.channel.members2.ThreadReplyViewHolder;
import app.chat.attachments.FileListAdapter;
import app.chat.attachments.SimpleFileItem;
import app.conversation.actions.UiMessageItem;
import customstatus.CustomStatusAdapter;
import app.customstatus.CustomStatusDefinitionsData;
import app.draft.DraftItemListener;
import app.draft.DraftsAdapter;
import app.jumpto.handlers.JumpToUserAdapter;
import app.list.HomeListAdapter;
import app.list.ListActions;
import app.list.UiChannelAction;
import app.list.UiSectionHeader;
import app.preview.FileUserInfo;
import app.ui.actions.UiActionFunction;
import app.ui.item.ItemClickHolder;
import app.workspace.chooser.WorkspaceSelectListener;
import app.workspace.chooser.WorkspaceViewHolder;
import app.workspace.factories.Mention;
import app.workspace.factories.MentionAdapter;
import app.workspace.factories.MentionAvatarCallback;

import channels.Channel2;
import channels.ChannelAdapter;

import com.alrilia.R;
import com.alrilia.feature.auth.signup.GetStartedFragment;
import com.alrilia.feature.calls.ui.invite.InviteCallParticipantsDialogFragment;
import com.alrilia.feature.channel.details.ChannelDetailsFragment;
import com.alrilia.feature.channel.members.AddMemberFragment;
import com.alrilia.feature.channel.notification.ChannelNotificationSettingsFragment;
import com.alrilia.feature.fenvaro.ui.FilePreviewUserInfoView;
import com.alrilia.feature.home.ChannelActionsBottomSheetDialogFragment;
import com.alrilia.feature.home.drafts_and_scheduled.items.DraftMessageItem;
import com.alrilia.feature.newmessage.SearchResult;
import com.alrilia.feature.newmessage.SearchResultsAdapter;
import com.alrilia.feature.settings.NotificationsScheduleFragment;
import com.alrilia.feature.workspace.NotificationSchedule;
import com.alrilia.feature.workspace.Workspace;

import conversation.integrations.ShortcutAdapter;
import conversation.integrations.ShortcutClickListener;
import conversation.integrations.ShortcutItem;

import java.util.HashMap;

import l4.m_2;

import qo.l_2;


import user.User2;

import users.Member;

public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * Case selector; onClick casts target and argument without type checks, so this value decides
     * which types they must have.
     */
    public final int id;
    /**
     * The object that receives or handles the click, such as a fragment, adapter, view holder or
     * callback.
     */
    public final Object target;
    /**
     * Data for the click, usually the bound item; in case 15 it is the adapter and in case 18 a
     * Dialog.
     */
    public final Object argument;

    /**
     * Parameters come in the order target, id, argument, which differs from the field order.
     */
    public DispatchingClickListener(Object target, int id, Object argument) {
        this.id = id;
        this.target = target;
        this.argument = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int id = this.id;
        Object argument = this.argument;
        Object target = this.target;
        switch (id) {
            case 0:
                GetStartedFragment getStartedFragment = (GetStartedFragment) target;
                GetStartedViewHolder getStartedViewHolder = (GetStartedViewHolder) argument;
                int getStartedFlags = GetStartedFragment.DEFAULT_FLAGS;
                m_2 navController = f1_2.p(getStartedFragment);
                ActionFromGetStartedToGetStartedAction actionFromGetStartedToGetStartedAction = new ActionFromGetStartedToGetStartedAction();
                // isLoginFlow is the negation of whether the switch label's text equals the
                // join-group-link string, so any other label text gives true.
                boolean isLoginFlow = !Intrinsics.areEqual(getStartedViewHolder.flowSwitchText.getText(), getStartedFragment.f0(R.string.auth_join_group_link_label));
                HashMap map = actionFromGetStartedToGetStartedAction.arguments;
                // The flag is put into the action's argument map under the key isLoginFlow before
                // navigation, so the destination receives it.
                map.put("isLoginFlow", Boolean.valueOf(isLoginFlow));
                NavigationIntentsKt.navigateToDestination(navController, actionFromGetStartedToGetStartedAction, null);
                return;
            case 1:
                InviteCallParticipantsDialogFragment inviteCallParticipantsDialogFragment = (InviteCallParticipantsDialogFragment) target;
                Member member = (Member) argument;
                int invitePosition = InviteCallParticipantsDialogFragment.DEFAULT_POSITION;
                // Opens the profile sheet for the clicked member's id; cases 3 and 4 do the same
                // from two other fragments.
                NavigationIntentsKt.showUserProfileSheet(inviteCallParticipantsDialogFragment, member.memberId);
                return;
            case 2:
                ItemClickHolder itemClickHolder = (ItemClickHolder) target;
                ExternalParticipantRequestUI externalParticipantRequestUI = (ExternalParticipantRequestUI) argument;
                // The whole request object goes to the holder's onItemClick.
                itemClickHolder.onItemClick.b(externalParticipantRequestUI);
                return;
            case 3:
                ChannelDetailsFragment channelDetailsFragment = (ChannelDetailsFragment) target;
                Member channelMember = (Member) argument;
                int detailsFlags = ChannelDetailsFragment.DEFAULT_FLAGS;
                NavigationIntentsKt.showUserProfileSheet(channelDetailsFragment, channelMember.memberId);
                return;
            case 4:
                AddMemberFragment addMemberFragment = (AddMemberFragment) target;
                Member newMember = (Member) argument;
                int addMemberCount = AddMemberFragment.initialCount;
                NavigationIntentsKt.showUserProfileSheet(addMemberFragment, newMember.memberId);
                return;
            case 5:
                ChannelNotificationViewHolder channelNotificationViewHolder = (ChannelNotificationViewHolder) target;
                ChannelNotificationSettingsFragment channelNotificationSettingsFragment = (ChannelNotificationSettingsFragment) argument;
                int notificationFlag = ChannelNotificationSettingsFragment.DEFAULT_FLAG;
                // 8 is View.GONE, so the notice is hidden and takes no layout space, and then the
                // preference is set to NOTHING.
                channelNotificationViewHolder.noticeView.setVisibility(8);
                channelNotificationSettingsFragment.getViewModel().setNotificationPreference(NotificationPreference.NOTHING);
                return;
            case 6:
                ThreadReplyViewHolder threadReplyViewHolder = (ThreadReplyViewHolder) target;
                UiMessageItem uiMessageItem = (UiMessageItem) argument;
                threadReplyViewHolder.callback.onMessageClick(uiMessageItem);
                return;
            case 7:
                FileListAdapter fileListAdapter = (FileListAdapter) target;
                SimpleFileItem simpleFileItem = (SimpleFileItem) argument;
                int fileViewType = FileListAdapter.ItemViewHolder.viewType;
                // Only the file id, not the whole item, is handed to the adapter's pool.
                fileListAdapter.pool.b(simpleFileItem.fileId);
                return;
            case 8:
                ShortcutAdapter shortcutAdapter = (ShortcutAdapter) target;
                ShortcutItem shortcutItem = (ShortcutItem) argument;
                int shortcutViewType = ShortcutAdapter.ShortcutViewHolder.viewType;
                ShortcutClickListener shortcutClickListener = shortcutAdapter.listener;
                // With no listener attached, the shortcut click is dropped without error.
                if (shortcutClickListener != null) {
                    shortcutClickListener.onShortcutClick(String.valueOf(shortcutItem.name), shortcutItem.appId);
                    return;
                }
                return;
            case 9:
                MentionAdapter mentionAdapter = (MentionAdapter) target;
                Mention mention = (Mention) argument;
                int mentionViewType = MentionAdapter.MentionViewHolder.viewType;
                MentionAvatarCallback mentionAvatarCallback = mentionAdapter.listener;
                if (mentionAvatarCallback != null) {
                    // The avatar callback is called with null as its second argument, and without
                    // a listener nothing happens.
                    mentionAvatarCallback.onAvatarLoaded(mention, null);
                    return;
                }
                return;
            case 10:
                CustomStatusAdapter customStatusAdapter = (CustomStatusAdapter) target;
                CustomStatusDefinitionsData customStatusDefinitionsData = (CustomStatusDefinitionsData) argument;
                int statusViewType = CustomStatusAdapter.StatusViewHolder.VIEW_TYPE_STATUS;
                // The full status definition is passed to the adapter's onStatusClick.
                customStatusAdapter.onStatusClick.b(customStatusDefinitionsData);
                return;
            case 11:
                l_2 onUserInfoClick = (l_2) target;
                FileUserInfo fileUserInfo = (FileUserInfo) argument;
                int userInfoFlags = FilePreviewUserInfoView.DEFAULT_FLAGS;
                // Here the target is itself the callback object, and it receives only the user id.
                onUserInfoClick.b(fileUserInfo.userId);
                return;
            case 12:
                ChannelActionsBottomSheetDialogFragment channelActionsBottomSheetDialogFragment = (ChannelActionsBottomSheetDialogFragment) target;
                UiChannelAction uiChannelAction = (UiChannelAction) argument;
                int actionsPosition = ChannelActionsBottomSheetDialogFragment.DEFAULT_POSITION;
                // The title, message and confirm label are loaded from resources, and each is
                // null-checked before the dialog is built.
                String title = channelActionsBottomSheetDialogFragment.f0(R.string.channel_details_leave_channel);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                String message = channelActionsBottomSheetDialogFragment.f0(R.string.channel_details_leave_channel_info);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                String confirmLabel = channelActionsBottomSheetDialogFragment.f0(R.string.channel_details_leave);
                Intrinsics.checkNotNullExpressionValue(confirmLabel, "getString(...)");
                // The channel action is wrapped in a UiActionFunction with code 6 and handed to
                // the confirm dialog helper together with the three strings.
                FragmentUiKt.showConfirmDialog(channelActionsBottomSheetDialogFragment, title, message, confirmLabel, null, null, new UiActionFunction(channelActionsBottomSheetDialogFragment, 6, uiChannelAction), 56);
                // U0 runs right after showConfirmDialog returns, while the dialog request has
                // already been made.
                channelActionsBottomSheetDialogFragment.U0();
                return;
            case 13:
                DraftItemListener draftItemListener = (DraftItemListener) target;
                // The argument is a view holder whose bound item is read at click time, so the
                // click uses whatever item is bound at that moment.
                DraftMessageItem draftMessageItem = ((DraftsAdapter.DraftViewHolder) argument).item;
                if (draftMessageItem != null) {
                    draftItemListener.onDraftClick(draftMessageItem);
                    return;
                } else {
                    // A holder with no bound item always throws
                    // UninitializedPropertyAccessException naming data, so the next line is never
                    // reached.
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    throw null;
                }
            case 14:
                l_2 onUserClick = (l_2) target;
                // Same pattern as case 13: the user is read from the holder at click time, and an
                // unbound holder throws.
                User2 user2 = ((JumpToUserAdapter.UserViewHolder) argument).user;
                if (user2 != null) {
                    onUserClick.b(user2);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    throw null;
                }
            case 15:
                HomeListAdapter.SectionHeaderViewHolder sectionHeaderViewHolder = (HomeListAdapter.SectionHeaderViewHolder) target;
                HomeListAdapter homeListAdapter = (HomeListAdapter) argument;
                // The target is the view holder and the argument the adapter, the reverse of most
                // cases.
                UiSectionHeader uiSectionHeader = sectionHeaderViewHolder.item;
                if (uiSectionHeader == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    throw null;
                }
                // The UNREAD_DEFAULT section ignores clicks completely, with no ripple and no
                // toggle.
                if (!Intrinsics.areEqual(uiSectionHeader.sectionId, "UNREAD_DEFAULT")) {
                    View expandCollapseView = sectionHeaderViewHolder.binding.ivExpandCollapse;
                    Intrinsics.checkNotNullExpressionValue(expandCollapseView, "ivExpandCollapse");
                    if (expandCollapseView.getForeground() instanceof RippleDrawable) {
                        // Setting the pressed and enabled state and then clearing it plays the
                        // icon's ripple press feedback once by hand.
                        expandCollapseView.getForeground().setState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled});
                        expandCollapseView.getForeground().setState(new int[0]);
                    }
                    ListActions listActions = homeListAdapter.listener;
                    // The header is read from the holder again and null-checked again rather than
                    // reusing uiSectionHeader.
                    UiSectionHeader currentHeader = sectionHeaderViewHolder.item;
                    if (currentHeader != null) {
                        // Requests the opposite of the current state: an expanded header
                        // (isExpanded true) sends false. The holder does not change the flag
                        // itself.
                        listActions.onSectionToggle(currentHeader.sectionId, !currentHeader.isExpanded);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("data");
                        throw null;
                    }
                }
                return;
            case 16:
                SearchResultsAdapter searchResultsAdapter = (SearchResultsAdapter) target;
                SearchResult.Group2 group2 = (SearchResult.Group2) argument;
                int groupViewType = SearchResultsAdapter.GroupViewHolder.GROUP_VIEW_TYPE;
                // The whole group result is passed to onGroupClick.
                searchResultsAdapter.onGroupClick.b(group2);
                return;
            case 17:
                ChannelAdapter channelAdapter = (ChannelAdapter) target;
                Channel2 channel2 = (Channel2) argument;
                int channelViewType = ChannelAdapter.ChannelViewHolder.viewType;
                // Only the channel's id is passed to onChannelClick.
                channelAdapter.onChannelClick.b(channel2.channelId);
                return;
            case 18:
                NotificationsScheduleFragment notificationsScheduleFragment = (NotificationsScheduleFragment) target;
                Dialog dialog = (Dialog) argument;
                int scheduleIndex = NotificationsScheduleFragment.defaultIndex;
                // The do-not-disturb days are set to CUSTOM before the dialog passed as argument
                // is dismissed.
                notificationsScheduleFragment.getViewModel().setDndDays(NotificationSchedule.DndDays.CUSTOM);
                dialog.dismiss();
                return;
            default:
                WorkspaceSelectListener workspaceSelectListener = (WorkspaceSelectListener) target;
                // The workspace is read from the view holder at click time, and an unbound holder
                // throws as in case 13.
                Workspace workspace = ((WorkspaceViewHolder) argument).workspace;
                if (workspace != null) {
                    workspaceSelectListener.onWorkspaceSelected(workspace);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    throw null;
                }
        }
    }
}
