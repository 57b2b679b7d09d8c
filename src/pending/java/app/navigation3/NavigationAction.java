/*
 * Bundles four fragment actions behind one no-argument function, with the branch fixed at
 * construction. Branch 0 leaves the files result screen by popping the navigation back stack and
 * returns Unit. The other branches return the fragment's view model factory, so callers get a
 * different result type depending on the branch.
 */
package app.navigation3;

import androidx.navigation.fragment.NavHostFragment;

import com.alrilia.core.platform.BaseFragment;
import com.alrilia.feature.search.results.files.FilesResultFragment;
import com.alrilia.feature.settings.TimingFragment;
import com.alrilia.feature.share.recipient.ChooseRecipientFragment;
import com.alrilia.feature.threads.ui.ThreadsFragment;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class NavigationAction implements Function0 {
    public final int branch;
    /**
     * It has to be of the type the chosen branch casts to, or invoke() throws ClassCastException.
     */
    public final BaseFragment fragment;

    public NavigationAction(BaseFragment fragment, int branch) {
        this.branch = branch;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        int branchValue = branch;
        BaseFragment base = this.fragment;
        switch (branchValue) {
            case 0:
                {
                    FilesResultFragment fragment = (FilesResultFragment) base;
                    int initialIndex = FilesResultFragment.INITIAL_INDEX;
                    // Pops the top entry from the back stack of the nav controller that hosts this
                    // fragment.
                    NavHostFragment.findNavController(fragment).popBackStack();
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    BaseFragment fragment = (TimingFragment) base;
                    int index = TimingFragment.DEFAULT_INDEX;
                    return fragment.getViewModelFactory();
                }
            case 2:
                {
                    BaseFragment fragment = (ChooseRecipientFragment) base;
                    int defaultIndex = ChooseRecipientFragment.DEFAULT_INDEX;
                    return fragment.getViewModelFactory();
                }
            // Every branch other than 0, 1 or 2 expects a ThreadsFragment.
            default:
                {
                    BaseFragment fragment = (ThreadsFragment) base;
                    int defaultValue = ThreadsFragment.DEFAULT_VALUE;
                    return fragment.getViewModelFactory();
                }
        }
    }
}
