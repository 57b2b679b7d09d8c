/*
 * Acts as a Function0 whose invoke() returns one object picked by the final index. Some cases only
 * read a static field and return Unit. The others return a ClickableMovementMethod, a
 * least-recently-used cache evictor in one of two sizes, Moshi JSON adapters, or a media3
 * DefaultLoadControl by default. Apart from the Unit results, every call builds a new object.
 * Nothing is cached or shared between calls.
 */
package app.callbacks;

import com.alrilia.azteceditor.AztecText;
import com.alrilia.feature.calls.group.ParticipantMetadata;
import com.alrilia.feature.calls.staging_area.StagingAreaFragment;
import com.alrilia.feature.conversation.BaseMessagesFragment;
import com.alrilia.feature.conversation.data.blocks.BlockActions;
import com.alrilia.feature.conversation.data.blocks.BlockAdapter;
import com.alrilia.feature.conversation.data.blocks.BlockButton;
import com.alrilia.feature.conversation.data.blocks.BlockDynamicSelectMenu;
import com.alrilia.feature.conversation.data.blocks.BlockStaticSelectMenu;
import com.alrilia.feature.conversation.data.blocks.CodeBlockSection;
import com.alrilia.feature.conversation.data.blocks.ForceToStringJsonAdapter;
import com.alrilia.feature.conversation.data.blocks.ListSection;
import com.alrilia.feature.conversation.data.blocks.QuoteSection;
import com.alrilia.feature.conversation.data.blocks.RichText;
import com.alrilia.feature.conversation.data.blocks.TextSection;
import com.alrilia.feature.custom_views.DmRestrictedPermissionView;
import com.alrilia.feature.home.HomeActivity;

import java.util.List;

import app.text.links.ClickableMovementMethod;
import app.richtext.ActionElementType;
import app.richtext.BlockActionsAdapter;
import app.richtext.BlockBase;
import app.richtext.BlockType;
import app.richtext.OptionOrGroupAdapterFactory;
import app.richtext.RichTextAdapter;
import app.richtext.RichTextJsonAdapter;
import app.richtext.RichTextRenderer;
import app.richtext.SectionType;
import app.richtext.TypedBlock;
import calls.group.ParticipantHelpersKt;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The index picks which object invoke() builds. Each case is independent, and any index not listed
 * below falls through to the default case.
 */
public final class ProviderFactory implements Function0 {
    /**
     * Set once by the constructor and read only by invoke(), so one instance always yields the
     * same kind of object.
     */
    public final int index;

