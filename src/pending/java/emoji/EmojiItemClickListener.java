package emoji;

import android.view.View;

import bp.l_2;

import com.alrilia.feature.emoji.Emoji;

import cp.k_2;

public final class EmojiItemClickListener implements View.OnClickListener {
    public final l_2 onItemClick;
    public final EmojiAdapter.EmojiViewHolder owner;

    public EmojiItemClickListener(final l_2 onItemClick, final EmojiAdapter.EmojiViewHolder owner) {
        this.onItemClick = onItemClick;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        k_2.f("$onItemClick", this.onItemClick);
        k_2.f("this$0", this.owner);
        final Emoji data = this.owner.emoji;
        // The emoji is read at click time, not at construction; a click before binding never
        // reaches onItemClick.
        if (data == null) {
            k_2.l("data");
            throw null;
        }
        this.onItemClick.c(data);
    }
}
