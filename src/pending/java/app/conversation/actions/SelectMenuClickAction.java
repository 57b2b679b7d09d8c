/*
 * Deferred action that sends one chosen select-menu option to the fragment's block action handler;
 * SelectStaticMenuResultListener builds it with the values current when a result arrives and
 * passes it to the confirmation dialog it shows.
 */
package app.conversation.actions;

import com.alrilia.feature.conversation.BaseMessagesFragment;
import com.alrilia.feature.conversation.data.SourceType;
import com.alrilia.feature.conversation.data.blocks.BlockStaticSelectMenu;
import com.alrilia.feature.conversation.data.blocks.Option;
import conversation.integrations.IntegrationsViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectMenuClickAction implements Function0 {
    public final BaseMessagesFragment fragment;
    public final String channelId;
    public final String messageId;
    public final BlockStaticSelectMenu selectMenu;
    public final Option option;
    public final SourceType sourceType;

    public SelectMenuClickAction(
            BaseMessagesFragment fragment,
            String channelId,
            String messageId,
            BlockStaticSelectMenu selectMenu,
            Option option,
            SourceType sourceType) {
        this.fragment = fragment;
        this.channelId = channelId;
        this.messageId = messageId;
        this.selectMenu = selectMenu;
        this.option = option;
        this.sourceType = sourceType;
    }

    @Override
    public final Object invoke() {
        // The handler is read when the action runs, not when it is built; if it is null at that
        // point, nothing is sent and Unit is still returned.
        IntegrationsViewModel blockActionHandler = fragment.blockActionHandler;
        if (blockActionHandler != null) {
            // Two channel ids are sent: the one captured at construction and the fragment's
            // current one from getChannelId.
            blockActionHandler.sendBlockInteractions(
                    channelId,
                    fragment.getChannelId(),
                    messageId,
                    selectMenu,
                    option,
                    sourceType
            );
        }
        return Unit.INSTANCE;
    }
}
