/*
 * Holds a kind code and two untyped values, target and argument, and serves three callback
 * interfaces with them: a listener-set event, a synchronization critical section and a tab
 * configuration strategy. Each interface method casts target and argument to its own pair of
 * types, so one instance only works for the interface it was built for. invoke either forwards a
 * downstream format change or only touches the listener, execute records dropped log events, and
 * onConfigureTab builds a reaction tab view from a list item. Casts happen when a method runs, not
 * in the constructor, so mismatched values fail there with ClassCastException.
 */
package app.dispatch2;

import kotlin.jvm.internal.Intrinsics;

import android.widget.ImageView;
import android.widget.TextView;

import kotlin.NoWhenBranchMatchedException;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.source.MediaLoadData;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import kotlin.collections.CollectionsKt;
import com.alrilia.R;
import com.alrilia.feature.emoji_and_gifs.emoji.Emoji;
import com.alrilia.feature.reactions.ReactionsBottomSheetDialogFragment;

import java.util.List;
import java.util.Map;
import java.util.Set;

import app.auth.GlideImagesKt;
import app.auth.ViewExtensionsKt;
import reactions.LayoutTabCustomReactionBinding;
import app.callback.CustomEmojiUi;
import app.callback.EmojiItem;
import app.reactions.ReactionItem;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import reactions.CustomReactionTabView;

public final class ReactionTabBinder implements ListenerSet.Event<AnalyticsListener>, SynchronizationGuard.CriticalSection<Object>, TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Read only by invoke: 0, 1 and 2 do nothing but call getClass on the listener, and any other
     * value forwards the format change.
     */
    public final int kind;
    /**
     * Means an EventTime in invoke, a ClientHealthMetricsStore in execute and a List of
     * ReactionItem in onConfigureTab.
     */
    public final Object target;
    /**
     * Means a MediaLoadData in invoke, a Map from String to Integer in execute and a
     * ReactionsBottomSheetDialogFragment in onConfigureTab.
     */
    public final Object argument;

    public ReactionTabBinder(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void invoke(AnalyticsListener obj) {
        switch (this.kind) {
            case 0:
                obj.getClass();
                return;
            case 1:
                obj.getClass();
                return;
            case 2:
                obj.getClass();
                return;
            default:
                // Reached for any kind outside 0 to 2, for example 3 or -1.
                obj.onDownstreamFormatChanged((AnalyticsListener.EventTime) this.target, (MediaLoadData) this.argument);
                return;
        }
    }

    @Override
    public final Object execute() {
        ClientHealthMetricsStore uploader = (ClientHealthMetricsStore) this.target;
        Map map = (Map) this.argument;
        // Calling getClass on a null uploader throws NullPointerException before the loop starts.
        uploader.getClass();
        // Each entry becomes one record: the key is the log source name and the Integer value is
        // widened to a long count, so {"x": 3} records 3 drops for "x", all with reason
        // INVALID_PAYLOD. An empty map records nothing.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            long count = ((Integer) entry.getValue()).intValue();
            LogEventDropped.Reason reason = LogEventDropped.Reason.INVALID_PAYLOD;
            String key = (String) entry.getKey();
            uploader.recordLogEventDropped(count, reason, key);
        }
        // Returns null because the critical section has no result to hand back.
        return null;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        List items = (List) this.target;
        ReactionsBottomSheetDialogFragment reactionsBottomSheetDialogFragment = (ReactionsBottomSheetDialogFragment) this.argument;

        // getOrNull returns null for a position outside the list, for example position 5 in a list
        // of 3, and the tab is then left without a custom view instead of throwing.
        ReactionItem reactionItem = (ReactionItem) CollectionsKt.getOrNull(items, position);
        if (reactionItem != null) {
            // requireContext throws IllegalStateException if the fragment is not attached at the
            // time the tab is configured.
            CustomReactionTabView customReactionTabView = new CustomReactionTabView(reactionsBottomSheetDialogFragment.requireContext());
            boolean isAll = reactionItem instanceof ReactionItem.ReactionsAll;
            LayoutTabCustomReactionBinding cardBinding = customReactionTabView.binding;
            // Only the two known item types are handled, and any other type throws NoWhenBranchMatchedException.
            if (isAll) {
                String title = reactionsBottomSheetDialogFragment.getString(R.string.reaction_tab_all);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                cardBinding.getTvTitle().setText(title);
            } else {
                if (!(reactionItem instanceof ReactionItem.ReactionMemberCount)) {
                    throw new NoWhenBranchMatchedException();
                }
                ReactionItem.ReactionMemberCount reactionMemberCount = (ReactionItem.ReactionMemberCount) reactionItem;
                // The member count becomes the tab title text, so a count of 12 is shown as "12".
                String str = String.valueOf(reactionMemberCount.getMemberCount());
                Intrinsics.checkNotNullParameter(str, "titleText");
                cardBinding.getTvTitle().setText(str);
                EmojiItem emojiItem = reactionMemberCount.getEmoji();
                Intrinsics.checkNotNullParameter(emojiItem, "reactionEmoji");
                customReactionTabView.setLabel(emojiItem.getAlias());
                // A plain Emoji shows its text glyph and hides the image view; a CustomEmojiUi
                // does the reverse and loads its image, so exactly one of the two views is
                // visible.
                if (emojiItem instanceof Emoji) {
                    ImageView imageView = cardBinding.getIvEmoji();
                    Intrinsics.checkNotNullExpressionValue(imageView, "ivEmoji");
                    ViewExtensionsKt.setGone(imageView);
                    TextView textView = cardBinding.getTvEmoji();
                    Intrinsics.checkNotNullExpressionValue(textView, "tvEmoji");
                    ViewExtensionsKt.show(textView);
                    textView.setText(((Emoji) emojiItem).getEmoji());
                } else {
                    // An emoji that is neither type throws NoWhenBranchMatchedException.
                    if (!(emojiItem instanceof CustomEmojiUi)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    TextView textView2 = cardBinding.getTvEmoji();
                    Intrinsics.checkNotNullExpressionValue(textView2, "tvEmoji");
                    ViewExtensionsKt.setGone(textView2);
                    ImageView imageView2 = cardBinding.getIvEmoji();
                    Intrinsics.checkNotNullExpressionValue(imageView2, "ivEmoji");
                    ViewExtensionsKt.show(imageView2);
                    GlideImagesKt.loadEmoji(imageView2, ((CustomEmojiUi) emojiItem).getImage());
                }
            }
            // setCustomView sets the custom view, then refreshes an already attached tab view.
            tab.setCustomView(customReactionTabView);
        }
    }
}
