/*
 * Declares one inject method for each target type, drawn from the auth, calls, channel,
 * conversation, home, search, settings, share and other feature and core packages. Each method
 * takes one non-null instance and returns Unit. An implementation can therefore only act on the
 * object it is given, and the caller keeps its own reference. The interface holds no state and has
 * no default bodies, so every implementation must supply every method. Each method has its own
 * name, so callers choose a method by name, not by overload resolution on the argument type.
 */
package app.di2

import app.ui.common2.BaseActivity
import com.alrilia.core.di.FilesGlideModule
import com.alrilia.core.web.WebSocketConnectionObserver
import com.alrilia.feature.auth.AuthActivity
import com.alrilia.feature.auth.join.JoinFragment
import com.alrilia.feature.auth.login.manual.LogInFragment
import com.alrilia.feature.auth.login.manual.LogInWithPasswordFragment
import com.alrilia.feature.auth.login.manual.WorkspaceEntryFragment
import com.alrilia.feature.auth.login.reset_password.ResetPasswordFragment
import com.alrilia.feature.auth.login.reset_password.ResetPasswordNewPasswordFragment
import com.alrilia.feature.auth.signup.GetStartedFragment
import com.alrilia.feature.auth.signup.createworkspace.CreateWorkspaceNameFragment
import com.alrilia.feature.auth.signup.lead.VerifyLeadFragment
import com.alrilia.feature.auth.signup.select.WorkspaceSelectFragment
import com.alrilia.feature.calls.CallsFragment
import com.alrilia.feature.calls.AlriliaCallsActivity
import com.alrilia.feature.calls.custom.text_input.TextInputView
import com.alrilia.feature.calls.service.AlriliaCallForegroundService
import com.alrilia.feature.calls.ui.group.TalvoZoDialog
import com.alrilia.feature.calls.ui.group.members.CallMembersFragment
import com.alrilia.feature.calls.ui.incoming.IncomingCallFragment
import com.alrilia.feature.calls.ui.invite.InviteCallParticipantsDialogFragment
import com.alrilia.feature.calls.ui.members_and_messages.MembersAndMessagesDialogFragment
import com.alrilia.feature.calls.ui.messages.DalvoTixFragment
import com.alrilia.feature.calls.ui.options.MoreOptionsDialogFragment
import com.alrilia.feature.channel.ChannelActivity
import com.alrilia.feature.channel.browse.ChannelBrowserFragment
import com.alrilia.feature.channel.create.NewChannelFragment
import com.alrilia.feature.channel.details.ChannelDetailsFragment
import com.alrilia.feature.channel.edit.EditChannelFragment
import com.alrilia.feature.channel.members.AddMemberFragment
import com.alrilia.feature.channel.members.MembersFragment
import com.alrilia.feature.channel.notification.ChannelNotificationSettingsFragment
import com.alrilia.feature.conversation.AttachItemBottomSheetDialogFragment
import com.alrilia.feature.conversation.ChannelMessagesFragment
import com.alrilia.feature.conversation.LinkActionsBottomSheetDialogFragment
import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment
import com.alrilia.feature.conversation.MessageDetailsFragment
import com.alrilia.feature.conversation.MessageFailedActionsBottomSheetDialogFragment
import com.alrilia.feature.conversation.files.FileShareFragment
import com.alrilia.feature.conversation.remind_me.dialog.TimeAndDatePickerDialog
import com.alrilia.feature.conversation.share.MessageShareActivity
import com.alrilia.feature.custom_status.CustomStatusActivity
import com.alrilia.feature.custom_status.clear_after.ClearAfterFragment
import com.alrilia.feature.custom_status.set_status.SetStatusFragment
import com.alrilia.feature.dark_theme.ThemePickerDialogFragment
import com.alrilia.feature.emoji.EmojiPickerDialogFragment
import com.alrilia.feature.emoji.EmojiSearchDialogFragment
import com.alrilia.feature.fenvaro.ui.FilePreviewActivity
import com.alrilia.feature.fenvaro.ui.FilePreviewFragment
import com.alrilia.feature.home.BottomNavigationFragment
import com.alrilia.feature.home.ChannelActionsBottomSheetDialogFragment
import com.alrilia.feature.home.HomeActivity
import com.alrilia.feature.home.direct.DirectMessagesFragment
import com.alrilia.feature.home.drafts_and_scheduled.DraftsAndScheduledFragment
import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftOptionsBottomSheet
import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftsFragment
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduleMessagesBottomSheetDialogFragment
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduledMessageFragment
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduledMessageOptionsBottomSheetDialogFragment
import com.alrilia.feature.home.invite.InvitePeopleFragment
import com.alrilia.feature.home.invite.contacts.SelectContactsFragment
import com.alrilia.feature.home.jumpto.JumpToFragment
import com.alrilia.feature.home.landing.HomeFragment
import com.alrilia.feature.home.navigation.HorizontalNavigationFragment
import com.alrilia.feature.initial.AndroidApplication
import com.alrilia.feature.initial.SplashActivity
import com.alrilia.feature.newmessage.NewMessageFragment
import com.alrilia.feature.notifications.MessagingService
import com.alrilia.feature.preferences.PreferencesFragment
import com.alrilia.feature.profile.EditUserProfileDialogFragment
import com.alrilia.feature.profile.ProfileFragment
import com.alrilia.feature.profile.UserProfileBottomSheetDialogFragment
import com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaActivity
import com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaFragment
import com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaIssuesFragment
import com.alrilia.feature.saved_items.SavedItemsFragment
import com.alrilia.feature.search.SearchActivity
import com.alrilia.feature.search.filters.FiltersFragment
import com.alrilia.feature.search.preview.MessagesPreviewActivity
import com.alrilia.feature.search.preview.MessagesPreviewFragment
import com.alrilia.feature.search.results.ResultsFragment
import com.alrilia.feature.search.results.messages.MessagesResultFragment
import com.alrilia.feature.settings.NotificationScheduleSingleDayFragment
import com.alrilia.feature.settings.NotificationsFragment
import com.alrilia.feature.settings.NotificationsScheduleFragment
import com.alrilia.feature.settings.NotifyMeAboutFragment
import com.alrilia.feature.settings.PauseNotificationsFragment
import com.alrilia.feature.settings.SettingsActivity
import com.alrilia.feature.settings.TimingFragment
import com.alrilia.feature.share.ShareActivity
import com.alrilia.feature.share.ShareFragment
import com.alrilia.feature.share.recipient.ChooseRecipientFragment
import com.alrilia.feature.share.workspace.ChooseWorkspaceFragment
import com.alrilia.feature.threads.ui.ThreadsFragment
import com.alrilia.feature.usergroup.UserGroupDialogFragment
import com.alrilia.feature.workspace.add.AddWorkspaceFragment
import com.alrilia.feature.workspace.permissions.dialog.BroadcastWarningDialogFragment

