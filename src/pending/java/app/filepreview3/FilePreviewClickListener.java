/*
 * One click listener class serves two unrelated views and picks its behavior from the type given
 * at construction. Type 0 treats target as a FilePreviewFragment and extra as an action to run,
 * throttled by a 500 ms window. Any other type treats target as a home section view holder and
 * extra as its adapter: it flashes the expand button's ripple and reports the toggled section.
 */
package app.filepreview3;

import android.graphics.drawable.RippleDrawable;
import android.os.SystemClock;
import android.view.View;

import app.home.landing.HomeAdapter;
import app.home.landing.UiSectionHeader;

import com.alrilia.feature.fenvaro.ui.FilePreviewFragment;

import cp.k_2;

public final class FilePreviewClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object extra;

    /**
     * target and extra must match the type; a mismatch is not caught here but fails with
     * ClassCastException on the first click.
     */
    public FilePreviewClickListener(Object target, int type, Object extra) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        Object extra = this.extra;
        Object target = this.target;
        switch (type) {
            case 0:
                FilePreviewFragment filePreviewFragment = (FilePreviewFragment) target;
                bp.a_2 onClick = (bp.a_2) extra;
                int defaultIndex = FilePreviewFragment.DEFAULT_INDEX;
                k_2.f("this$0", filePreviewFragment);
                k_2.f("$onClick", onClick);
                // Ignore clicks that come within 500 ms of the previous one
                if (SystemClock.elapsedRealtime() - filePreviewFragment.lastMenuClickTime >= 500) {
                    onClick.invoke();
                    // The time is stamped after the action returns, so the window starts then. For
                    // example, a click at 1000 ms whose action ends at 1010 blocks further clicks
                    // until 1510.
                    filePreviewFragment.lastMenuClickTime = SystemClock.elapsedRealtime();
                    break;
                }
                break;
            default:
                HomeAdapter.SectionViewHolder sectionViewHolder = (HomeAdapter.SectionViewHolder) target;
                HomeAdapter adapter = (HomeAdapter) extra;
                int viewType = HomeAdapter.SectionViewHolder.viewType;
                k_2.f("this$0", sectionViewHolder);
                k_2.f("this$1", adapter);
                View expandCollapseView = sectionViewHolder.binding.ivExpandCollapse;
                k_2.e("ivExpandCollapse", expandCollapseView);
                if (expandCollapseView.getForeground() instanceof RippleDrawable) {
                    // Setting the pressed state and then an empty state makes the ripple play
                    // once, as if the button had been touched, before the toggle is reported.
                    expandCollapseView.getForeground().setState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled});
                    expandCollapseView.getForeground().setState(new int[0]);
                }
                UiSectionHeader uiSectionHeader = sectionViewHolder.item;
                if (uiSectionHeader == null) {
                    k_2.l("data");
                    throw null;
                }
                // Reports the opposite of the current isExpanded; the header object itself is not
                // changed here.
                adapter.listener.onSectionToggled(uiSectionHeader.sectionId, !uiSectionHeader.isExpanded);
                break;
        }
    }
}
