package converters

import androidx.room.TypeConverter
import app.channel.update.ChannelType

/**
 * Room converter for the channelType column, which stores [ChannelType.type]. A value that no
 * constant has reads as null.
 */
class ChannelTypeConverter {
    companion object {
        @TypeConverter
        @JvmStatic
        fun fromString(value: String?): ChannelType? = ChannelType.fromType(value)
    }
}
