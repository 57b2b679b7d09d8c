package app.dispatch2;

import kotlin.jvm.internal.Intrinsics;

import android.widget.ImageView;
import android.widget.TextView;

import kotlin.NoWhenBranchMatchedException;
import com.google.android.material.tabs.TabLayout;
import com.alrilia.R;
import com.alrilia.feature.emoji_and_gifs.emoji.Emoji;
import com.alrilia.feature.reactions.ReactionsBottomSheetDialogFragment;

import java.util.List;
import java.util.Map;
import java.util.Set;

import app.auth.GlideImagesKt;
import app.auth.ViewExtensionsKt;
import app.binding.CardBinding;
import app.callback.CustomEmojiUi;
import app.callback.EmojiItem;
import app.reactions.ReactionItem;
import app.dispatch2.b_2;
import reactions.CustomReactionTabView;

public final class ReactionTabBinder implements f2.p_2.a_2, f8.b_2.a_2, com.google.android.material.tabs.d_2.b_2 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ReactionTabBinder(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void b(Object obj) {
        switch (this.kind) {
            case 0:
                ((b_2) obj).getClass();
                return;
            case 1:
                ((b_2) obj).getClass();
                return;
            case 2:
                ((b_2) obj).getClass();
                return;
            default:
                ((b_2) obj).h((b_2.a_2) this.target, (u2.t_2) this.argument);
                return;
        }
    }

    @Override
    public final Object execute() {
        d8.j_2 uploader = (d8.j_2) this.target;
        Map map = (Map) this.argument;
        uploader.getClass();
        // Each value is an Integer count, widened to long, that is logged against its key with the
        // INVALID_PAYLOD reason. A non-Integer value throws.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            long count = ((Integer) entry.getValue()).intValue();
            a8.c_2.a_2 reason = a8.c_2.a_2.INVALID_PAYLOD;
            String key = (String) entry.getKey();
            uploader.i.a(count, reason, key);
        }
        return null;
    }

    @Override
    public final void i(TabLayout.f_2 tab, int position) {
        List items = (List) this.target;
        ReactionsBottomSheetDialogFragment reactionsBottomSheetDialogFragment = (ReactionsBottomSheetDialogFragment) this.argument;

        int index = ReactionsBottomSheetDialogFragment.INITIAL_PAGE;
        // A null item leaves the tab without a custom view.
        ReactionItem reactionItem = (ReactionItem) eo.q_2.h0(position, items);
        if (reactionItem != null) {
            CustomReactionTabView customReactionTabView = new CustomReactionTabView(reactionsBottomSheetDialogFragment.requireContext());
            boolean isAll = reactionItem instanceof ReactionItem.ReactionsAll;
            CardBinding cardBinding = customReactionTabView.binding;
            // Only the two known item types are handled, and any other type throws NoWhenBranchMatchedException.
            if (isAll) {
                String title = reactionsBottomSheetDialogFragment.getString(R.string.reaction_tab_all);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                ((TextView) cardBinding.card).setText(title);
            } else {
                if (!(reactionItem instanceof ReactionItem.ReactionMemberCount)) {
                    throw new NoWhenBranchMatchedException();
                }
                ReactionItem.ReactionMemberCount reactionMemberCount = (ReactionItem.ReactionMemberCount) reactionItem;
                // The title is the member count as text, so 3 members shows "3".
                String str = String.valueOf(reactionMemberCount.memberCount);
                Intrinsics.checkNotNullParameter(str, "titleText");
                ((TextView) cardBinding.card).setText(str);
                EmojiItem emojiItem = reactionMemberCount.emoji;
                Intrinsics.checkNotNullParameter(emojiItem, "reactionEmoji");
                customReactionTabView.label = emojiItem.getAlias();
                // Exactly one of text and image stays visible. Emoji shows its symbol, and
                // CustomEmojiUi loads its image URL.
                if (emojiItem instanceof Emoji) {
                    ImageView imageView = (ImageView) cardBinding.accent;
                    Intrinsics.checkNotNullExpressionValue(imageView, "ivEmoji");
                    ViewExtensionsKt.setGone(imageView);
                    TextView textView = cardBinding.text;
                    Intrinsics.checkNotNullExpressionValue(textView, "tvEmoji");
                    ViewExtensionsKt.show(textView);
                    textView.setText(((Emoji) emojiItem).symbol);
                } else {
                    // An emoji that is neither type throws NoWhenBranchMatchedException.
                    if (!(emojiItem instanceof CustomEmojiUi)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    TextView textView2 = cardBinding.text;
                    Intrinsics.checkNotNullExpressionValue(textView2, "tvEmoji");
                    ViewExtensionsKt.setGone(textView2);
                    ImageView imageView2 = (ImageView) cardBinding.accent;
                    Intrinsics.checkNotNullExpressionValue(imageView2, "ivEmoji");
                    ViewExtensionsKt.show(imageView2);
                    GlideImagesKt.loadEmoji(imageView2, ((CustomEmojiUi) emojiItem).imageUrl);
                }
            }
            // The custom view is set first, then an already attached tab view is refreshed.
            tab.e = customReactionTabView;
            TabLayout.h_2 view = tab.h;
            if (view != null) {
                view.d();
            }
        }
    }
}
