/*
 * Opens a message-details slide in the fragment's pager adapter at the index passed to invoke.
 * When the last slide is a new-message slide and the index is the end of the list, a channel slide
 * for the same channel is inserted first. The adapter must be initialized and the message and
 * channel ids must be non-null, or invoke throws.
 */
package app.home.navigation;

import com.alrilia.feature.home.navigation.HorizontalNavigationFragment;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import app.home.navigation.ScreenSlidePagerAdapter.SlideType;

public final class InsertMessagePageAction implements Function1 {

    public final String channelId;
    public final HorizontalNavigationFragment fragment;
    public final boolean keepOpen;
    public final String messageId;
    public final String threadId;

    public InsertMessagePageAction(HorizontalNavigationFragment fragment, String messageId, String channelId, String threadId, boolean keepOpen) {
        this.fragment = fragment;
        this.messageId = messageId;
        this.channelId = channelId;
        this.threadId = threadId;
        this.keepOpen = keepOpen;
    }

    @Override
    public final Object invoke(Object obj) {
        int intValue = (Integer) obj;
        ScreenSlidePagerAdapter screenSlidePagerAdapter = this.fragment.pagerAdapter;
        if (screenSlidePagerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
            throw null;
        }
        String messageId = this.messageId;
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        String channelId = this.channelId;
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        // CollectionsKt.last throws NoSuchElementException on an empty list, so the adapter has to
        // hold at least one slide here.
        SlideType slideType = CollectionsKt.last(screenSlidePagerAdapter.items);
        // An index equal to the list size means appending after the last slide.
        boolean isAtEnd = intValue == screenSlidePagerAdapter.items.size();
        String threadId = this.threadId;
        boolean keepOpen = this.keepOpen;
        if (slideType instanceof SlideType.NewMessage2 && isAtEnd) {
            // If insertSlide places a slide at the given list index: with [A, B, NewMessage] and
            // index 3, the channel goes in at 2, giving [A, B, Channel, NewMessage], and the
            // details slide then goes in at 3, so the new-message slide stays last.
            screenSlidePagerAdapter.insertSlide(new SlideType.Channel2(channelId, null, false, false), intValue - 1);
            screenSlidePagerAdapter.insertSlide(new SlideType.MessageDetails(channelId, messageId, threadId, keepOpen), intValue);
        } else {
            screenSlidePagerAdapter.insertSlide(new SlideType.MessageDetails(channelId, messageId, threadId, keepOpen), intValue);
        }
        return Unit.INSTANCE;
    }
}
