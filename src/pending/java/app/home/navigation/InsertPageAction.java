/*
 * Inserts a channel slide for pageId into the fragment's pager adapter. The last two slides, and
 * whether the index passed to invoke is the end of the list, decide where the slide goes and
 * whether an older slide is removed. The branches are tried in order and only the first match
 * runs. The stored keepOpen flag is passed on only in the first four branches; the last two always
 * pass false.
 */
package app.home.navigation;

import com.alrilia.feature.home.navigation.HorizontalNavigationFragment;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import app.home.navigation.ScreenSlidePagerAdapter.SlideType;

public final class InsertPageAction implements Function1 {

    public final HorizontalNavigationFragment fragment;
    public final boolean keepOpen;
    public final String pageId;
    public final String title;

    public InsertPageAction(HorizontalNavigationFragment fragment, String pageId, String title, boolean keepOpen) {
        this.fragment = fragment;
        this.pageId = pageId;
        this.title = title;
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
        String id = this.pageId;
        Intrinsics.checkNotNullParameter(id, "id");
        // last throws on an empty list. previous is null when there are fewer than two slides, and
        // null matches none of the instanceof checks below.
        SlideType slideType = CollectionsKt.last(screenSlidePagerAdapter.items);
        List<SlideType> items = screenSlidePagerAdapter.items;
        SlideType previous = (SlideType) CollectionsKt.getOrNull(items, items.size() - 2);
        boolean isAtEnd = intValue == screenSlidePagerAdapter.items.size();
        String title = this.title;
        boolean keepOpen = this.keepOpen;
        // Where the channel page goes depends on the last two slides.
        if (slideType instanceof SlideType.DraftsAndScheduled) {
            // After a drafts-and-scheduled slide, the channel goes exactly at the given index,
            // whether or not that is the end.
            screenSlidePagerAdapter.insertSlide(new SlideType.Channel2(id, title, true, keepOpen), intValue);
        } else if (isAtEnd && (slideType instanceof SlideType.NewMessage2)) {
            // At the end, behind a trailing new-message slide, the channel goes one before the end
            // so the new-message slide stays last.
            screenSlidePagerAdapter.insertSlide(new SlideType.Channel2(id, title, true, keepOpen), intValue - 1);
        } else if (isAtEnd && (slideType instanceof SlideType.MessageDetails) && (previous instanceof SlideType.Threads2 || (previous instanceof SlideType.DraftsAndScheduled))) {
            screenSlidePagerAdapter.insertSlide(new SlideType.Channel2(id, title, true, keepOpen), intValue - 1);
            // The removal acts on the list after the insert has grown it. If insertSlide places a
            // slide at the given index, then [X, Threads, Details] with index 3 becomes [X,
            // Threads, Channel, Details], and removing index 1 drops the Threads slide.
            screenSlidePagerAdapter.items.remove(intValue - 2);
        } else if (isAtEnd && (slideType instanceof SlideType.MessageDetails) && Intrinsics.areEqual(((SlideType.MessageDetails) slideType).channelId, id)) {
            screenSlidePagerAdapter.insertSlide(new SlideType.Channel2(id, title, true, keepOpen), intValue - 1);
            // A second details slide just before the last one is dropped only when the last
            // details slide belongs to this same channel.
            if (previous instanceof SlideType.MessageDetails) {
                screenSlidePagerAdapter.items.remove(intValue - 2);
            }
        } else if ((slideType instanceof SlideType.Channel2) && !Intrinsics.areEqual(((SlideType.Channel2) slideType).channelId, id) && (previous instanceof SlideType.MessageDetails)) {
            // When a channel slide for a different channel follows a details slide, the new
            // channel goes in at index 1, whatever index was passed.
            screenSlidePagerAdapter.insertSlide(new SlideType.Channel2(id, title, true, false), 1);
        } else {
            screenSlidePagerAdapter.insertSlide(new SlideType.Channel2(id, title, true, false), intValue);
        }
        return Unit.INSTANCE;
    }
}
