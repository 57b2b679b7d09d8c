/*
 * Inserts a drafts-and-scheduled slide into the fragment's pager adapter at the index passed to
 * invoke, and gives the slide the position stored at construction. The fragment's pagerAdapter
 * must be set before invoke runs, or an uninitialized-property exception is thrown.
 */
package app.home.navigation;

import com.alrilia.feature.home.navigation.HorizontalNavigationFragment;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import app.home.navigation.ScreenSlidePagerAdapter.SlideType;

public final class InsertPageByIndexAction implements Function1 {

    public final HorizontalNavigationFragment fragment;
    public final int position;

    public InsertPageByIndexAction(HorizontalNavigationFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final Object invoke(Object obj) {
        int intValue = (Integer) obj;
        ScreenSlidePagerAdapter screenSlidePagerAdapter = this.fragment.pagerAdapter;
        if (screenSlidePagerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
            throw null;
        }
        // The constructor's position goes inside the slide, while the invoke argument decides
        // where the slide lands in the adapter's list.
        screenSlidePagerAdapter.insertSlide(new SlideType.DraftsAndScheduled(this.position), intValue);
        return Unit.INSTANCE;
    }
}
