/*
 * Handles clicks for three fragment types, with the kind fixed at construction choosing the
 * behavior. Kind 0 sends a back press through the activity's dispatcher, kind 1 opens a time
 * picker set to the current selection, and any other kind finishes the activity.
 */
package app.ui.clicks;

import android.app.TimePickerDialog;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;

import app.customstatus.listeners.CustomExpiryDate;

import com.alrilia.core.platform.BaseFragment;
import com.alrilia.feature.channel.edit.EditChannelFragment;
import com.alrilia.feature.custom_status.clear_after.ClearAfterFragment;
import com.alrilia.feature.settings.PauseNotificationsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseFragment fragment;

    /**
     * Parameters are fragment then id, the reverse of DialogClickListener's constructor.
     */
    public FragmentClickListener(BaseFragment baseFragment, int id) {
        super();
        this.kind = id;
        this.fragment = baseFragment;
    }

    @Override
    public final void onClick(View it) {
        int kind = this.kind;
        BaseFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter((EditChannelFragment) fragment, "this$0");
                ComponentActivity activity;
                // A null activity or dispatcher skips the back press without error.
                if ((activity = ((EditChannelFragment) fragment).getActivity()) != null) {
                    OnBackPressedDispatcher dispatcher;
                    if ((dispatcher = activity.getOnBackPressedDispatcher()) != null) {
                        dispatcher.onBackPressed();
                    }
                }

                return;
            case 1:
                Intrinsics.checkNotNullParameter((ClearAfterFragment) fragment, "this$0");
                CustomExpiryDate expiry;
                // With no selection, no picker opens.
                if ((expiry = ((ClearAfterFragment) fragment).selection) != null) {
                    ClearAfterFragment clearAfterFragment = (ClearAfterFragment) fragment;
                    TimePickerDialog dialog;
                    (dialog = new TimePickerDialog(clearAfterFragment.requireActivity(), clearAfterFragment, expiry.getHours(), expiry.getMinutes(), false)).show();
                }

                return;
            default:
                Intrinsics.checkNotNullParameter((PauseNotificationsFragment) fragment, "this$0");
                (((PauseNotificationsFragment) fragment)).requireActivity().finish();
                return;
        }

    }
}
