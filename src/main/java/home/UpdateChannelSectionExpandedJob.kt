/*
 * Saves whether one channel section is expanded, under the view model's current workspace; the
 * given channel id is passed as the section id.
 */
package home

class UpdateChannelSectionExpandedJob(
    private val viewModel: HomeViewModel,
    private val channelId: String,
    private val isExpanded: Boolean,
) {
    suspend operator fun invoke() {
        viewModel.channelsRepository.channelSectionDao.updateSections(
            sectionId = channelId,
            workspaceId = viewModel.currentWorkspaceId(),
            isExpanded = isExpanded,
        )
    }
}
