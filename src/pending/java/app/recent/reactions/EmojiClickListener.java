/*
 * Click handler that passes its emoji to the owning adapter's onItemClick callback; when no
 * callback is set, the click does nothing.
 */
package app.recent.reactions;

import android.view.View;

import com.alrilia.feature.emoji.Emoji;

public final class EmojiClickListener implements View.OnClickListener {
    public final Emoji emoji;
    public final NavigationPagerAdapter owner;

    public EmojiClickListener(NavigationPagerAdapter owner, Emoji emoji) {
        this.emoji = emoji;
        this.owner = owner;
    }

    public static final void onClick$lambda$0(NavigationPagerAdapter navigationPagerAdapter, Emoji emoji, View view) {
        cp.k_2.f("this$0", navigationPagerAdapter);
        cp.k_2.f("$item", emoji);
        // The callback is read at click time, so one assigned after this listener was attached is
        // still used.
        bp.l_2 function1 = navigationPagerAdapter.onItemClick;
        if (function1 != null) {
            if (function1 == null) {
                cp.k_2.l("onItemClick");
                throw null;
            }
            function1.c(emoji);
        }
    }

    @Override
    public final void onClick(View view) {
        onClick$lambda$0(this.owner, this.emoji, view);
    }
}
