/*
 * Declares one interface whose members are all single-argument inject overloads returning Unit,
 * one per target type: the application class, a few non-screen classes, a view, and many
 * activities, fragments and dialogs. A caller passes the target object, and Kotlin or Java
 * overload resolution picks the entry from the argument's static type at compile time. The
 * interface has no state and no bodies, so what each entry does is decided entirely by the class
 * that implements it. Nothing in the declarations fixes an order between calls to different
 * entries.
 */
package app.db.migrations

import app.annotations2.WebSocketLifecycleObserver
import app.ui.common2.BaseActivity
import com.alrilia.core.di.FilesGlideModule
import com.alrilia.feature.auth.AuthActivity
import com.alrilia.feature.auth.login.manual.LogInFragment
import com.alrilia.feature.auth.login.manual.WorkspaceEntryFragment
import com.alrilia.feature.auth.signup.GetStartedFragment
import com.alrilia.feature.auth.signup.createworkspace.CreateAccountFragment
import com.alrilia.feature.auth.signup.createworkspace.CreateWorkspaceNameFragment
import com.alrilia.feature.auth.signup.lead.VerifyLeadFragment
import com.alrilia.feature.auth.signup.select.WorkspaceSelectFragment
import com.alrilia.feature.calls.CallsFragment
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
import com.alrilia.feature.emoji_and_gifs.EmojisAndGifsFragment
import com.alrilia.feature.emoji_and_gifs.emoji.EmojiPickerDialogFragment
import com.alrilia.feature.emoji_and_gifs.emoji.EmojiSearchDialogFragment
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

/**
 * Overloads are picked from the argument's compile-time type. Calling inject(this) inside a
 * superclass therefore always reaches that superclass entry, never a more specific one below,
 * whatever the runtime object is. A new target type needs its own entry here. Otherwise the call
 * fails to compile, or it silently binds to a listed supertype when one exists.
 */
interface AppComponent {
    /**
     * Non-screen targets sit in the same overload set. Each is reached only by passing a value of
     * that type or one of its subtypes.
     */
    fun inject(androidApplication: AndroidApplication)
    /**
     * No parameter type here is marked nullable, so a Kotlin caller cannot pass null to any entry.
     * A nullable reference has to be checked or unwrapped before the call, and that check is also
     * what picks the entry.
     */
    fun inject(messagingService: MessagingService)
    fun inject(quickReplyNotificationReceiver: QuickReplyNotificationReceiver)

    /**
     * Every entry is abstract, so adding an entry breaks each implementing class until it
     * overrides the new member. Removing an entry only affects callers.
     */
    fun inject(filesGlideModule: FilesGlideModule)

    /**
     * Anything whose static type is just BaseActivity lands here. An entry for a more specific
     * activity is reached only when the caller holds that more specific type.
     */
    fun inject(baseActivity: BaseActivity)

    /**
     * Any WebSocketLifecycleObserver resolves here, unless the argument's static type also matches
     * a more specific entry.
     */
    fun inject(externalTarget: WebSocketLifecycleObserver)

    /**
     * Entries below are listed by concrete class. Their order within the interface has no effect
     * on which overload a call resolves to.
     */
    fun inject(splashActivity: SplashActivity)
    /**
     * Removing an entry breaks callers whose argument's static type matched it exactly. If a
     * listed supertype such as BaseActivity or WebSocketLifecycleObserver also fits, those callers
     * instead compile against the supertype entry with no visible change at the call site.
     */
    fun inject(authActivity: AuthActivity)
    fun inject(homeActivity: HomeActivity)
    fun inject(chooseRecipientFragment: ChooseRecipientFragment)
    fun inject(chooseWorkspaceFragment: ChooseWorkspaceFragment)
    fun inject(shareActivity: ShareActivity)
    fun inject(shareFragment: ShareFragment)
    /**
     * The interface has many abstract members and is not a fun interface, so it cannot be created
     * from a lambda. Any implementation, including a test fake, must be a class or object
     * expression that overrides every entry.
     */
    fun inject(newMessageFragment: NewMessageFragment)
    /**
     * Parameter names matter only when a caller passes the argument by name. A call such as
     * inject(dialogFragment = x) can match only declarations that use that name.
     */
    fun inject(dialogFragment: InviteCallParticipantsDialogFragment)
    fun inject(homeFragment: HomeFragment)
    fun inject(bottomNavigationFragment: BottomNavigationFragment)
    fun inject(jumpToFragment: JumpToFragment)
    fun inject(verifyLeadFragment: VerifyLeadFragment)
    fun inject(horizontalNavigationFragment: HorizontalNavigationFragment)
    fun inject(workspaceSelectFragment: WorkspaceSelectFragment)
    fun inject(pauseNotificationsFragment: PauseNotificationsFragment)
    fun inject(timingFragment: TimingFragment)
    fun inject(notifyMeAboutFragment: NotifyMeAboutFragment)
    fun inject(notificationScheduleSingleDayFragment: NotificationScheduleSingleDayFragment)
    fun inject(notificationsScheduleFragment: NotificationsScheduleFragment)
    fun inject(clearAfterFragment: ClearAfterFragment)
    fun inject(preferencesFragment: PreferencesFragment)
    fun inject(setStatusFragment: SetStatusFragment)
    fun inject(profileFragment: ProfileFragment)
    fun inject(managCakeActivity: ManageCakeWebViewActivity)
    fun inject(customStatusActivity: CustomStatusActivity)
    fun inject(recurrenceEndsOptionsFragment: RecurrenceEndsOptionsFragment)
    fun inject(recurrenceSuggestionsFragment: RecurrenceSuggestionsFragment)
    fun inject(draftsFragment: DraftsFragment)
    fun inject(scheduledMessageFragment: ScheduledMessageFragment)
    fun inject(draftsAndScheduledFragment: DraftsAndScheduledFragment)
    fun inject(directMessagesFragment: DirectMessagesFragment)
    fun inject(notificationsFragment: NotificationsFragment)
    /**
     * A callable reference such as component::inject is ambiguous among these overloads. It only
     * compiles when the expected function type names the parameter, for example (ThreadsFragment)
     * -> Unit.
     */
    fun inject(threadsFragment : ThreadsFragment)
    fun inject(savedItemsFragment : SavedItemsFragment)
    fun inject(settingsActivity: SettingsActivity)

