/*
 * Declares the injection entry points of the application's dependency graph: each member takes one
 * target object whose dependencies the implementing component fills in. Most targets are
 * activities, fragments and dialogs, reached through overloads of inject. Kotlin chooses among
 * those overloads by the static type of the argument, so inject(this) binds to the overload for
 * the caller's own class, or to the nearest listed supertype if its class has none. A second group
 * of separately named members covers services, the application, a notification receiver, a view
 * and observers. The interface holds signatures only, and whatever implements it decides what each
 * target receives.
 */
package app.di2

import app.annotations2.WebSocketLifecycleObserver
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
import com.alrilia.feature.auth.signup.createworkspace.CreateAccountFragment
import com.alrilia.feature.auth.signup.createworkspace.CreateWorkspaceNameFragment
import com.alrilia.feature.auth.signup.lead.VerifyLeadFragment
import com.alrilia.feature.auth.signup.select.WorkspaceSelectFragment
import com.alrilia.feature.calls.AlriliaCallsActivity
import com.alrilia.feature.calls.custom.text_input.TextInputView
import com.alrilia.feature.calls.service.AlriliaCallForegroundService
import com.alrilia.feature.calls.staging_area.StagingAreaFragment
import com.alrilia.feature.calls.ui.group.TalvoZoDialog
import com.alrilia.feature.calls.ui.group.members.CallMembersFragment
import com.alrilia.feature.calls.ui.incoming.IncomingCallFragment
import com.alrilia.feature.calls.ui.invite.InviteCallParticipantsDialogFragment
import com.alrilia.feature.calls.ui.members_and_messages.MembersAndMessagesDialogFragment
import com.alrilia.feature.calls.ui.messages.DalvoTixFragment
import com.alrilia.feature.calls.ui.options.MoreOptionsDialogFragment
import com.alrilia.feature.channel.ChannelActivity
import com.alrilia.feature.channel.affected_users.AffectedUsersBottomSheetDialogFragment
import com.alrilia.feature.channel.browse.ChannelBrowserFragment
import com.alrilia.feature.channel.create.NewChannelFragment
import com.alrilia.feature.channel.details.ChannelDetailsFragment
import com.alrilia.feature.channel.edit.EditChannelFragment
import com.alrilia.feature.channel.members.AddMemberFragment
import com.alrilia.feature.channel.members.MembersFragment
import com.alrilia.feature.channel.notification.ChannelNotificationSettingsFragment
import com.alrilia.feature.channel.pinned.PinnedMessagesFragment
import com.alrilia.feature.conversation.AttachItemBottomSheetDialogFragment
import com.alrilia.feature.conversation.ChannelMessagesFragment
import com.alrilia.feature.conversation.DynamicSelectMenuFragment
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
import com.alrilia.feature.dark_theme.AppearanceFragment
import com.alrilia.feature.dark_theme.ThemePickerDialogFragment
import com.alrilia.feature.emoji_and_gifs.gifs.ui.GifsFragment
import com.alrilia.feature.fenvaro.ui.FilePreviewActivity
import com.alrilia.feature.fenvaro.ui.FilePreviewFragment
import com.alrilia.feature.home.BottomNavigationFragment
import com.alrilia.feature.home.ChannelActionsBottomSheetDialogFragment
import com.alrilia.feature.home.HomeActivity
import com.alrilia.feature.home.direct.DirectMessagesFragment
import com.alrilia.feature.home.drafts_and_scheduled.DraftsAndScheduledFragment
import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftOptionsBottomSheet
import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftsFragment
import com.alrilia.feature.home.drafts_and_scheduled.recurrence.ui.recurrence.RecurrenceSuggestionsFragment
import com.alrilia.feature.home.drafts_and_scheduled.recurrence.ui.recurrence_end.RecurrenceEndsOptionsFragment
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduleMessagesBottomSheetDialogFragment
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduledMessageFragment
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduledMessageOptionsBottomSheetDialogFragment
import com.alrilia.feature.home.invite.InvitePeopleFragment
import com.alrilia.feature.home.invite.contacts.SelectContactsFragment
import com.alrilia.feature.home.jumpto.JumpToFragment
import com.alrilia.feature.home.landing.HomeFragment
import com.alrilia.feature.home.navigation.HorizontalNavigationFragment
import com.alrilia.feature.home.search.SearchFragment
import com.alrilia.feature.home.search.apps.SearchAppsFragment
import com.alrilia.feature.home.search.channels.SearchChannelsFragment
import com.alrilia.feature.home.search.files.SearchFilesFragment
import com.alrilia.feature.home.search.filters.AppliedFiltersBottomSheetFragment
import com.alrilia.feature.home.search.filters.MoreFiltersBottomSheetFragment
import com.alrilia.feature.home.search.filters.SearchChannelFilterBottomSheetFragment
import com.alrilia.feature.home.search.filters.SearchSortByBottomSheetFragment
import com.alrilia.feature.home.search.people.SearchPeopleFragment
import com.alrilia.feature.home.search.recents_and_messages.SearchRecentAndMessagesFragment
import com.alrilia.feature.initial.AndroidApplication
import com.alrilia.feature.initial.SplashActivity
import com.alrilia.feature.newmessage.NewMessageFragment
import com.alrilia.feature.notifications.MessagingService
import com.alrilia.feature.notifications.quick_reply.QuickReplyNotificationReceiver
import com.alrilia.feature.preferences.PreferencesFragment
import com.alrilia.feature.profile.EditUserProfileDialogFragment
import com.alrilia.feature.profile.ProfileFragment
import com.alrilia.feature.profile.UserProfileBottomSheetDialogFragment
import com.alrilia.feature.profile.manage_cake.ManageCakeWebViewActivity
import com.alrilia.feature.reactions.ReactionsBottomSheetDialogFragment
import com.alrilia.feature.reactions.UsersReactionFragment
import com.alrilia.feature.saved_items.SavedItemsFragment
import com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaActivity
import com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaFragment
import com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaIssuesFragment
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

