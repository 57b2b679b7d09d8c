package app.conversation.messages;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alrilia.R;
import com.alrilia.feature.conversation.AttachItemBottomSheetDialogFragment;
import com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaFragment;

/** Shared click listener; {@code kind} selects which fragment handles the click. */
public final class AttachItemNavigationClickListener implements View.OnClickListener {
    /**
     * 0 means the fragment is an AttachItemBottomSheetDialogFragment that opens the attach picker.
     * Any other value means ReportToAlriliaFragment navigating on. The fragment type must match the
     * kind, or the cast fails.
     */
    public final int kind;

    public AttachItemNavigationClickListener(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    public final Fragment fragment;

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Fragment fragment = this.fragment;
        switch (i) {
            case 0:
                AttachItemBottomSheetDialogFragment attachItemBottomSheetDialogFragment = (AttachItemBottomSheetDialogFragment) fragment;
                int i2 = AttachItemBottomSheetDialogFragment.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(attachItemBottomSheetDialogFragment, "this$0");
                attachItemBottomSheetDialogFragment.openAttachPicker();
                return;
            default:
                ReportToAlriliaFragment reportToAlriliaFragment = (ReportToAlriliaFragment) fragment;
                int i3 = ReportToAlriliaFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(reportToAlriliaFragment, "this$0");
                j3.m_2 findNavController = j0.e_2.d(reportToAlriliaFragment);
                Bundle bundle = new Bundle();
                Intrinsics.checkNotNullParameter(findNavController, "<this>");
                j3.g0_2 currentDestination = findNavController.g();
                // Navigate only when the action exists from the current destination
                if (currentDestination != null && currentDestination.q(R.id.toReportToAlriliaIssuesFragment) != null) {
                    // The bundle is empty, so the action gets no arguments.
                    findNavController.l(R.id.toReportToAlriliaIssuesFragment, bundle, null);
                    return;
                }
                // When the action is not available from the current destination, the click is
                // dropped.
                return;
        }
    }
}
