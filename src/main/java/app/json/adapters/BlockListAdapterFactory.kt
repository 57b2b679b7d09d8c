/*
 * Builds a Moshi adapter that decodes JSON arrays into lists of Block. A polymorphic factory reads
 * the "type" field and maps four rich-text type labels to subclasses of RichTextSection. Unknown
 * labels decode to the fallback section. ForceToStringJsonAdapter and the adapters added by
 * addActionBlocks are registered on the same builder before it is built.
 */
package app.json.adapters

import com.alrilia.feature.conversation.data.blocks.Block
import com.alrilia.feature.conversation.data.blocks.CodeBlockSection
import com.alrilia.feature.conversation.data.blocks.ForceToStringJsonAdapter
import com.alrilia.feature.conversation.data.blocks.ListSection
import com.alrilia.feature.conversation.data.blocks.QuoteSection
import com.alrilia.feature.conversation.data.blocks.RichTextSection
import com.alrilia.feature.conversation.data.blocks.TextSection

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

object BlockListAdapterFactory {

    fun createBlockAdapter(): JsonAdapter<List<Block>> {
        val moshiBuilder: Moshi.Builder = Moshi.Builder()
            .add(ForceToStringJsonAdapter())
        val blocksFactory = PolymorphicJsonAdapterFactory.of(
                RichTextSection::class.java, "type")
            .withSubtype(TextSection::class.java, "rich_text_section")
            .withSubtype(QuoteSection::class.java, "rich_text_quote")
            .withSubtype(CodeBlockSection::class.java, "rich_text_preformatted")
            .withSubtype(ListSection::class.java, "rich_text_list")
        // The fallback has an empty element list, so an unrecognised section decodes to a section
        // with no content instead of failing the whole list.
        val fallbackBlock = TextSection(emptyList())
        val updatedBlocksFactory =
            blocksFactory.withDefaultValue(fallbackBlock) // if ever encountered type not inside blocksFactory, then default to the fallbackBlock
        moshiBuilder.add(updatedBlocksFactory)
        moshiBuilder.addActionBlocks()
        val moshi = moshiBuilder.build()
        // Every call builds a new Moshi instance and a new adapter, with Block as the requested
        // element type.
        return moshi.adapter(Types.newParameterizedType(List::class.java, Block::class.java))
    }
}
