/*
 * Turns a tagged query token into a list of suggestions by combining it with flows of emojis,
 * users, user groups, channels and the workspace's app commands, and picks the source by the
 * token's marker character. The users, user groups, emojis and channels flows run on the default
 * dispatcher, and mention lists are built in a separate combined flow. Callers push input through
 * provideQueryToken and shouldShowDefaultMentions. Each emission of suggestions pairs an item
 * list, or null, with a short kind string.
 */
package app.conversation.actions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.list2.ItemList
import app.text2.TaggedString
import app.users.CommonUtils
import app.workspace.WorkspacePreferences
import app.workspace.factories.MentionUtils
import app.workspace.factories.MentionableChannelsFlow
import app.workspace.factories.MentionableEmojisFlow
import app.workspace.factories.MentionableUserGroupsFlow
import app.workspace.factories.MentionableUsersFlow
import app.workspace.factories.MentionsRepository
import app.workspace.factories.SpecialMentions
import com.alrilia.feature.workspace.WorkspaceRepository
import conversation.integrations.AppCommand
import commands.model.CommandType
import conversation.integrations.IntegrationsRepository
import commands.model.ShortcutScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SuggestionsViewModel(
    mentionsRepository: MentionsRepository,
    workspaceRepository: WorkspaceRepository,
    integrationsRepository: IntegrationsRepository,
    private val workspaceContext: WorkspacePreferences
) : ViewModel() {

    /**
     * Read once at construction, so later changes to the active workspace do not change which apps
     * are observed.
     */
    private val workspaceId: String = workspaceContext.activeWorkspaceId.orEmpty()

    /**
     * Used to keep track if default mentions should be shown in mention suggestions.
     * Set to FALSE if there should be no default mentions shown, TRUE otherwise.
     */
    private val shouldShowDefaultMentions = MutableStateFlow(true)

    // Set together with the query token; default mentions are offered only while this is true.
    private var defaultMentionsEnabled = true

    /**
     * Substituted when provideQueryToken gets null; its marker matches none of the cases in
     * suggestions, so it yields null to an empty kind.
     */
    private val emptyToken = TaggedString("", '\u0000')
    private val queryToken = MutableStateFlow(emptyToken)

    /**
     * A getter, so Dispatchers.Default is looked up on each use; flowOn moves the upstream work of
     * each flow onto it.
     */
    private val dispatcher get() = Dispatchers.Default

    /**
     * Despite its name, this holds the emoji items that the ':' case filters and sorts.
     */
    private val userSuggestions = MentionableEmojisFlow(
        upstream = mentionsRepository.emojisRepository.emojisFlow
    ).flowOn(dispatcher)

    private val mentionUsers = MentionableUsersFlow(
        upstream = mentionsRepository.usersRepo.users,
        excludeSelf = true,
        mentionsRepository
    ).flowOn(dispatcher)

    private val mentionUserGroups = MentionableUserGroupsFlow(
        upstream = mentionsRepository.userGroupRepo.userGroups,
        mentionsRepository
    ).flowOn(dispatcher)

    /**
     * combine emits only after all five inputs have emitted once; the token is an input only to
     * force a rebuild, and its value is ignored.
     */
    private val mentions = combine(
        workspaceRepository.permissionsFlow(),
        mentionUsers,
        mentionUserGroups,
        shouldShowDefaultMentions,
        queryToken
    ) { permissions, users, userGroups, shouldShowDefaultMentions, _ ->
        buildList {
            addAll(users)

            // Read on every rebuild, so a feature change takes effect at the next emission of an
            // input.
            if (workspaceContext.getFeatures().contains("USER_GROUPS")) {
                addAll(userGroups)
            }

            // defaultMentionsEnabled and hasUserGroups() are plain reads, not flow inputs, so a
            // change to either shows only when one of the five combined flows next emits. A new
            // query token rebuilds this list.
            if (defaultMentionsEnabled && permissions.canSendMessages() && shouldShowDefaultMentions) {
                addAll(SpecialMentions.specialMentions)
            }
        }
    }

    private val defaultMentions =
        MentionableChannelsFlow(
            upstream = mentionsRepository.channelsRepo.channelsFlow,
            excludeSelf = false,
            filterPreviews = false,
            filterMuted = false,
            channelsRepository = mentionsRepository
        ).flowOn(dispatcher)

    /**
     * Flattens every integration into its slash commands followed by its shortcuts; null command
     * or shortcut lists count as empty.
     */
    private val appCommands = integrationsRepository.integrationsDao
        .observeApps(workspaceId)
        .map { integrationEntities ->
            integrationEntities.flatMap { integration ->

                val slashCommands = integration.slashCommands.orEmpty().map {
                    AppCommand(
                        appId = integration.id,
                        command = it.command,
                        commandType = CommandType.SLASH_COMMAND,
                        displayName = null,
                        description = it.description.orEmpty(),
                        usageHint = it.usageHint,
                        avatar = integration.avatar
                    )
                }

                // Only shortcuts of GLOBAL scope are offered; other scopes are dropped.
                val shortcuts = integration.shortcuts.orEmpty().filter { shortcut ->
                    shortcut.shortcutType == ShortcutScope.GLOBAL
                }.map {
                    AppCommand(
                        appId = integration.id,
                        command = it.name,
                        commandType = CommandType.SHORTCUT,
                        displayName = it.displayName,
                        description = it.description,
                        usageHint = "",
                        avatar = integration.avatar
                    )

                }

                slashCommands + shortcuts
            }
        }

    /**
     * Emits nothing until each of the five inputs has produced a value, and then re-evaluates on
     * any change, including emoji or app updates while the token stays the same.
     */
    val suggestions = combine(
        queryToken,
        userSuggestions,
        mentions,
        defaultMentions,
        appCommands
    ) { tag: TaggedString,
        userSuggestions,
        mentions,
        defaultMentions,
        commands ->

        when (tag.marker) {
            '@' -> MentionUtils.filterMentions(tag, mentions) to "mentions"
            ':' -> {
                // Only the keyword is lowercased, so the substring test against the alias still
                // depends on the alias's own case.
                val alias = tag.keywords.lowercase()

                val suggestions = userSuggestions
                    .filter { it.emoji.alias.contains(alias) }
                    .sortedWith { lhs, rhs ->
                        when {
                            // Ordering is match-first, then shorter alias, then alphabetical: an
                            // entry with a match outranks one without, "ok" comes before "okay"
                            // when both have matches, and "cat" comes before "dog" since their
                            // lengths are equal.
                            lhs.match.isNullOrEmpty().xor(rhs.match.isNullOrEmpty()) -> {
                                // Entries with a match come first.
                                if (lhs.match.isNullOrEmpty()) 1 else -1
                            }

                            lhs.emoji.alias.length != rhs.emoji.alias.length -> {
                                lhs.emoji.alias.length.compareTo(rhs.emoji.alias.length)
                            }

                            else -> lhs.emoji.alias.compareTo(rhs.emoji.alias)
                        }
                    }
                ItemList(suggestions) to "emojis"
            }

            '#' -> MentionUtils.filterMentions(tag, defaultMentions) to "mentions"
            '/' -> {
                // A command is kept if the keywords pass the word check against either its command
                // text or its display name, both split on the pattern [/_-].
                val suggestions = commands.filter { cmd ->
                    CommonUtils.containsAllWords(
                        tag.keywords,
                        cmd.command.orEmpty(),
                        "[/_-]"
                    ) || CommonUtils.containsAllWords(
                        tag.keywords,
                        cmd.displayName.orEmpty(),
                        "[/_-]"
                    )
                }
                ItemList(suggestions) to "appCommands"
            }

            else -> {
                // Any other marker clears the suggestions.
                null to ""
            }
        }
    }

    /**
     * Both steps run in one launched coroutine, so the flag is always assigned before its matching
     * token is emitted.
     */
    fun provideQueryToken(query: TaggedString?, isEnabled: Boolean) {
        viewModelScope.launch {
            // This is set before the token is emitted, so the mentions list rebuilt on the new
            // token reads the new value.
            defaultMentionsEnabled = isEnabled
            queryToken.emit(query ?: emptyToken)
        }
    }

    /**
     * Updates whether default mentions may be offered among the mention suggestions.
     */
    fun shouldShowDefaultMentions(show: Boolean) {
        // A MutableStateFlow ignores a value equal to its current one, so repeating the same flag
        // triggers no rebuild.
        viewModelScope.launch {
            shouldShowDefaultMentions.emit(show)
        }
    }
}
