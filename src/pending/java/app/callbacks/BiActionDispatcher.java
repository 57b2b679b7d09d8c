/*
 * Combines three two-argument callbacks in one Function2, and the kind given at construction
 * chooses which one runs. The kind also fixes the runtime type that target must have. Kind 0
 * treats target as an AztecText and both arguments as Integers, and returns Boolean.TRUE. Kind 1
 * opens the emoji and GIF picker of a BaseMessagesFragment for a message id and a channel id.
 * Every other kind toggles a message's saved state through a ThreadsFragment's conversation view
 * model.
 */
package app.callbacks;

import com.alrilia.azteceditor.AztecText;
import com.alrilia.feature.conversation.BaseMessagesFragment;
import com.alrilia.feature.threads.ui.ThreadsFragment;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

/** Two-argument callback whose behaviour is selected by {@code kind}. */
public final class BiActionDispatcher implements Function2 {
    public final int kind;
    public final Object target;

    public BiActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // If kind does not match target's actual type, the cast throws ClassCastException.
        // Unboxing a null Integer or Boolean argument throws NullPointerException.
        switch (kind) {
            case 0: {
                AztecText editor = (AztecText) target;
                int x = (Integer) first;
                int y = (Integer) second;
                editor.getClass();
                return Boolean.TRUE;
            }
            case 1: {
                BaseMessagesFragment fragment = (BaseMessagesFragment) target;
                String messageId = (String) first;
                String channelId = (String) second;
                int defaultValue = BaseMessagesFragment.defaultPosition;
                // Both ids must be non-null, because checkNotNullParameter throws before
                // openEmojisAndGifs is reached.
                Intrinsics.checkNotNullParameter(messageId, "messageId");
                Intrinsics.checkNotNullParameter(channelId, "channelId");
                BaseMessagesFragment.openEmojisAndGifs(fragment, messageId, channelId, true, false, 8);
                return Unit.INSTANCE;
            }
            default: {
                ThreadsFragment fragment = (ThreadsFragment) target;
                String messageId = (String) first;
                boolean isSaved = (Boolean) second;
                int defaultValue = ThreadsFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(messageId, "messageId");
                // The Boolean second argument is passed through unchanged as the saved flag, and
                // Unit is returned.
                fragment.getConversationViewModel().toggleSaveMessage(messageId, isSaved);
                return Unit.INSTANCE;
            }
        }
    }
}