    fun inject(dialog: ScheduledMessageOptionsBottomSheetDialogFragment)

    fun inject(searchActivity: SearchActivity)
    /**
     * Two search trees are imported. SearchActivity, FiltersFragment and ResultsFragment come from
     * feature.search, while SearchFragment and the filter sheets come from feature.home.search. A
     * class whose simple name clashes with one already imported here needs an import alias,
     * because one file cannot import two types under the same name.
     */
    fun inject(searchFragment: SearchFragment)
    fun inject(searchRecentAndMessagesFragment: SearchRecentAndMessagesFragment)
    fun inject(filtersFragment: FiltersFragment)
    fun inject(resultsFragment: ResultsFragment)
    fun inject(messagesResultFragment: MessagesResultFragment)
    fun inject(searchPeopleFragment: SearchPeopleFragment)
    fun inject(searchChannelsFragment: SearchChannelsFragment)
    fun inject(searchFilesFragment: SearchFilesFragment)
    fun inject(searchAppsFragment: SearchAppsFragment)
    fun inject(searchChannelFilterBottomSheetFragment: SearchChannelFilterBottomSheetFragment)
    fun inject(searchSortByBottomSheetFragment: SearchSortByBottomSheetFragment)
    fun inject(moreFiltersBottomSheetFragment: MoreFiltersBottomSheetFragment)
    fun inject(appliedFiltersBottomSheetFragment: AppliedFiltersBottomSheetFragment)

    fun inject(emojiSearchDialogFragment: EmojiSearchDialogFragment)
    fun inject(emojiPickerDialogFragment: EmojiPickerDialogFragment)
    fun inject(emojisAndGifsFragment: EmojisAndGifsFragment)
    fun inject(gifsFragment : GifsFragment)

    fun inject(callsFragment : CallsFragment)
    fun inject(incomingCallFragment: IncomingCallFragment)
    fun inject(dalvoTixFragment : DalvoTixFragment)
    fun inject(invitePeopleFragment: InvitePeopleFragment)
    fun inject(selectContactsFragment: SelectContactsFragment)
    fun inject(callMembersFragment: CallMembersFragment)
    fun inject(talvoZoDialog: TalvoZoDialog)
    fun inject(moreOptionsDialogFragment : MoreOptionsDialogFragment)
    fun inject(membersAndMessagesDialogFragment: MembersAndMessagesDialogFragment)
    /**
     * Reached by a AlriliaCallsActivity argument. The parameter name plays no part in positional
     * calls.
     */
    fun inject(noAnswerFragment: AlriliaCallsActivity)
    /**
     * None of the parameter types is generic, so every entry compiles to a distinct JVM method
     * inject(X). Two entries taking different parameterizations of one generic class would clash
     * after erasure.
     */
    fun inject(alriliaCallForegroundService: AlriliaCallForegroundService)
    fun inject(stagingAreaFragment: StagingAreaFragment)
    
    fun inject(filesPreviewActivity: FilePreviewActivity)
    fun inject(filesPreviewFragment: FilePreviewFragment)

    /**
     * Java callers see these entries as abstract void inject(X) methods, since a Unit return
     * becomes void. Java also resolves the overload from the argument's static type.
     */
    fun inject(messageShareActivity: MessageShareActivity)

