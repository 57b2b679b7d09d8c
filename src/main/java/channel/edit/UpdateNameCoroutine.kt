/*
 * Renames one channel through the view model's repository when invoked.
 */
package channel.edit

class UpdateNameCoroutine(private val viewModel:EditChannelViewModel, private val item: EditChannelItem, private val name: String){
    suspend operator fun invoke () =
        viewModel.channelsRepository.renameChannel(item.id, name)
}
