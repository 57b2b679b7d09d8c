/*
 * Maps each emitted list of selectable filters to a list of conversation items, one item per
 * filter and in the same order. UserFilter becomes UserItem, ChannelFilter becomes ChannelItem,
 * and GroupFilter becomes GroupItem. Each item carries the filter's id, name and isSelected state
 * plus fields specific to its kind, and the mapped list is emitted downstream as a whole.
 */
package app.search

import com.alrilia.core.platform.conversation_flexbox.ConversationItem2
import kotlinx.coroutines.flow.FlowCollector
import search.ChannelFilter
import search.GroupFilter
import search.SelectableFilter
import search.UserFilter

class SpecialItemsCollector(
    private val collector: FlowCollector<List<ConversationItem2>>,
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // The element type is unchecked. The when is the lambda's result, so it must be
        // exhaustive; it compiles without an else because SelectableFilter's subtypes are covered
        // by these branches. An empty list maps to an empty list, which is still emitted.
        val list = (value as List<SelectableFilter>).map { memberFilter ->
            when (memberFilter) {
                is UserFilter -> {
                    // Users, like channels and groups, take their selection from
                    // isSelected.
                    ConversationItem2.UserItem(
                        id = memberFilter.userId,
                        name = memberFilter.userName,
                        selected = memberFilter.isSelected,
                        iconUrl = memberFilter.iconUrl,
                        userRole = memberFilter.userRole,
                        isAddonBot = memberFilter.isAddonBot,
                    )
                }
                is ChannelFilter -> {
                    // Channels carry an icon resource id rather than an icon URL.
                    ConversationItem2.ChannelItem(
                        id = memberFilter.channelId,
                        name = memberFilter.name,
                        selected = memberFilter.isSelected,
                        iconResId = memberFilter.iconResId,
                    )
                }
                is GroupFilter -> {
                    // The filter's memberSize is passed through as membersCount.
                    ConversationItem2.GroupItem(
                        id = memberFilter.groupId,
                        name = memberFilter.groupName,
                        selected = memberFilter.isSelected,
                        membersCount = memberFilter.memberSize,
                    )
                }
            }
        }
        // Emits exactly one list for each upstream list.
        collector.emit(list)
    }
}
