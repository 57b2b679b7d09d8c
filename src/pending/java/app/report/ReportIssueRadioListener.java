/*
 * Finds the child whose id equals the checked id and, if it is a RadioButton, takes its visible
 * text as the issue name, hands a SetIssueContinuation with that name, bound to the view model, to
 * f0_2.e, and then calls j0.e_2.d(fragment).o().
 */
package app.report;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.compose.ui.platform.f0_2;

import com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaIssuesFragment;

import cp.k_2;

/**
 * Manages user selection for issues for bug report.
 *
 * <p>Passes the checked issue to the ViewModel and navigates back.
 */
public final class ReportIssueRadioListener implements RadioGroup.OnCheckedChangeListener {

  public final ReportToAlriliaIssuesFragment fragment;

  public ReportIssueRadioListener(ReportToAlriliaIssuesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(RadioGroup radioGroup, int i) {
    int arg = ReportToAlriliaIssuesFragment.INITIAL_STATE;
    k_2.f("this$0", fragment);
    k_2.c(radioGroup);
    int childCount = radioGroup.getChildCount();
    // The loop does not stop at the first match, so every child sharing the checked id is
    // processed in turn.
    for (int i2 = 0; i2 < childCount; i2++) {
      View childAt = radioGroup.getChildAt(i2);
      if (childAt.getId() == i) {
        // A matching child that is not a RadioButton is skipped, so nothing is recorded for it.
        RadioButton selectedIssue =
            childAt instanceof RadioButton ? (RadioButton) childAt : null;
        if (selectedIssue != null) {
          // The issue sent is the button's displayed label, so changing that text changes the
          // value the view model receives.
          String selectedIssueName = selectedIssue.getText().toString();
          ReportToAlriliaViewModel viewModel =
              (ReportToAlriliaViewModel) fragment.viewModelLazy.getValue();
          k_2.f("issue", selectedIssueName);
          f0_2.e(
              h1.b_2.c(viewModel),
              null,
              null,
              new SetIssueContinuation(viewModel, selectedIssueName, null),
              3);
          j0.e_2.d(fragment).o();
        }
      }
    }
  }
}
