/*
 * Runs one of two three-argument callbacks, chosen by kind, each returning Unit. Kind 0 expects a
 * BaseMessagesFragment with arguments (messageId, Boolean, channelId) and sends a pin toggle to
 * the messages view model's use case, with a PinItemResultHandler for the result. Any other kind
 * expects a ThreadsFragment with arguments (messageId, channelId, Boolean) and toggles thread
 * following.
 */
package app.conversation.actions;

import app.navigation.args2.UnpinMessageUseCase;
import com.alrilia.core.platform.BaseFragment;
import com.alrilia.feature.conversation.BaseMessagesFragment;
import com.alrilia.feature.conversation.MessagesViewModel;
import com.alrilia.feature.threads.ui.ThreadsFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class PinOrFollowCallback implements Function3 {
    public final int kind;
    /**
     * Its type must fit kind, or the cast in invoke throws ClassCastException.
     */
    public final BaseFragment fragment;

    public PinOrFollowCallback(BaseFragment baseFragment, int i) {
        this.kind = i;
        this.fragment = baseFragment;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i;
        int i2 = this.kind;
        BaseFragment baseFragment = this.fragment;
        switch (i2) {
            case 0:
                BaseMessagesFragment baseMessagesFragment = (BaseMessagesFragment) baseFragment;
                String str = (String) obj;
                // The argument order differs between the branches: here the flag comes second and
                // the channel id third.
                boolean booleanValue = ((Boolean) obj2).booleanValue();
                String str2 = (String) obj3;
                i = BaseMessagesFragment.defaultPosition;
                Intrinsics.checkNotNullParameter(str, "messageId");
                Intrinsics.checkNotNullParameter(str2, "channelId");
                MessagesViewModel messagesViewModel = baseMessagesFragment.messageComposer;
                if (messagesViewModel != null) {
                    // UnpinParams takes the channel id before the message id; the same flag also
                    // tells the result handler which failure message to show.
                    messagesViewModel.toggleMessagePinningUseCase.invoke(new UnpinMessageUseCase.UnpinParams(str2, str, booleanValue), new PinItemResultHandler(booleanValue, messagesViewModel));
                }
                return Unit.INSTANCE;
            default:
                ThreadsFragment threadsFragment = (ThreadsFragment) baseFragment;
                String str3 = (String) obj;
                String str4 = (String) obj2;
                boolean booleanValue2 = ((Boolean) obj3).booleanValue();
                i = ThreadsFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(str3, "messageId");
                Intrinsics.checkNotNullParameter(str4, "channelId");
                threadsFragment.getConversationViewModel().toggleFollow(str3, str4, booleanValue2);
                return Unit.INSTANCE;
        }
    }
}
