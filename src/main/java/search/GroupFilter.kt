/*
 * Holds one group, with its member count, as a selectable search filter.
 */
package search

data class GroupFilter(
    val groupId: String,
    val groupName: String,
    val memberSize: String,
    val isSelected: Boolean,
) : SelectableFilter(id = groupId, name = groupName, selected = isSelected)
