/*
 * Receives every user action from the home list; HomeAdapter's holders call these from their click
 * listeners and pass the bound item or section id.
 */
package app.home.landing

interface HomeListener {
    fun onSavedItemsClick()
    fun onDraftsClick()
    fun onThreadsClick()
    fun onSectionAddClick()
    fun onSectionExpandChanged(sectionId: String, isExpand: Boolean)
    fun onSectionClick(sectionId: String)
    fun onDirectChannelClick(conversation: UiDirectChannel)
    fun onRegularChannelClick(channel: UiRegularChannel)
    fun onItemLongClick(item: HomeItem, isRegularSection: Boolean)
}
