/*
 * Forwards a follow toggle from a three-argument callback (message id, channel id and a Boolean
 * flag) to the fragment's messages view model and returns Unit.
 */
package app.conversation.actions;

import com.alrilia.feature.conversation.BaseMessagesFragment;
import com.alrilia.feature.conversation.MessagesViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class MessageUpdateCallback implements Function3 {
    public final BaseMessagesFragment fragment;

    public MessageUpdateCallback(BaseMessagesFragment baseMessagesFragment) {
        this.fragment = baseMessagesFragment;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        String str = (String) obj;
        String str2 = (String) obj2;
        // Unboxing throws NullPointerException if the flag is null; the two ids are null-checked
        // just below.
        boolean booleanValue = ((Boolean) obj3).booleanValue();
        int i = BaseMessagesFragment.defaultPosition;
        Intrinsics.checkNotNullParameter(str, "messageId");
        Intrinsics.checkNotNullParameter(str2, "channelId");
        MessagesViewModel messagesViewModel = this.fragment.messageComposer;
        // Without a messageComposer, the toggle is silently dropped.
        if (messagesViewModel != null) {
            messagesViewModel.toggleFollow(str, str2, booleanValue);
        }
        return Unit.INSTANCE;
    }
}
