/*
 * On a checkbox change, writes the new checked state straight to the view model's
 * isReportingEnabled field, then hands an OnSubmitCheckedContinuation carrying the same flag,
 * bound to that view model, to f0_2.e.
 */
package app.report;

import android.widget.CompoundButton;

import androidx.compose.ui.platform.f0_2;

import com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaFragment;

import cp.k_2;

/** Records user checkbox selection of reporting. */
public final class ReportCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

  public final ReportToAlriliaFragment fragment;

  public ReportCheckChangeListener(ReportToAlriliaFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    int arg = ReportToAlriliaFragment.INITIAL_VALUE;
    k_2.f("this$0", fragment);
    ReportToAlriliaViewModel viewModel = fragment.getViewModel();
    // The field is set synchronously, before the continuation is handed off, so code reading it
    // afterwards sees the new state.
    viewModel.isReportingEnabled = isChecked;
    f0_2.e(
        h1.b_2.c(viewModel),
        null,
        null,
        new OnSubmitCheckedContinuation(viewModel, isChecked, null),
        3);
  }
}
