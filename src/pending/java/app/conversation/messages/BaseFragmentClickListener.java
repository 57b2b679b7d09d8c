/*
 * Sends a click either to a messages fragment's controller or to a back press from a report
 * fragment, depending on the type fixed at construction.
 */
package app.conversation.messages;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.alrilia.core.platform.BaseFragment;
import com.alrilia.feature.conversation.BaseMessagesFragment;
import com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaIssuesFragment;

/**
 * type 0 expects a BaseMessagesFragment and any other value a ReportToAlriliaIssuesFragment. The
 * wrong fragment type throws ClassCastException on click.
 */
public final class BaseFragmentClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Held as BaseFragment so both fragment kinds fit one field; the cast on click restores the
     * concrete type.
     */
    public final BaseFragment fragment;

    public BaseFragmentClickListener(BaseFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BaseFragment baseFragment = this.fragment;
        switch (this.type) {
            case 0: {
                BaseMessagesFragment messagesFragment = (BaseMessagesFragment) baseFragment;
                messagesFragment.controller.handleClick();
                return;
            }
            default: {
                Fragment reportFragment = (ReportToAlriliaIssuesFragment) baseFragment;
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                reportFragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            }
        }
    }
}