/**
 * The application component: one member per target that the code injects. Screens and views
 * call the overloaded [inject] with `this`; the others call a named member.
 */
interface AppComponent {
    /**
     * FilesGlideModule is not a screen, yet it is part of the overloaded inject set, so it passes
     * itself the same way an activity or fragment does.
     */
    fun inject(filesGlideModule: FilesGlideModule)
    /**
     * This overload is written with its full package because a second class named BaseActivity,
     * from app.ui.base, goes through injectOtherTarget below. An activity that extends this class
     * but has no overload of its own binds here when it calls inject(this).
     */
    fun inject(baseActivity: app.ui.common2.BaseActivity)
    /**
     * Each overload takes one concrete class. A new screen therefore needs its own member with
     * that class as the parameter type. Without one, inject(this) in that screen either fails to
     * compile or binds to a listed supertype's overload. If a class is a subtype of two listed
     * types and neither is more specific, the call is ambiguous and does not compile.
     */
    fun inject(authActivity: AuthActivity)
    fun inject(joinFragment: JoinFragment)
    fun inject(logInFragment: LogInFragment)
    fun inject(logInWithPasswordFragment: LogInWithPasswordFragment)
    fun inject(workspaceEntryFragment: WorkspaceEntryFragment)
    fun inject(resetPasswordFragment: ResetPasswordFragment)
    fun inject(resetPasswordNewPasswordFragment: ResetPasswordNewPasswordFragment)
    fun inject(getStartedFragment: GetStartedFragment)
    fun inject(createAccountFragment: CreateAccountFragment)
    fun inject(createWorkspaceNameFragment: CreateWorkspaceNameFragment)
    fun inject(verifyLeadFragment: VerifyLeadFragment)
    fun inject(workspaceSelectFragment: WorkspaceSelectFragment)
    fun inject(alriliaCallsActivity: AlriliaCallsActivity)
    fun inject(stagingAreaFragment: StagingAreaFragment)
    fun inject(talvoZoDialog: TalvoZoDialog)
    fun inject(callMembersFragment: CallMembersFragment)
    fun inject(incomingCallFragment: IncomingCallFragment)
    /**
     * CallsFragment is written with its full name because it is not among the imports; it resolves
     * like every other overload.
     */
    fun inject(callsFragment: com.alrilia.feature.calls.CallsFragment)
    fun inject(inviteCallParticipantsDialogFragment: InviteCallParticipantsDialogFragment)
    fun inject(membersAndMessagesDialogFragment: MembersAndMessagesDialogFragment)
    fun inject(dalvoTixFragment: DalvoTixFragment)
    fun inject(moreOptionsDialogFragment: MoreOptionsDialogFragment)
    fun inject(channelActivity: ChannelActivity)
    fun inject(affectedUsersBottomSheetDialogFragment: AffectedUsersBottomSheetDialogFragment)
    fun inject(channelBrowserFragment: ChannelBrowserFragment)
    fun inject(newChannelFragment: NewChannelFragment)
    fun inject(channelDetailsFragment: ChannelDetailsFragment)
    /**
     * Only the parameter type tells overloads apart, so the generic parameter name fragment here
     * and in the ChannelMessagesFragment overload has no effect on which member a caller gets.
     */
    fun inject(fragment: EditChannelFragment)
    fun inject(addMemberFragment: AddMemberFragment)
    fun inject(membersFragment: MembersFragment)
    fun inject(channelNotificationSettingsFragment: ChannelNotificationSettingsFragment)
    fun inject(pinnedMessagesFragment: PinnedMessagesFragment)
    fun inject(attachItemBottomSheetDialogFragment: AttachItemBottomSheetDialogFragment)
    fun inject(fragment: ChannelMessagesFragment)
    fun inject(dynamicSelectMenuFragment: DynamicSelectMenuFragment)
    fun inject(linkActionsBottomSheetDialogFragment: LinkActionsBottomSheetDialogFragment)
    fun inject(messageActionsBottomSheetDialogFragment: MessageActionsBottomSheetDialogFragment)
    fun inject(messageDetailsFragment: MessageDetailsFragment)
    fun inject(messageFailedActionsBottomSheetDialogFragment: MessageFailedActionsBottomSheetDialogFragment)
    fun inject(fileShareFragment: FileShareFragment)
    fun inject(timeAndDatePickerDialog: TimeAndDatePickerDialog)
    fun inject(messageShareActivity: MessageShareActivity)
    fun inject(customStatusActivity: CustomStatusActivity)
    fun inject(clearAfterFragment: ClearAfterFragment)
    fun inject(setStatusFragment: SetStatusFragment)
    fun inject(appearanceFragment: AppearanceFragment)
    fun inject(themePickerDialogFragment: ThemePickerDialogFragment)
    /**
     * The two emoji dialogs here share their simple class names with the pair below, from the
     * emoji_and_gifs package, so all four are spelled out with their packages. The overloads
     * remain distinct only because the four types differ.
     */
    fun inject(emojiPickerDialogFragment: com.alrilia.feature.emoji.EmojiPickerDialogFragment)
    fun inject(emojiSearchDialogFragment: com.alrilia.feature.emoji.EmojiSearchDialogFragment)
    /**
     * If a change made one of these classes the same type as its namesake above, the two members
     * would have identical signatures and the interface would not compile.
     */
    fun inject(emojiPickerDialogFragment: com.alrilia.feature.emoji_and_gifs.emoji.EmojiPickerDialogFragment)
    fun inject(emojiSearchDialogFragment: com.alrilia.feature.emoji_and_gifs.emoji.EmojiSearchDialogFragment)
    fun inject(gifsFragment: GifsFragment)
    fun inject(filePreviewActivity: FilePreviewActivity)
    fun inject(filePreviewFragment: FilePreviewFragment)
    fun inject(bottomNavigationFragment: BottomNavigationFragment)
    fun inject(channelActionsBottomSheetDialogFragment: ChannelActionsBottomSheetDialogFragment)
    fun inject(homeActivity: HomeActivity)
    fun inject(directMessagesFragment: DirectMessagesFragment)
    fun inject(draftsAndScheduledFragment: DraftsAndScheduledFragment)
    fun inject(draftOptionsBottomSheet: DraftOptionsBottomSheet)
    fun inject(draftsFragment: DraftsFragment)
    fun inject(recurrenceSuggestionsFragment: RecurrenceSuggestionsFragment)
    fun inject(recurrenceEndsOptionsFragment: RecurrenceEndsOptionsFragment)
    fun inject(scheduleMessagesBottomSheetDialogFragment: ScheduleMessagesBottomSheetDialogFragment)
    fun inject(scheduledMessageFragment: ScheduledMessageFragment)
    fun inject(scheduledMessageOptionsBottomSheetDialogFragment: ScheduledMessageOptionsBottomSheetDialogFragment)
    fun inject(invitePeopleFragment: InvitePeopleFragment)
    fun inject(selectContactsFragment: SelectContactsFragment)
    fun inject(jumpToFragment: JumpToFragment)
    fun inject(homeFragment: HomeFragment)
    fun inject(horizontalNavigationFragment: HorizontalNavigationFragment)
    fun inject(searchFragment: SearchFragment)
    fun inject(searchAppsFragment: SearchAppsFragment)
    fun inject(searchChannelsFragment: SearchChannelsFragment)
    fun inject(searchFilesFragment: SearchFilesFragment)
    fun inject(appliedFiltersBottomSheetFragment: AppliedFiltersBottomSheetFragment)
    fun inject(moreFiltersBottomSheetFragment: MoreFiltersBottomSheetFragment)
    fun inject(searchChannelFilterBottomSheetFragment: SearchChannelFilterBottomSheetFragment)
    fun inject(searchSortByBottomSheetFragment: SearchSortByBottomSheetFragment)
    fun inject(searchPeopleFragment: SearchPeopleFragment)
    fun inject(searchRecentAndMessagesFragment: SearchRecentAndMessagesFragment)
    fun inject(splashActivity: SplashActivity)
    fun inject(newMessageFragment: NewMessageFragment)
    fun inject(preferencesFragment: PreferencesFragment)
    fun inject(editUserProfileDialogFragment: EditUserProfileDialogFragment)
    fun inject(profileFragment: ProfileFragment)
    fun inject(userProfileBottomSheetDialogFragment: UserProfileBottomSheetDialogFragment)
    fun inject(manageCakeWebViewActivity: ManageCakeWebViewActivity)
    fun inject(reactionsBottomSheetDialogFragment: ReactionsBottomSheetDialogFragment)
    fun inject(usersReactionFragment: UsersReactionFragment)
    fun inject(reportToAlriliaActivity: ReportToAlriliaActivity)
    fun inject(reportToAlriliaFragment: ReportToAlriliaFragment)
    fun inject(reportToAlriliaIssuesFragment: ReportToAlriliaIssuesFragment)
    fun inject(searchActivity: SearchActivity)
    fun inject(filtersFragment: FiltersFragment)
    fun inject(messagesPreviewActivity: MessagesPreviewActivity)
    fun inject(messagesPreviewFragment: MessagesPreviewFragment)
    fun inject(resultsFragment: ResultsFragment)
    fun inject(messagesResultFragment: MessagesResultFragment)
    fun inject(notificationScheduleSingleDayFragment: NotificationScheduleSingleDayFragment)
    fun inject(notificationsFragment: NotificationsFragment)
    fun inject(notificationsScheduleFragment: NotificationsScheduleFragment)
    fun inject(notifyMeAboutFragment: NotifyMeAboutFragment)
    fun inject(pauseNotificationsFragment: PauseNotificationsFragment)
    fun inject(settingsActivity: SettingsActivity)
    fun inject(timingFragment: TimingFragment)
    fun inject(shareActivity: ShareActivity)
    fun inject(shareFragment: ShareFragment)
    fun inject(chooseRecipientFragment: ChooseRecipientFragment)
    fun inject(chooseWorkspaceFragment: ChooseWorkspaceFragment)
    fun inject(threadsFragment: ThreadsFragment)
    fun inject(userGroupDialogFragment: UserGroupDialogFragment)
    fun inject(savedItemsFragment: SavedItemsFragment)

