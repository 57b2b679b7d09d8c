/*
 * Builds and launches a share intent when invoked with two strings, which are checked for null and
 * otherwise ignored. The intent combines the message-actions sheet's context and workspace
 * timezone, the stored UiMessageItem and the conversation's first item, and is launched through
 * the messages fragment's activity launcher with no options.
 */
package app.conversation.actions;

import app.channel.NavigationIntentsKt;
import com.alrilia.feature.conversation.BaseMessagesFragment;
import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment;
import com.alrilia.feature.conversation.data.ConversationItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class MessageActionsHandler2 implements Function2 {
    public final BaseMessagesFragment fragment;
    public final MessageActionsBottomSheetDialogFragment messageActionsFragment;
    /**
     * Despite its name, this is the UiMessageItem passed to createMessageShareIntent.
     */
    public final UiMessageItem navigator;

    public MessageActionsHandler2(BaseMessagesFragment baseMessagesFragment, MessageActionsBottomSheetDialogFragment messageActionsBottomSheetDialogFragment, UiMessageItem uiMessageItem) {
        this.fragment = baseMessagesFragment;
        this.messageActionsFragment = messageActionsBottomSheetDialogFragment;
        this.navigator = uiMessageItem;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        String str = (String) obj;
        String str2 = (String) obj2;
        int i = BaseMessagesFragment.defaultPosition;
        // If either string is null, an exception is thrown here before any other work.
        Intrinsics.checkNotNullParameter(str, "<unused var>");
        Intrinsics.checkNotNullParameter(str2, "<unused var>");
        ConversationViewModel conversationViewModel = this.fragment.conversationState;
        // With no conversation state or no first item, nothing is launched; Unit is returned
        // either way.
        if (conversationViewModel != null) {
            ConversationItem firstItem = conversationViewModel.getFirstItem();
            if (firstItem != null) {
                MessageActionsBottomSheetDialogFragment messageActionsBottomSheetDialogFragment = this.messageActionsFragment;
                this.fragment.activityLauncher.launch(NavigationIntentsKt.createMessageShareIntent(messageActionsBottomSheetDialogFragment.L0(), this.navigator, firstItem, messageActionsBottomSheetDialogFragment.getWorkspaceTimezone()), null);
            }
        }
        return Unit.INSTANCE;
    }
}
