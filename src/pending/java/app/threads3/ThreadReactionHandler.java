/*
 * Runs the conversation view model's message-pinning toggle when invoked with a message id, a
 * Boolean flag and a channel id. The use case gets UnpinParams built from those values and a
 * PinItemResultHandler that holds the same flag and the view model. The handler then returns Unit.
 */
package app.threads3;

import com.alrilia.feature.conversation.MessagesViewModel;
import com.alrilia.feature.threads.ui.ThreadsFragment;

import app.conversation.actions.PinItemResultHandler;
import app.navigation.args2.UnpinMessageUseCase;

import kotlin.Unit;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class ThreadReactionHandler implements Function3 {
    public final ThreadsFragment fragment;

    public ThreadReactionHandler(ThreadsFragment threadsFragment) {
        this.fragment = threadsFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        String str = (String) obj;
        // The Boolean is unboxed, so a null second argument throws NullPointerException before any
        // pinning work.
        boolean booleanValue = ((Boolean) obj2).booleanValue();
        String str2 = (String) obj3;
        int i = ThreadsFragment.DEFAULT_VALUE;
        Intrinsics.f(str, "messageId");
        Intrinsics.f(str2, "channelId");
        MessagesViewModel messagesViewModel = this.fragment.getConversationViewModel();
        // UnpinParams takes channel id first, then message id, then the flag.
        messagesViewModel.toggleMessagePinningUseCase.invoke(new UnpinMessageUseCase.UnpinParams(str2, str, booleanValue), new PinItemResultHandler(booleanValue, messagesViewModel));
        return Unit.a;
    }
}
