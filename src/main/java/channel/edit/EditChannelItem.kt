/*
 * The edit screen's view of one channel.
 */
package channel.edit

data class EditChannelItem(
        val id: String,
        val name: String,
        val description: String,
        val isActiveUserCreator: Boolean,
        val isMain: Boolean,
)
