/*
 * Binds a constraint layout holding a ViewPager2 and a TabLayout. The constructor only stores the
 * references, and nothing here connects the tabs to the pager. getRoot returns the layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

public final class TabPagerBinding implements ViewBinding {

    public final ConstraintLayout result;

    public final ViewPager2 pager;
    public final TabLayout tabs;

    public TabPagerBinding(
            ConstraintLayout result, ViewPager2 pager,
            TabLayout tabs) {
        this.result = result;
        this.pager = pager;
        this.tabs = tabs;
    }

    @Override
    public final View getRoot() {
        return result;
    }
}
