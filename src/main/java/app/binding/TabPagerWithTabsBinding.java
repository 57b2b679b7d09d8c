/*
 * Holds a TabLayout and a ViewPager2 under a ConstraintLayout root as the constructor receives
 * them; getRoot returns the root.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerWithTabsBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TabLayout tabLayout;
    public final ViewPager2 pager;

    /**
     * Takes pager before tabLayout, the opposite of the field order.
     */
    public TabPagerWithTabsBinding(ConstraintLayout root, ViewPager2 pager, TabLayout tabLayout) {
        this.root = root;
        this.tabLayout = tabLayout;
        this.pager = pager;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
