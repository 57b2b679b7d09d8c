/*
 * Handles clicks for two screens, chosen by type. For a channel browser row it passes the row's
 * bound item to a callback. In the time and date picker it swaps two views and slides an indicator
 * under the clicked view.
 */
package app.ui.fragments;

import android.view.View;

import app.binding.TimeAndDatePickerBinding;
import com.alrilia.feature.conversation.remind_me.dialog.TimeAndDatePickerDialog;
import kotlin.jvm.internal.Intrinsics;

/**
 * One listener class serves two screens. `type` 0 expects `first` to be a function and `second` a
 * ChannelViewHolder. Any other value expects a TimeAndDatePickerBinding and a TimeAndDatePickerDialog.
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
        // Null objects pass the casts below and are then rejected by the Kotlin null checks with
        // NullPointerException.
        switch (type) {
            case 0:
                kotlin.jvm.functions.Function1 function1 = (kotlin.jvm.functions.Function1) first;
                ChannelBrowserAdapter.ChannelViewHolder channelViewHolder = (ChannelBrowserAdapter.ChannelViewHolder) second;
                Intrinsics.checkNotNullParameter(function1, "$onItemClick");
                Intrinsics.checkNotNullParameter(channelViewHolder, "this$0");
                ChannelBrowserItem data = channelViewHolder.data;
                // An unset data throws UninitializedPropertyAccessException naming data, so the
                // callback is never given null.
                if (data == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    throw null;
                }
                function1.invoke(data);
                return;
            default:
                TimeAndDatePickerBinding datePickerBinding = (TimeAndDatePickerBinding) first;
                TimeAndDatePickerDialog timeAndDatePickerDialog = (TimeAndDatePickerDialog) second;
                int stable = TimeAndDatePickerDialog.$stable;
                Intrinsics.checkNotNullParameter(datePickerBinding, "$this_apply");
                Intrinsics.checkNotNullParameter(timeAndDatePickerDialog, "this$0");
                // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the hidden view keeps its layout
                // space.
                datePickerBinding.shownView.setVisibility(0);
                datePickerBinding.hiddenView.setVisibility(4);
                // view.getX() is read below, so a null clicked view is rejected here.
                Intrinsics.checkNotNull(view);
                androidx.viewbinding.ViewBinding binding = timeAndDatePickerDialog.getBinding();
                // The indicator moved is the one in the dialog's own binding, cast to
                // TimeAndDatePickerBinding. The 200 ms animation starts by itself on the next
                // frame.
                Intrinsics.checkNotNull(binding);
                // Slide the indicator under the clicked view
                ((TimeAndDatePickerBinding) binding).indicator.animate().translationX(view.getX()).setDuration(200L);
                return;
        }
    }
}
