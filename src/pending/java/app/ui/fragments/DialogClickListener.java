package app.ui.fragments;

import android.view.View;

import app.ui.binding.DatePickerBinding;
import com.alrilia.feature.conversation.remind_me.dialog.TimeAndDatePickerDialog;
import cp.k_2;

/**
 * One listener class serves two screens. `type` 0 expects `first` to be a function and `second` a
 * ChannelViewHolder. Any other value expects a DatePickerBinding and a TimeAndDatePickerDialog.
 * Mismatched objects fail the cast on click.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final int type;
    public final Object first;
    public final Object second;

    public DialogClickListener(Object first, int type, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        Object second = this.second;
        Object first = this.first;
        switch (type) {
            case 0:
                bp.l_2 function1 = (bp.l_2) first;
                ChannelBrowserAdapter.ChannelViewHolder channelViewHolder = (ChannelBrowserAdapter.ChannelViewHolder) second;
                k_2.f("$onItemClick", function1);
                k_2.f("this$0", channelViewHolder);
                ChannelBrowserItem data = channelViewHolder.data;
                // A click that arrives before the holder's data is set ends in an exception and
                // never reaches the callback.
                if (data == null) {
                    k_2.l("data");
                    throw null;
                }
                function1.c(data);
                return;
            default:
                DatePickerBinding datePickerBinding = (DatePickerBinding) first;
                TimeAndDatePickerDialog timeAndDatePickerDialog = (TimeAndDatePickerDialog) second;
                int stable = TimeAndDatePickerDialog.$stable;
                k_2.f("$this_apply", datePickerBinding);
                k_2.f("this$0", timeAndDatePickerDialog);
                // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the hidden view keeps its layout
                // space.
                datePickerBinding.shownView.setVisibility(0);
                datePickerBinding.hiddenView.setVisibility(4);
                k_2.c(view);
                // The indicator is taken from the dialog's current binding, which is not
                // necessarily the same instance as `first`.
                k4.a_2 binding = timeAndDatePickerDialog.binding;
                k_2.c(binding);
                // Slide the indicator under the clicked view
                ((DatePickerBinding) binding).indicator.animate().translationX(view.getX()).setDuration(200L);
                return;
        }
    }
}