interface AppInjector {
    /**
     * Blank lines only group the declarations. The interface sets no order in which these methods
     * must be called, and none of them depends on another having run first.
     */
    fun injectSplashActivity(splashActivity: SplashActivity)
    fun injectAuthActivity(authActivity: AuthActivity)
    fun injectSettingsActivity(settingsActivity: SettingsActivity)
    fun injectHomeActivity(homeActivity: HomeActivity)

    /**
     * HorizontalNavigationFragment and BottomNavigationFragment both come from feature.home. Each
     * has its own method, so an implementation can handle them separately.
     */
    fun injectHorizontalNavigationFragment(horizontalNavigationFragment: HorizontalNavigationFragment)
    fun injectBottomNavigationFragment(bottomNavigationFragment: BottomNavigationFragment)
    fun injectHomeFragment(homeFragment: HomeFragment)
    fun injectDirectMessagesFragment(directMessagesFragment: DirectMessagesFragment)
    /**
     * Takes FilePreviewFragment from feature.fenvaro.ui. FilePreviewActivity from the same package
     * has its own method near the end.
     */
    fun injectFilePreviewFragment(filePreviewFragment: FilePreviewFragment)
    /**
     * FilesGlideModule comes from core.di, not from a feature package, so the targets here are not
     * only screens.
     */
    fun injectFilesGlideModule(filesGlideModule: FilesGlideModule)

    /**
     * Declared for BaseActivity from app.ui.common2. Because methods are picked by name, a caller
     * holding a subtype must choose this method or the subtype's own method explicitly.
     */
    fun injectBaseActivity(baseActivity: BaseActivity)
    /**
     * Takes one AndroidApplication, even though the parameter is named androidApplications.
     * ApplicationHolder in this package wraps the same type.
     */
    fun injectAndroidApplication(androidApplications: AndroidApplication)
    /**
     * WebSocketConnectionObserver comes from core.web. It is injected through the same
     * single-argument call as the screen types.
     */
    fun injectWebSocketConnectionObserver(webSocketConnectionObserver: WebSocketConnectionObserver)

