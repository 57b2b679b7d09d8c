/*
 * Groups a TabLayout and a ViewPager2 under a ConstraintLayout root for tabbed paging screens. The
 * caller supplies every view, and getRoot exposes the layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class ConstraintTabPagerBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ViewPager2 pager;

    public final TabLayout tabs;

    /**
     * The constructor takes the tabs before the pager, although the fields declare the pager
     * first. The distinct types keep a mix-up from compiling.
     */
    public ConstraintTabPagerBinding(ConstraintLayout rootView, TabLayout tabs,
            ViewPager2 pager) {
        this.rootView = rootView;
        this.pager = pager;
        this.tabs = tabs;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
