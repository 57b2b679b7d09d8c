/*
 * Posted task that sizes the skin tone popup to the total width of its six option views: it sums
 * their measured widths and writes the sum into the content view's layout params. The popup is
 * read from the shared holder only when the task runs, because it is created and stored there
 * after the task is posted.
 */
package app.recent.reactions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import binding.PopupSkinToneBinding;

public final class PopupWidthUpdater implements Runnable {
    public final PopupSkinToneBinding binding;
    public final cp.a0_2 popupWindowHolder;

    public PopupWidthUpdater(PopupSkinToneBinding binding, cp.a0_2 popupWindowHolder) {
        this.binding = binding;
        this.popupWindowHolder = popupWindowHolder;
    }

    @Override
    public final void run() {
        PopupSkinToneBinding binding = this.binding;
        cp.k_2.f("$binding", binding);
        cp.a0_2 popupWindowHolder = this.popupWindowHolder;
        cp.k_2.f("$popupWindow", popupWindowHolder);
        int measuredWidth = binding.etvDark.getMeasuredWidth();
        // Running sum; six views each measured at 40 px give 240.
        int measuredWidth2 = binding.etvNoTone.getMeasuredWidth() + measuredWidth;
        int measuredWidth3 = binding.etvLight.getMeasuredWidth() + measuredWidth2;
        int measuredWidth4 = binding.etvMediumLight.getMeasuredWidth() + measuredWidth3;
        int measuredWidth5 = binding.etvMedium.getMeasuredWidth() + measuredWidth4;
        int measuredWidth6 = binding.etvMediumDark.getMeasuredWidth() + measuredWidth5;
        PopupWindow popupWindow = (PopupWindow) popupWindowHolder.d;
        ViewGroup.LayoutParams layoutParams = null;
        // Without a popup, content view or layout params, the width is left unchanged.
        View contentView = popupWindow != null ? popupWindow.getContentView() : null;
        if (contentView != null) {
            layoutParams = contentView.getLayoutParams();
        }
        if (layoutParams != null) {
            layoutParams.width = measuredWidth6;
        }
        // Setting the params again is what requests a new layout with the changed width.
        PopupWindow popupWindow2 = (PopupWindow) popupWindowHolder.d;
        View contentView2 = popupWindow2 != null ? popupWindow2.getContentView() : null;
        if (contentView2 != null) {
            contentView2.setLayoutParams(layoutParams);
        }
    }
}
