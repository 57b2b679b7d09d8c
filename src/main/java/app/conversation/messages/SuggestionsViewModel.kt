/*
 * Builds autocomplete suggestions for the message composer. Query tokens arrive through
 * provideQueryToken and are combined with flows of emojis, mentionable contacts, channels and app
 * commands. The token's explicit character picks which source is filtered and the tag string
 * paired with the result. Contacts gain user groups and special mentions depending on workspace
 * features, permissions and two mutable flags. App commands are flattened from the observed apps
 * by a private Flow wrapper. The hideKeyboard signal is separate and fires only through
 * commandPicked.
 */
package app.conversation.messages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.workspace.factories.Mention
import app.workspace.factories.MentionableChannelsFlow
import app.workspace.factories.MentionableUserGroupsFlow
import app.workspace.factories.MentionableUsersFlow
import app.chat.MentionsHelper
import app.workspace.factories.MentionsRepository
import app.workspace.factories.SpecialMentions
import app.listadapter.ItemList
import app.entity.AppEntity
import app.linkify.UrlHelper
import app.workspace.WorkspacePreferences
import com.alrilia.feature.workspace.WorkspaceRepository
import commands.model.AppCommand
import commands.model.CommandType
import commands.model.IntegrationsRepository
import commands.model.ShortcutScope
import dagger.hilt.android.lifecycle.HiltViewModel
import emoji.EmojiRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import com.linkedin.android.spyglass.tokenization.QueryToken
import java.util.Locale

