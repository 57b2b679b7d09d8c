/*
 * Shared base that gives channel and group filters an id, name and selection state.
 */
package search

sealed class SelectableFilter(
    open val id: String,
    open val name: String,
    open val selected: Boolean
)
