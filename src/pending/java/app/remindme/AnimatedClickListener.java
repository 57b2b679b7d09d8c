package app.remindme;

import android.view.View;

import com.alrilia.core.platform.BaseDialogFragment;
import com.alrilia.feature.conversation.remind_me.dialog.TimeAndDatePickerDialog;

import app.search.callbacks.MessagesResultAdapter;
import app.search.model.MessageResult;
import app.binding.TimeAndDatePickerBinding;

import androidx.viewbinding.ViewBinding;

/**
 * Kind 0 expects a TimeAndDatePickerBinding as target and a TimeAndDatePickerDialog as owner. Other kinds
 * expect a message view holder and its adapter; a mismatch throws ClassCastException.
 */
public final class AnimatedClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public final Object owner;

    public AnimatedClickListener(Object obj, int i, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.owner = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.owner;
        Object obj2 = this.target;
        switch (i) {
            case 0: {
                // Shows the date picker and moves the tab indicator under the clicked view.
                TimeAndDatePickerBinding binding = (TimeAndDatePickerBinding) obj2;
                BaseDialogFragment fragment = (TimeAndDatePickerDialog) obj;
                // 4 is View.INVISIBLE, which keeps the time picker's layout space; 0 is
                // View.VISIBLE.
                binding.timePicker.setVisibility(4);
                binding.datePicker.setVisibility(0);
                ViewBinding viewBinding = fragment.getBinding();
                ((TimeAndDatePickerBinding) viewBinding).tabIndicator.animate().translationX(view.getX()).setDuration(200L);
                return;
            }
            default: {
                MessagesResultAdapter.MessagesResultViewHolder holder = (MessagesResultAdapter.MessagesResultViewHolder) obj2;
                MessagesResultAdapter adapter = (MessagesResultAdapter) obj;
                MessageResult item = holder.item;
                // An unbound holder ignores the click.
                if (item != null) {
                    adapter.onItemClick.invoke(item);
                }
                return;
            }
        }
    }
}
