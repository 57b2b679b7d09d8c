package app.channel.embedded

import androidx.room.Embedded
import androidx.room.Relation
import app.entities.ChannelEntity
import app.entities.LinkPreviewEntity
import app.entities.UserDetailsEntity

/**
 * The channel is loaded with its own nested member, creator and last-access relations; link
 * previews are matched on messageId.
 */
data class DirectMessageEmbedded(
    @Embedded val message: MessageView,
    @Relation(entity = ChannelEntity::class,parentColumn = "channelId",entityColumn = "channelId")
    val channelWithUsers: ChannelWithUsers,
    @Relation(entity = LinkPreviewEntity::class, parentColumn = "messageId",entityColumn = "messageId")
    val linkPreviews: List<LinkPreviewEmbedded>
){
    /**
     * Outside self channels returns the details of the first member whose id differs from the given one;
     * in a self channel returns the creator.
     * */
    fun getUserDetails(otherUserid : String?) : UserDetailsEntity? {
        if(!channelWithUsers.channel.isSelf()){
            return channelWithUsers.members.firstOrNull { it.details.userId != otherUserid }?.details
        }else return channelWithUsers.creator
    }


}