    fun injectNewMessageFragment(newMessageFragment: NewMessageFragment)

    /**
     * CustomStatusActivity, SetStatusFragment and ClearAfterFragment all come from
     * feature.custom_status packages, and each has its own method.
     */
    fun injectCustomStatusActivity(customStatusActivity: CustomStatusActivity)

    fun injectSetStatusFragment(setStatusFragment: SetStatusFragment)

    fun injectClearAfterFragment(clearAfterFragment: ClearAfterFragment)
    /**
     * A parameter split across lines differs only in layout. The contract is still one argument
     * and a Unit result.
     */
    fun injectScheduleMessagesBottomSheetDialogFragment(
        scheduleMessagesBottomSheetDialogFragment: ScheduleMessagesBottomSheetDialogFragment
    )
    /**
     * TimeAndDatePickerDialog is imported from feature.conversation.remind_me.dialog.
     * ScheduleMessagesBottomSheetDialogFragment, declared just above, comes from the
     * drafts_and_scheduled packages instead.
     */
    fun injectTimeAndDatePickerDialog(timeAndDatePickerDialog: TimeAndDatePickerDialog)

    fun injectPreferencesFragment(preferencesFragment: PreferencesFragment)

    /**
     * ThemePickerDialogFragment comes from feature.dark_theme. PreferencesFragment, just above,
     * comes from feature.preferences.
     */
    fun injectThemePickerDialogFragment(themePickerDialogFragment: ThemePickerDialogFragment)

    fun injectMessageActionsBottomSheetDialogFragment(
        messageActionsBottomSheetDialogFragment: MessageActionsBottomSheetDialogFragment
    )
    fun injectFileShareFragment(fileShareFragment: FileShareFragment)

    fun injectAttachItemBottomSheetDialogFragment(
        attachItemBottomSheetDialogFragment: AttachItemBottomSheetDialogFragment
    )
    /**
     * DalvoTixFragment is imported from feature.calls.ui.messages, and the method name repeats the
     * type name unchanged.
     */
    fun injectDalvoTixFragment(dalvoTixFragment: DalvoTixFragment)
    /**
     * From here, several methods take types from feature.calls and its ui, service and custom
     * sub-packages. Others from the same packages appear much further down.
     */
    fun injectCallsFragment(callsFragment: CallsFragment)
    /**
     * The method name drops the class prefix. This one takes AlriliaCallForegroundService.
     */
    fun injectCallForegroundService(
        callForegroundService: AlriliaCallForegroundService
    )
    fun injectCallMembersFragment(callMembersFragment: CallMembersFragment)
    /**
     * The name is shortened. This takes AlriliaCallsActivity.
     */
    fun injectCallsActivity(callsActivity: AlriliaCallsActivity)
    /**
     * SearchActivity, ResultsFragment, FiltersFragment and MessagesResultFragment are spread
     * across the list. Find a method by its parameter type, not by its position.
     */
    fun injectSearchActivity(searchActivity: SearchActivity)
    /**
     * The name is shortened. This takes ReportToAlriliaActivity, not a class called ReportActivity.
     */
    fun injectReportActivity(reportActivity: ReportToAlriliaActivity)

    fun injectResultsFragment(resultsFragment: ResultsFragment)
    fun injectFiltersFragment(filtersFragment: FiltersFragment)
    fun injectPauseNotificationsFragment(
        pauseNotificationsFragment: PauseNotificationsFragment
    )
    fun injectNotificationsFragment(notificationsFragment: NotificationsFragment)

    fun injectMessagesResultFragment(messagesResultFragment: MessagesResultFragment)
    /**
     * ProfileFragment, UserProfileBottomSheetDialogFragment and EditUserProfileDialogFragment all
     * come from feature.profile, and each has a separate method.
     */
    fun injectProfileFragment(profileFragment: ProfileFragment)
    fun injectUserProfileBottomSheetDialogFragment(
        userProfileBottomSheetDialogFragment: UserProfileBottomSheetDialogFragment
    )
    /**
     * MessagingService comes from feature.notifications. It gets its own call like the fragments
     * and activities.
     */
    fun injectMessagingService(messagingService: MessagingService)
    fun injectMessageDetailsFragment(messageDetailsFragment: MessageDetailsFragment)
    fun injectThreadsFragment(threadsFragment: ThreadsFragment)

