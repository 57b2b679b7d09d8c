/*
 * Forwards a click on an emoji item view to the onItemClick callback, passing the Emoji the owning
 * view holder holds at that moment.
 */
package emoji;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.alrilia.feature.emoji.Emoji;

import kotlin.jvm.internal.Intrinsics;

public final class EmojiItemClickListener implements View.OnClickListener {
    public final Function1<Emoji, Unit> onItemClick;
    public final EmojiAdapter.EmojiViewHolder owner;

    public EmojiItemClickListener(final Function1<Emoji, Unit> onItemClick, final EmojiAdapter.EmojiViewHolder owner) {
        this.onItemClick = onItemClick;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        Intrinsics.checkNotNullParameter(this.onItemClick, "$onItemClick");
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        // Read at click time rather than at construction, so a holder rebound to another emoji
        // reports the new one.
        final Emoji data = this.owner.getEmoji();
        // A holder that was never bound throws Kotlin's UninitializedPropertyAccessException, and
        // the callback is not called.
        if (data == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            throw null;
        }
        this.onItemClick.invoke(data);
    }
}
