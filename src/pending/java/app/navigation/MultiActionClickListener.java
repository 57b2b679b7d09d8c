/*
 * Handles a view click by casting the stored target to the type its kind expects and running one
 * action: submitting the password login, invoking the recent-reactions add callback, or moving
 * from onboarding to the get-started screen. kind and target are fixed at construction. A target
 * of the wrong type fails with ClassCastException on click.
 */
package app.navigation;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.navigation.NavDirections;

import com.alrilia.feature.auth.login.manual.LogInWithPasswordFragment;
import com.alrilia.feature.initial.OnBoardingFragment;

import app.channels.NavigationKt;
import app.initial.OnBoardingToGetStartedAction;
import app.recent.reactions.RecentReactionAdapter;

/**
 * Kind 0 and 1 are explicit. Every other value runs the onboarding branch, so the target type must
 * match the kind.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * For example, kind 5 or -1 casts target to OnBoardingFragment.
     */
    public MultiActionClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        // Each branch returns right after its action, so at most one action runs per click.
        switch (i) {
            case 0:
                LogInWithPasswordFragment logInWithPasswordFragment = (LogInWithPasswordFragment) obj;
                int flag = LogInWithPasswordFragment.DEFAULT_FLAG;
                // A null target throws here, before onLoginButtonClicked is reached.
                Intrinsics.checkNotNullParameter(logInWithPasswordFragment, "this$0");
                logInWithPasswordFragment.onLoginButtonClicked();
                return;
            case 1:
                RecentReactionAdapter recentReactionAdapter = (RecentReactionAdapter) obj;
                ip.j_2<Object>[] properties = RecentReactionAdapter.PROPERTIES;
                Intrinsics.checkNotNullParameter(recentReactionAdapter, "this$0");
                // onAddClick is optional. When it is unset, the add click does nothing.
                bp.a_2<oo.b0_2> onAddClick = recentReactionAdapter.onAddClick;
                if (onAddClick != null) {
                    onAddClick.invoke();
                    return;
                }
                return;
            default:
                OnBoardingFragment onBoardingFragment = (OnBoardingFragment) obj;
                int initialPage = OnBoardingFragment.INITIAL_PAGE;
                Intrinsics.checkNotNullParameter(onBoardingFragment, "this$0");
                // A fresh OnBoardingToGetStartedAction is built on each click and handed over
                // together with the fragment's NavController.
                NavDirections navigationAction = new OnBoardingToGetStartedAction();
                // Routed through navigateIfPresent rather than navigating directly.
                NavigationKt.navigateIfPresent(NavHostFragment.findNavController(onBoardingFragment), navigationAction, null);
                return;
        }
    }
}