    /**
     * The members from here on are picked by name rather than by overload resolution. A subtype of
     * one of these targets still reaches the same member, and none of them can compete with an
     * inject overload for a call.
     */
    fun injectAlriliaCallForegroundService(alriliaCallForegroundService: AlriliaCallForegroundService)
    fun injectAndroidApplication(androidApplication: AndroidApplication)
    /**
     * WebSocketLifecycleObserver and the WebSocketConnectionObserver taken by
     * injectWebSocketConnectionObserver are separate types, each with its own member, so neither
     * call can reach the other's member.
     */
    fun injectExternalTarget(webSocketLifecycleObserver: WebSocketLifecycleObserver)
    fun injectMessagingService(messagingService: MessagingService)
    /**
     * This app.ui.base.BaseActivity is a different class from the app.ui.common2.BaseActivity
     * taken by inject above. It has no inject overload of its own, so a caller must use this name
     * to reach it.
     */
    fun injectOtherTarget(baseActivity: app.ui.base.BaseActivity)
    fun injectQuickReplyNotificationReceiver(quickReplyNotificationReceiver: QuickReplyNotificationReceiver)
    fun injectTextInputView(textInputView: TextInputView)
    fun injectWebSocketConnectionObserver(webSocketConnectionObserver: WebSocketConnectionObserver)
}
