/*
 * Handles a view click for one of two fragments, chosen by the action number: 0 means a
 * JoinFragment and any other value a HorizontalNavigationFragment. The stored fragment is cast to
 * that type on each click.
 */
package app.auth.join;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.alrilia.core.platform.BaseFragment;
import com.alrilia.feature.auth.join.JoinFragment;
import com.alrilia.feature.dark_theme.ThemePickerDialogFragment;
import com.alrilia.feature.home.navigation.HorizontalNavigationFragment;


public final class ActionClickListener implements View.OnClickListener {
    public final BaseFragment fragment;
    public final int action;

    /**
     * The fragment's type must match the action, because onClick casts it without checking.
     */
    public ActionClickListener(BaseFragment actionClickListener, int action) {
        this.action = action;
        this.fragment = actionClickListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        BaseFragment baseFragment = this.fragment;
        switch (i) {
            case 0:
                JoinFragment joinFragment = (JoinFragment) baseFragment;
                int defaultState = JoinFragment.DEFAULT_STATE;
                // Throws NullPointerException when no fragment was stored, before any handler
                // runs.
                Intrinsics.checkNotNullParameter(joinFragment, "this$0");
                joinFragment.onJoinWorkspaceButtonClicked();
                return;
            default:
                HorizontalNavigationFragment horizontalNavigationFragment = (HorizontalNavigationFragment) baseFragment;
                int itemPosition = HorizontalNavigationFragment.ITEM_POSITION;
                Intrinsics.checkNotNullParameter(horizontalNavigationFragment, "this$0");
                new ThemePickerDialogFragment().a1(horizontalNavigationFragment.X(), "DarkMode");
                return;
        }
    }
}
