package app.entity

import androidx.room.TypeConverter
import app.json.adapters.BlockListAdapterFactory
import com.alrilia.feature.conversation.data.blocks.Block

/**
 * Stores the blocks of a shared message as JSON; a null column reads back as null.
 */
class SharedMessageBlockTypeConverters {
    private val adapter = BlockListAdapterFactory.createBlockAdapter()

    @TypeConverter
    fun fromBlocks(blocks: List<Block>?): String? = blocks?.let { adapter.toJson(it) }

    @TypeConverter
    fun toBlocks(value: String?): List<Block>? = value?.let { adapter.fromJson(it) }
}
