package app.auth.join;

import kotlin.jvm.internal.Intrinsics;

import android.widget.CompoundButton;

import app.ui.binding.JoinBinding;

import com.alrilia.feature.auth.join.JoinFragment;


import kp.q_2;

public final class JoinCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final JoinBinding binding;

    public JoinCheckListener(JoinBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int defaultState = JoinFragment.DEFAULT_STATE;
        JoinBinding joinBinding = this.binding;
        Intrinsics.checkNotNullParameter(joinBinding, "$this_apply");
        boolean enabled = false;
        // The action button is enabled only while the box is checked and the q_2.k test on the
        // input text is false.
        if (isChecked && !q_2.k(joinBinding.inputField.getText())) {
            enabled = true;
        }
        joinBinding.actionButton.setButtonEnabled(enabled);
    }
}
