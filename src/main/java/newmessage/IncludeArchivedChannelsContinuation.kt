/*
 * Sets the view model's showArchived value to the include flag fixed at construction.
 */
package newmessage

import com.alrilia.feature.newmessage.NewMessageViewModel

class IncludeArchivedChannelsContinuation(private val viewModel: NewMessageViewModel, private val include: Boolean) {
    suspend operator fun invoke() {
        viewModel.showArchived.value = include
    }
}