    fun inject(channelBrowserFragment: ChannelBrowserFragment)
    fun inject(newChannelFragment: NewChannelFragment)
    /**
     * A smart cast also takes part in resolution. After a check such as f is
     * ChannelMessagesFragment on a stable val, inject(f) picks this entry even though f was
     * declared with a wider type.
     */
    fun inject(channelMessagesFragment: ChannelMessagesFragment)

    fun inject(attachItemFragment: AttachItemBottomSheetDialogFragment)

    /**
     * Member functions win over extension functions with the same signature. An extension
     * AppComponent.inject taking ChannelDetailsFragment would therefore never be called on an
     * AppComponent receiver, because this entry shadows it.
     */
    fun inject(channelDetailsFragment: ChannelDetailsFragment)

    fun inject(pinnedMessageFragment: PinnedMessagesFragment)
    fun inject(membersFragment: MembersFragment)
    fun inject(editChannelFragment: EditChannelFragment)
    fun inject(channelNotificationSettingsFragment: ChannelNotificationSettingsFragment)
    fun inject(addMemberFragment: AddMemberFragment)
    fun inject(profileBottomSheetDialogFragment: UserProfileBottomSheetDialogFragment)

    /**
     * A mock of this interface needs each entry stubbed or verified separately. A matcher written
     * for one parameter type does not cover calls that resolve to a different entry.
     */
    fun inject(messageFailedActionsBottomSheetDialogFragment: MessageFailedActionsBottomSheetDialogFragment)

    fun inject(usersReactionsFragment: UsersReactionFragment)
    fun inject(appearanceFragment: AppearanceFragment)

    fun inject(channelActionsBottomSheetDialogFragment: ChannelActionsBottomSheetDialogFragment)

    fun inject(messageDetailsFragment: MessageDetailsFragment)

    /**
     * Kotlin type names are case-sensitive, so the class here is LogInFragment. A class spelled
     * LoginFragment would be a different type with no entry of its own. The parameter's own
     * spelling has no effect on positional calls.
     */
    fun inject(loginFragment: LogInFragment)
    fun inject(workspaceEntryFragment: WorkspaceEntryFragment)
    fun inject(getStartedFragment: GetStartedFragment)
    fun inject(createWorkspaceNameFragment: CreateWorkspaceNameFragment)
    fun inject(createAccountFragment: CreateAccountFragment)

    fun inject(linkActionsBottomSheetDialogFragment: LinkActionsBottomSheetDialogFragment)
    /**
     * This shares the parameter name dialog with the
     * ScheduledMessageOptionsBottomSheetDialogFragment entry. The two differ by type, so
     * positional calls never clash.
     */
    fun inject(dialog: ScheduleMessagesBottomSheetDialogFragment)

    fun inject(editUserProfileDialogFragment: EditUserProfileDialogFragment)

    /**
     * If an entry were given a body in the interface, implementations could skip overriding it.
     * That default would then run silently for that target type.
     */
    fun inject(timeAndDatePickerDialog: TimeAndDatePickerDialog)

    /**
     * This entry takes a view rather than a screen. The call must come from code holding a
     * TextInputView-typed reference.
     */
    fun inject(textInputView: TextInputView)

    fun inject(reportActivity: ReportToAlriliaActivity)
    fun inject(reportFragment: ReportToAlriliaFragment)
    fun inject(reportIssuesFragment: ReportToAlriliaIssuesFragment)

    fun inject(reactionsBottomSheetDialogFragment: ReactionsBottomSheetDialogFragment)
    fun inject(userGroupDialogFragment: UserGroupDialogFragment)
    /**
     * Adding an entry for a subtype of an already listed type changes existing call sites without
     * editing them. After recompiling, callers whose static type is the new subtype switch from
     * the supertype entry to the new one.
     */
    fun inject(messageActionsBottomSheetDialogFragment: MessageActionsBottomSheetDialogFragment)
    fun inject(draftOptionsBottomSheet: DraftOptionsBottomSheet)
    fun inject(affectedUsersBottomSheetDialogFragment : AffectedUsersBottomSheetDialogFragment)
    fun inject(messagesPreviewActivity: MessagesPreviewActivity)
    /**
     * The preview activity and the preview fragment each have their own entry, and each entry
     * takes exactly one argument. Passing the activity therefore hands only the activity to this
     * interface, and the fragment is reached only by its own call.
     */
    fun inject(messagesPreviewFragment: MessagesPreviewFragment)

    /**
     * Suppose a type implements two unrelated interfaces that each have an entry here. Then
     * inject(x) is ambiguous and fails to compile, and an explicit cast to one parameter type
     * selects that entry.
     */
    fun inject(dynamicSelectMenuFragment: DynamicSelectMenuFragment)
}