    fun injectIncomingCallFragment(incomingCallFragment: IncomingCallFragment)
    /**
     * The feature.channel types for the activity, browse, create, edit, details, members and
     * notification settings each have a separate method, several of them further down.
     */
    fun injectChannelActivity(channelActivity: ChannelActivity)
    fun injectUserGroupDialogFragment(userGroupDialogFragment: UserGroupDialogFragment)
    fun injectChannelBrowserFragment(channelBrowserFragment: ChannelBrowserFragment)
    fun injectEditUserProfileDialogFragment(
        editUserProfileDialogFragment: EditUserProfileDialogFragment
    )
    fun injectJumpToFragment(jumpToFragment: JumpToFragment)
    fun injectSavedItemsFragment(savedItemsFragment: SavedItemsFragment)
    fun injectInvitePeopleFragment(invitePeopleFragment: InvitePeopleFragment)
    fun injectSelectContactsFragment(selectContactsFragment: SelectContactsFragment)
    fun injectJoinFragment(joinFragment: JoinFragment)
    /**
     * BroadcastWarningDialogFragment is imported from feature.workspace.permissions.dialog.
     * AddWorkspaceFragment, further down, comes from feature.workspace.add.
     */
    fun injectBroadcastWarningDialogFragment(
        broadcastWarningDialogFragment: BroadcastWarningDialogFragment
    )
    /**
     * EmojiPickerDialogFragment has this method. EmojiSearchDialogFragment from the same package
     * has a separate method further down.
     */
    fun injectEmojiPickerDialogFragment(emojiPickerDialogFragment: EmojiPickerDialogFragment)

    fun injectChannelNotificationSettingsFragment(
        channelNotificationSettingsFragment: ChannelNotificationSettingsFragment
    )

    fun injectNewChannelFragment(newChannelFragment: NewChannelFragment)

    fun injectEditChannelFragment(editChannelFragment: EditChannelFragment)

    fun injectChannelDetailsFragment(channelDetailsFragment: ChannelDetailsFragment)
    fun injectMembersFragment(membersFragment: MembersFragment)

    fun injectAddMemberFragment(addMemberFragment: AddMemberFragment)
    /**
     * TextInputView comes from feature.calls.custom.text_input. It is injected the same way as the
     * fragments: one call with the instance.
     */
    fun injectTextInputView(textInputView: TextInputView)
    fun injectAddWorkspaceFragment(addWorkspaceFragment: AddWorkspaceFragment)
    fun injectLinkActionsBottomSheetDialogFragment(
        linkActionsBottomSheetDialogFragment: LinkActionsBottomSheetDialogFragment
    )
    /**
     * The name is shortened. This takes ReportToAlriliaFragment.
     */
    fun injectReportFragment(reportFragment: ReportToAlriliaFragment)
    /**
     * NotifyMeAboutFragment, TimingFragment and the two notification schedule fragments all come
     * from feature.settings, alongside NotificationsFragment and PauseNotificationsFragment above.
     */
    fun injectNotifyMeAboutFragment(notifyMeAboutFragment: NotifyMeAboutFragment)
    fun injectTimingFragment(timingFragment: TimingFragment)
    fun injectNotificationScheduleSingleDayFragment(
        notificationScheduleSingleDayFragment: NotificationScheduleSingleDayFragment
    )
    fun injectNotificationsScheduleFragment(
        notificationsScheduleFragment: NotificationsScheduleFragment
    )

    /**
     * The sign-up and login types from feature.auth follow. Each fragment has its own method,
     * separate from the one for AuthActivity.
     */
    fun injectVerifyLeadFragment(verifyLeadFragment: VerifyLeadFragment)

    fun injectGetStartedFragment(getStartedFragment: GetStartedFragment)

