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
import vm.k0_2;
import vm.o0_2;

/**
 * The index picks which object invoke() builds. Each case is independent, and any index not listed
 * below falls through to the default case.
 */
public final class ProviderFactory implements qo.a_2 {
    public final int index;

    public ProviderFactory(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0: {
                EventParser eventParser = AztecText.eventParser;
                return do_.z_2.a;
            }
            case 1:
                return do_.z_2.a;
            case 2:
                return new ClickableMovementMethod();
            case 3:
                return do_.z_2.a;
            case 4:
                // 104857600 = 100 × 1024 × 1024. Case 12 passes 314572800 = 300 × 1024 × 1024.
                return new j2.p_2(104857600L);
            case 5: {
                do_.o_2 metadataParser = ParticipantHelpersKt.metadataParser;
                k0_2.a_2 builder = new k0_2.a_2();
                // Built from a fresh, empty builder, so none of the adapters registered in case 9
                // apply here.
                return new k0_2(builder).a(ParticipantMetadata.class);
            }
            case 6: {
                int initialIndex = StagingAreaFragment.INITIAL_INDEX;
                return do_.z_2.a;
            }
            case 7: {
                int initialIndex = StagingAreaFragment.INITIAL_INDEX;
                return do_.z_2.a;
            }
            case 8: {
                int defaultPosition = BaseMessagesFragment.defaultPosition;
                return do_.z_2.a;
            }
            case 9: {
                BlockAdapter.Companion.getClass();
                k0_2.a_2 builder = new k0_2.a_2();
                k0_2.a_2 richTextBuilder = new k0_2.a_2();
                // ForceToStringJsonAdapter goes on richTextBuilder only, so it applies inside
                // RichText and not to the outer BlockBase list.
                richTextBuilder.b(new ForceToStringJsonAdapter());

                // Subtypes are chosen by the "type" key. Their labels come from
                // SectionType.getValue(), so changing an enum value changes which inputs map to
                // each section class.
                wm.a_2 richTextPolymorphic = wm.a_2.b(RichTextRenderer.class, "type").c(TextSection.class, SectionType.SECTION_TEXT.getValue()).c(QuoteSection.class, SectionType.SECTION_QUOTE.getValue()).c(CodeBlockSection.class, SectionType.SECTION_CODE_BLOCK.getValue()).c(ListSection.class, SectionType.SECTION_LIST.getValue());
                wm.a_2 richTextPolymorphic2 = richTextPolymorphic;
                RichTextJsonAdapter sectionFallback = new RichTextJsonAdapter();
                // This rebuilds the same four-field dispatch with sectionFallback added as the
                // fifth argument. The other two dispatches below follow the same pattern.
                richTextBuilder.d(new wm.a_2<>(richTextPolymorphic2.a, richTextPolymorphic2.b, richTextPolymorphic2.c, richTextPolymorphic2.d, sectionFallback));
                vm.t_2 richTextJsonAdapter = new k0_2(richTextBuilder).a(RichText.class);
                builder.c(xo.q_2.d(ro.a0_2.b(RichText.class)), richTextJsonAdapter);

                k0_2.a_2 actionsBuilder = new k0_2.a_2();
                actionsBuilder.d(OptionOrGroupAdapterFactory.INSTANCE);
                wm.a_2 actionsPlymorphic = wm.a_2.b(TypedBlock.class, "type").c(BlockButton.class, ActionElementType.BUTTON.getValue()).c(BlockStaticSelectMenu.class, ActionElementType.STATIC_SELECT_MENU.getValue()).c(BlockDynamicSelectMenu.class, ActionElementType.DYNAMIC_SELECT_MENU.getValue());
                wm.a_2 actionsPolymorphic2 = actionsPlymorphic;
                BlockActionsAdapter actionsAdapter = new BlockActionsAdapter();
                actionsBuilder.d(new wm.a_2<>(actionsPolymorphic2.a, actionsPolymorphic2.b, actionsPolymorphic2.c, actionsPolymorphic2.d, actionsAdapter));
                vm.t_2 actionsJsonAdapter = new k0_2(actionsBuilder).a(BlockActions.class);
                builder.c(xo.q_2.d(ro.a0_2.b(BlockActions.class)), actionsJsonAdapter);

                // These labels come from BlockType and must stay distinct from each other.
                wm.a_2 blocksPolymorphic = wm.a_2.b(BlockBase.class, "type").c(RichText.class, BlockType.RICH_TEXT.getValue()).c(BlockActions.class, BlockType.ACTIONS.getValue());
                wm.a_2 blocksPolymorphic2 = blocksPolymorphic;
                RichTextAdapter blockAdapter = new RichTextAdapter();
                builder.d(new wm.a_2<>(blocksPolymorphic2.a, blocksPolymorphic2.b, blocksPolymorphic2.c, blocksPolymorphic2.d, blockAdapter));
                return new k0_2(builder).b(o0_2.d(List.class, BlockBase.class));
            }
            case 10: {
                int defaultStyle = DmRestrictedPermissionView.defaultStyle;
                return do_.z_2.a;
            }
            case 11: {
                int defaultValue4 = HomeActivity.DEFAULT_VALUE4;
                return do_.z_2.a;
            }
            case 12:
                return new j2.p_2(314572800L);
            default: {
                final int bufferForPlaybackMs = 1000;
                // Each r call checks the pair named by its labels. Both playback buffers must be ≥
                // 0, minBufferMs (15000) must be ≥ each playback buffer (1000), and maxBufferMs
                // (30000) must be ≥ minBufferMs.
                androidx.media3.exoplayer.d_2.r(bufferForPlaybackMs, 0, "bufferForPlaybackMs", "0");
                final int bufferForPlaybackAfterRebufferMs = 1000;
                androidx.media3.exoplayer.d_2.r(bufferForPlaybackAfterRebufferMs, 0, "bufferForPlaybackAfterRebufferMs", "0");

                androidx.media3.exoplayer.d_2.r(15000, 1000, "minBufferMs", "bufferForPlaybackMs");
                androidx.media3.exoplayer.d_2.r(15000, 1000, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
                androidx.media3.exoplayer.d_2.r(30000, 15000, "maxBufferMs", "minBufferMs");

                // 缓冲区分配器
                final y2.f_2 allocator = new y2.f_2(65536);

                // 返回配置实例
                return new androidx.media3.exoplayer.d_2(allocator, 15000, 30000, 1000, 1000, -1, false);
            }
        }
    }
}
