/*
 * Pairs a ViewPager2 with its TabLayout under a ConstraintLayout root; getRoot returns the root,
 * and the constructor does no checks.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ViewPager2 pager;
    public final TabLayout tabLayout;

    /**
     * The pager comes before the tab layout in the parameter list.
     */
    public TabPagerBinding(ConstraintLayout root, ViewPager2 pager, TabLayout tabLayout) {
        this.root = root;
        this.pager = pager;
        this.tabLayout = tabLayout;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
