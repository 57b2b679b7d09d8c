/*
 * Inflates or binds the search screen layout, a tab strip above a ViewPager2 inside a
 * LinearLayout. inflate builds the layout detached, attaches it when asked and then hands the root
 * to bind. bind looks up both children in order and throws with the name of the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.alrilia.R;
import com.google.android.material.tabs.TabLayout;

public final class TabPagerLinearBinding implements ViewBinding {
    public final LinearLayout root;
    public final TabLayout tabLayout;
    public final ViewPager2 pager;

    /**
     * Here tabLayout comes before pager, the reverse of the ConstraintLayout tab-pager bindings.
     */
    public TabPagerLinearBinding(LinearLayout root, TabLayout tabLayout, ViewPager2 pager) {
        this.root = root;
        this.tabLayout = tabLayout;
        this.pager = pager;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    /** Inflates fragment_search, the search screen's tabs over its pager. */
    public static @NonNull TabPagerLinearBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent may be null when attachToParent is false, and it then supplies no layout params.
        View root = inflater.inflate(R.layout.fragment_search, parent, false);
        if (attachToParent) {
            // Adding happens before bind, so a layout missing a child is already inside parent
            // when the exception is thrown.
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull TabPagerLinearBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block sends either failed lookup to the shared throw, with id naming the
        // child just tried.
        missingId: {
            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // The root is cast without a check, so a root that is not a LinearLayout throws
            // ClassCastException.
            return new TabPagerLinearBinding((LinearLayout) rootView, tabLayout, pager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