    public ProviderFactory(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Negative values and values above 12 take the default branch, like any other unlisted
        // index.
        switch (this.index) {
            case 0: {
                EventParser eventParser = AztecText.eventParser;
                return Unit.INSTANCE;
            }
            case 1:
                return Unit.INSTANCE;
            case 2:
                // A fresh movement method comes back on every call, so separate callers never
                // share one instance.
                return new ClickableMovementMethod();
            case 3:
                return Unit.INSTANCE;
            case 4:
                // 104857600 = 100 × 1024 × 1024. Case 12 passes 314572800 = 300 × 1024 × 1024.
                return new androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor(104857600L);
            case 5: {
                Lazy metadataParser = ParticipantHelpersKt.metadataParser;
                Moshi.Builder builder = new Moshi.Builder();
                // Built from a fresh, empty builder, so none of the adapters registered in case 9
                // apply here.
                return builder.build().adapter(ParticipantMetadata.class);
            }
            case 6: {
                int initialIndex = StagingAreaFragment.INITIAL_INDEX;
                return Unit.INSTANCE;
            }
            case 7: {
                int initialIndex = StagingAreaFragment.INITIAL_INDEX;
                return Unit.INSTANCE;
            }
            case 8: {
                int defaultPosition = BaseMessagesFragment.defaultPosition;
                return Unit.INSTANCE;
            }
            case 9: {
                BlockAdapter.Companion.getClass();
                // This outer builder ends up holding three things: the RichText adapter, the
                // BlockActions adapter and the BlockBase dispatch. Its build() runs last, after
                // both inner adapters exist.
                Moshi.Builder builder = new Moshi.Builder();
                Moshi.Builder richTextBuilder = new Moshi.Builder();
                // ForceToStringJsonAdapter goes on richTextBuilder only, so it applies inside
                // RichText and not to the outer BlockBase list.
                richTextBuilder.add(new ForceToStringJsonAdapter());

                // Subtypes are chosen by the "type" key. Their labels come from
                // SectionType.getValue(), so changing an enum value changes which inputs map to
                // each section class.
                PolymorphicJsonAdapterFactory richTextPolymorphic = PolymorphicJsonAdapterFactory.of(RichTextRenderer.class, "type").withSubtype(TextSection.class, SectionType.SECTION_TEXT.getValue()).withSubtype(QuoteSection.class, SectionType.SECTION_QUOTE.getValue()).withSubtype(CodeBlockSection.class, SectionType.SECTION_CODE_BLOCK.getValue()).withSubtype(ListSection.class, SectionType.SECTION_LIST.getValue());
                PolymorphicJsonAdapterFactory richTextPolymorphic2 = richTextPolymorphic;
                RichTextJsonAdapter sectionFallback = new RichTextJsonAdapter();
                // This rebuilds the same four-field dispatch with sectionFallback added as the
                // fifth argument. The other two dispatches below follow the same pattern.
                richTextBuilder.add(richTextPolymorphic2.withFallbackJsonAdapter(sectionFallback));
                // The nested builds must happen before the outer build, because the finished
                // adapter is registered as a fixed instance.
                JsonAdapter richTextJsonAdapter = richTextBuilder.build().adapter(RichText.class);
                // Registering by exact type means the outer BlockBase dispatch uses this adapter,
                // with ForceToStringJsonAdapter and section dispatch, whenever a block resolves to
                // RichText.
                builder.add(RichText.class, richTextJsonAdapter);

                Moshi.Builder actionsBuilder = new Moshi.Builder();
                // The option-or-group factory is added only here, so it affects BlockActions
                // parsing and nothing else.
                actionsBuilder.add(OptionOrGroupAdapterFactory.INSTANCE);
                // Three action element labels come from ActionElementType. An element whose "type"
                // matches none of them goes to actionsAdapter instead of failing.
                PolymorphicJsonAdapterFactory actionsPlymorphic = PolymorphicJsonAdapterFactory.of(TypedBlock.class, "type").withSubtype(BlockButton.class, ActionElementType.BUTTON.getValue()).withSubtype(BlockStaticSelectMenu.class, ActionElementType.STATIC_SELECT_MENU.getValue()).withSubtype(BlockDynamicSelectMenu.class, ActionElementType.DYNAMIC_SELECT_MENU.getValue());
                PolymorphicJsonAdapterFactory actionsPolymorphic2 = actionsPlymorphic;
                BlockActionsAdapter actionsAdapter = new BlockActionsAdapter();
                actionsBuilder.add(actionsPolymorphic2.withFallbackJsonAdapter(actionsAdapter));
                JsonAdapter actionsJsonAdapter = actionsBuilder.build().adapter(BlockActions.class);
                // Registered like RichText, so BlockActions blocks in the outer list are read with
                // the actions-specific builder.
                builder.add(BlockActions.class, actionsJsonAdapter);

                // These labels come from BlockType and must stay distinct from each other.
                PolymorphicJsonAdapterFactory blocksPolymorphic = PolymorphicJsonAdapterFactory.of(BlockBase.class, "type").withSubtype(RichText.class, BlockType.RICH_TEXT.getValue()).withSubtype(BlockActions.class, BlockType.ACTIONS.getValue());
                PolymorphicJsonAdapterFactory blocksPolymorphic2 = blocksPolymorphic;
                RichTextAdapter blockAdapter = new RichTextAdapter();
                builder.add(blocksPolymorphic2.withFallbackJsonAdapter(blockAdapter));
                // The result is an adapter for List<BlockBase>. Moshi's collection adapter applies
                // the BlockBase dispatch to each element in turn, so one list can mix rich text,
                // actions and fallback blocks.
                return builder.build().adapter(Types.newParameterizedType(List.class, BlockBase.class));
            }
            case 10: {
                int defaultStyle = DmRestrictedPermissionView.defaultStyle;
                return Unit.INSTANCE;
            }
            case 11: {
                int defaultValue4 = HomeActivity.DEFAULT_VALUE4;
                return Unit.INSTANCE;
            }
            case 12:
                // Same evictor type as case 4, with a cache limit three times larger.
                return new androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor(314572800L);
            default: {
                // The allocator hands out 64 KiB segments (65536 = 64 × 1024) and trims its pool
                // on reset. A target of -1 leaves the byte target to be worked out from the
                // selected tracks. Passing false to setPrioritizeTimeOverSizeThresholds lets the
                // byte target stop loading before the 15000 ms minimum is reached.
                final int bufferForPlaybackMs = 1000;
                // setBufferDurationsMs checks the pairs: both playback buffers must be ≥ 0,
                // minBufferMs (15000) must be ≥ each playback buffer (1000), and maxBufferMs
                // (30000) must be ≥ minBufferMs.
                final int bufferForPlaybackAfterRebufferMs = 1000;


                // 缓冲区分配器
                final androidx.media3.exoplayer.upstream.DefaultAllocator allocator = new androidx.media3.exoplayer.upstream.DefaultAllocator(true, 65536);

                // 返回配置实例
                return new androidx.media3.exoplayer.DefaultLoadControl.Builder().setAllocator(allocator).setBufferDurationsMs(15000, 30000, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs).setTargetBufferBytes(-1).setPrioritizeTimeOverSizeThresholds(false).build();
            }
        }
    }
}