@HiltViewModel
public class SuggestionsViewModel @Inject constructor(
    mentionsRepository: MentionsRepository,
    workspaceRepository: WorkspaceRepository,
    integrationsRepository: IntegrationsRepository,
    emojiRepository: EmojiRepository,
    public val workspaceContext: WorkspacePreferences
) : ViewModel() {

    /**
     * Read only inside the contacts combine, so a new value is seen when permissions, users or
     * user groups next emit, not when a token arrives.
     */
    public var showSuggestions: Boolean = true

    public var canSuggestUsers: Boolean = true

    /**
     * Replay 1 hands the latest token to each new collector of suggestions. DROP_OLDEST keeps emit
     * from suspending, because a newer token replaces the buffered one. The suggestions combine
     * produces nothing until a token has been emitted, and null counts as a token.
     */
    private val queryTokenFlow =
        MutableSharedFlow<QueryToken?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * The second value tags the list as "emojis", "mentions" or "appCommands". It is empty when
     * the list is null.
     */
    public val suggestions: Flow<Pair<ItemList?, String>>

    /**
     * Holds the mentionable channels flow, which also feeds the '#' filtering in suggestions.
     */
    public val memberSuggestions: Flow<List<Mention>>

    /**
     * Emits when the screen should hide the keyboard: a picked app command is run from the
     * suggestions (see [commandPicked]).
     */
    public val hideKeyboard: MutableSharedFlow<Unit> = MutableSharedFlow(extraBufferCapacity = 1)

    /** An app command was picked from the suggestions; the keyboard gives way to what it opens. */
    public fun commandPicked() {
        // tryEmit never suspends. With no collector the signal is dropped, and if one signal is
        // already buffered for a slow collector, a second pick is lost.
        hideKeyboard.tryEmit(Unit)
    }

    init {
        // Read once at construction, so the observed apps stay tied to the workspace that was
        // active then.
        val workspaceId = workspaceContext.activeWorkspaceId.orEmpty()
        val permissionsFlow = workspaceRepository.permissionsFlow()
        val usersFlow = mentionsRepository.usersRepo.usersFlow
        // flowOn moves the upstream user mapping onto Dispatchers.Default, and the same holds for
        // the groups and channels below.
        val localContactsFlow = MentionableUsersFlow(usersFlow, true, mentionsRepository)
            .flowOn(Dispatchers.Default)
        val userGroupsFlow =
            MentionableUserGroupsFlow(
                mentionsRepository.userGroupRepo.userGroups,
                mentionsRepository
            ).flowOn(Dispatchers.Default)

        val mentionableContactsFlow = combine(
            permissionsFlow,
            localContactsFlow,
            userGroupsFlow,
        ) { permissions, users, userGroups ->
            var items = users
            // The feature list is fetched again on every re-run of this combine.
            if (workspaceContext.getFeatures().contains("USER_GROUPS")) {
                items = items + userGroups
            }
            // Special mentions need all three conditions. For example, with send permission but
            // canSuggestUsers set to false, the list holds users plus any user groups only.
            if (showSuggestions && permissions.canSendMessages() && canSuggestUsers) {
                items = items + SpecialMentions.specialMentions
            }
            items
        }

        val channelsFlow = MentionableChannelsFlow(
            mentionsRepository.channelsRepo.channelsFlow,
            false, false, false,
            mentionsRepository
        ).flowOn(Dispatchers.Default)
        val emojisFlow = emojiRepository.suggestions
        val appCommandsFlow =
            SuggestionsFlow(integrationsRepository.integrationsDao.observeApps(workspaceId))
        this.memberSuggestions = channelsFlow
        // Any of the five inputs re-runs the lambda with the latest value of each, so new emojis
        // or apps refresh the list for the current token.
        suggestions = combine(
            queryTokenFlow,
            emojisFlow,
            mentionableContactsFlow,
            memberSuggestions,
            appCommandsFlow
        ) { token, allEmojis, allContacts, channels, commands ->
            if (token == null) return@combine Pair<ItemList?, String>(null, "")

            when (token.explicitChar) {
                ':' -> {
                    // Only the query is lowercased, and aliases are compared as stored. For
                    // example, the keywords "Smi" become "smi", which matches the alias "smile"
                    // but not "Smile".
                    val s = token.keywords.lowercase(Locale.ROOT)
                    val filteredEmojis =
                        allEmojis.filter { m -> m.alias.startsWith(s) }

                    Pair(ItemList(filteredEmojis), "emojis")
                }

                '@' -> {
                    Pair(
                        MentionsHelper.filterMentions(token, allContacts),
                        "mentions"
                    )
                }

                '#' -> {
                    Pair(
                        MentionsHelper.filterMentions(token, channels),
                        "mentions"
                    )
                }

                '/' -> {
                    // A command is kept if the query matches either its command string or its
                    // display name. Null values are treated as empty strings, and "[/_-]" is
                    // passed as the separator pattern.
                    val query = token.keywords
                    val appCommands = commands.filter { command ->
                        val keywordMatchesCommand =
                            UrlHelper.matchesKeyword(query, command.command.orEmpty(), "[/_-]")
                        val keywordMatchesName =
                            UrlHelper.matchesKeyword(
                                query,
                                command.displayName.orEmpty(),
                                "[/_-]"
                            )
                        keywordMatchesCommand || keywordMatchesName
                    }

                    Pair(ItemList(appCommands), "appCommands")
                }

                else -> Pair(null, "")
            }
        }
    }

    /**
     * Both the flag write and the emit run in a coroutine on viewModelScope, so the flag is set
     * before the token is emitted.
     */
    public fun provideQueryToken(token: QueryToken?, showSuggestions: Boolean) {
        viewModelScope.launch {
            this@SuggestionsViewModel.showSuggestions = showSuggestions
            queryTokenFlow.emit(token)
        }
    }

    /**
     * Hand-written map operator: each upstream list of apps becomes one flat list of commands,
     * emitted once per upstream emission.
     */
    private class SuggestionsFlow(private val upstream: Flow<List<AppEntity>>) :
        Flow<List<AppCommand>> {
        override suspend fun collect(collector: FlowCollector<List<AppCommand>>) {
            upstream.collect(SuggestionsMapCollector(collector))
        }

        private class SuggestionsMapCollector(private val downstream: FlowCollector<List<AppCommand>>) :
            FlowCollector<List<AppEntity>> {
            override suspend fun emit(value: List<AppEntity>) {
                // Apps keep their upstream order, and each app contributes its slash commands
                // first, then its shortcuts. For example, an app with two slash commands, one
                // GLOBAL shortcut and one other shortcut contributes three commands.
                val r = mutableListOf<AppCommand>()
                value.forEach { app ->
                    val slashCommands = app.slashCommands.orEmpty().map { command ->
                        AppCommand(
                            app.id,
                            command.command,
                            CommandType.SLASH_COMMAND,
                            null,
                            description = command.description.orEmpty(),
                            avatar = app.avatar
                        )
                    }

                    // Only shortcuts scoped GLOBAL are offered. Null shortcut and slash-command
                    // lists count as empty.
                    val shortcuts = app.shortcuts.orEmpty().filter { shortcut ->
                        shortcut.shortcutType == ShortcutScope.GLOBAL
                    }.map { shortcut ->
                        AppCommand(
                            app.id,
                            shortcut.name,
                            CommandType.SHORTCUT,
                            shortcut.displayName,
                            shortcut.description,
                            avatar = app.avatar
                        )
                    }

                    val appCommands =
                        listOf<AppCommand>().plus(slashCommands).plus(shortcuts)

                    r.addAll(appCommands)
                }

                // An empty list is still emitted, so the suggestions combine always gets a value
                // for this input.
                downstream.emit(r)
            }
        }
    }
}