    fun injectCreateWorkspaceNameFragment(
        createWorkspaceNameFragment: CreateWorkspaceNameFragment
    )
    fun injectChooseWorkspaceFragment(chooseWorkspaceFragment: ChooseWorkspaceFragment)
    fun injectResetPasswordNewPasswordFragment(
        resetPasswordNewPasswordFragment: ResetPasswordNewPasswordFragment
    )
    fun injectResetPasswordFragment(resetPasswordFragment: ResetPasswordFragment)
    fun injectLogInWithPasswordFragment(logInWithPasswordFragment: LogInWithPasswordFragment)
    fun injectWorkspaceEntryFragment(workspaceEntryFragment: WorkspaceEntryFragment)
    fun injectLogInFragment(logInFragment: LogInFragment)
    fun injectWorkspaceSelectFragment(workspaceSelectFragment: WorkspaceSelectFragment)
    /**
     * ShareFragment, ChooseRecipientFragment and ShareActivity come from feature.share.
     * MessageShareActivity is a different type from feature.conversation.share.
     */
    fun injectShareFragment(shareFragment: ShareFragment)
    fun injectChooseRecipientFragment(chooseRecipientFragment: ChooseRecipientFragment)
    fun injectShareActivity(shareActivity: ShareActivity)
    fun injectMessageShareActivity(messageShareActivity: MessageShareActivity)

    fun injectEmojiSearchDialogFragment(
        emojiSearchDialogFragment: EmojiSearchDialogFragment
    )
    fun injectInviteCallParticipantsDialogFragment(
        inviteCallParticipantsDialogFragment: InviteCallParticipantsDialogFragment
    )

    /**
     * MessagesPreviewActivity shares its package with MessagesPreviewFragment, declared further
     * down. Each type needs its own call.
     */
    fun injectMessagesPreviewActivity(
        messagesPreviewActivity: MessagesPreviewActivity
    )

    /**
     * DraftsFragment and DraftOptionsBottomSheet come from drafts_and_scheduled.drafts.
     * DraftsAndScheduledFragment from the parent package is declared below.
     */
    fun injectDraftsFragment(draftsFragment: DraftsFragment)
    fun injectDraftOptionsBottomSheet(draftOptionsBottomSheet: DraftOptionsBottomSheet)
    /**
     * The method name uses the plural "ScheduledMessages", but the parameter type is
     * ScheduledMessageFragment. Search by the type when looking for this call.
     */
    fun injectScheduledMessagesFragment(
        scheduledMessageFragment: ScheduledMessageFragment
    )
    fun injectScheduledMessageOptionsBottomSheetDialogFragment(
        scheduledMessageOptionsBottomSheetDialogFragment:
            ScheduledMessageOptionsBottomSheetDialogFragment
    )
    /**
     * TalvoZoDialog is imported from feature.calls.ui.group, next to CallMembersFragment, and the
     * method name repeats the type name unchanged.
     */
    fun injectTalvoZoDialog(
        talvoZoDialog: TalvoZoDialog
    )
    fun injectDraftsAndScheduledFragment(draftsAndScheduledFragment: DraftsAndScheduledFragment)
    /**
     * MoreOptionsDialogFragment and MembersAndMessagesDialogFragment come from separate
     * feature.calls.ui sub-packages.
     */
    fun injectMoreOptionsDialogFragment(moreOptionsDialogFragment: MoreOptionsDialogFragment)
    fun injectMembersAndMessagesDialogFragment(
        membersAndMessagesDialogFragment: MembersAndMessagesDialogFragment
    )

    fun injectMessagesPreviewFragment(
        messagesPreviewFragment: MessagesPreviewFragment
    )
    /**
     * Pairs with injectFilePreviewFragment near the top. Both types come from feature.fenvaro.ui.
     */
    fun injectFilePreviewActivity(filePreviewActivity: FilePreviewActivity)
    /**
     * ChannelMessagesFragment is imported from feature.conversation, not feature.channel.
     */
    fun injectChannelMessagesFragment(
        channelMessagesFragment: ChannelMessagesFragment
    )
    /**
     * This is a separate type from MessageActionsBottomSheetDialogFragment, so it needs its own
     * method and call.
     */
    fun injectMessageFailedActionsBottomSheetDialogFragment(
        messageFailedActionsBottomSheetDialogFragment:
            MessageFailedActionsBottomSheetDialogFragment
    )
    /**
     * The name is shortened. This takes ReportToAlriliaIssuesFragment.
     */
    fun injectReportIssuesFragment(
        reportIssuesFragment: ReportToAlriliaIssuesFragment
    )

    /**
     * ChannelActionsBottomSheetDialogFragment comes from feature.home. Adding a new target type
     * means declaring a method here and defining it in every implementation.
     */
    fun injectChannelActionsBottomSheetDialogFragment(
        channelActionsBottomSheetDialogFragment: ChannelActionsBottomSheetDialogFragment
    )
}
