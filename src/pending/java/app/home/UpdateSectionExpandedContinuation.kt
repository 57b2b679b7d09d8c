/*
 * Saves a section's expanded flag for the current user in the local section table.
 */
package app.home

internal suspend fun HomeViewModel.updateChannelSectionIsExpanded(
    sectionId: String,
    isExpanded: Boolean
) {
    channelsRepository.channelSectionDao.updateExpanded(
        id = sectionId,
        userId = getCurrentUserId(),
        expanded = isExpanded
    )
}
