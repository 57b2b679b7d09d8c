package app.database.dao

import androidx.room.Embedded
import app.entity.UserDetailsEntity

/**
 * One member row of ChannelsDao.fetchChannelMembers: the user columns of the joined row.
 */
data class UserWithChannel(
    @Embedded
    val user: UserDetailsEntity,
)
