package app.json.adapters

import app.richtext.ActionElementType
import app.richtext.BlockType
import app.richtext.OptionOrGroupAdapterFactory
import app.richtext.TypedBlock
import com.alrilia.feature.conversation.data.blocks.Block
import com.alrilia.feature.conversation.data.blocks.BlockActions
import com.alrilia.feature.conversation.data.blocks.BlockButton
import com.alrilia.feature.conversation.data.blocks.BlockDynamicSelectMenu
import com.alrilia.feature.conversation.data.blocks.BlockStaticSelectMenu
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import java.lang.reflect.Type

/**
 * Lets a block list hold actions blocks beside rich text: an "actions" block is read as
 * [BlockActions] (its elements are buttons and select menus, told apart by their "type"; a menu's
 * initial choice is an option or a group) and kept
 * in [Block.actions]; every other block is read as before.
 */
fun Moshi.Builder.addActionBlocks(): Moshi.Builder = add(
    PolymorphicJsonAdapterFactory.of(TypedBlock::class.java, "type")
        .withSubtype(BlockButton::class.java, ActionElementType.BUTTON.value)
        .withSubtype(BlockStaticSelectMenu::class.java, ActionElementType.STATIC_SELECT_MENU.value)
        .withSubtype(BlockDynamicSelectMenu::class.java, ActionElementType.DYNAMIC_SELECT_MENU.value)
).add(OptionOrGroupAdapterFactory).add(ActionBlocksFactory)

private object ActionBlocksFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (type != Block::class.java || annotations.isNotEmpty()) return null
        val blocks = moshi.nextAdapter<Block>(this, type, annotations)
        val actions = moshi.adapter(BlockActions::class.java)
        return object : JsonAdapter<Block>() {
            override fun fromJson(reader: JsonReader): Block? {
                val value = reader.readJsonValue() as? Map<*, *> ?: return null
                return if (value["type"] == BlockType.ACTIONS.value) {
                    Block(BlockType.ACTIONS.value, emptyList()).also { it.actions = actions.fromJsonValue(value) }
                } else {
                    blocks.fromJsonValue(value)
                }
            }

            override fun toJson(writer: JsonWriter, value: Block?) {
                val action = value?.actions ?: return blocks.toJson(writer, value)
                writer.jsonValue((actions.toJsonValue(action) as Map<*, *>) + ("type" to BlockType.ACTIONS.value))
            }
        }
    }
}
