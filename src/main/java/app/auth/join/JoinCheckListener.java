/*
 * Recomputes whether the join button is enabled each time a check box in the join form changes,
 * from the new checked state and whether the full-name field holds any non-blank text.
 */
package app.auth.join;

import kotlin.jvm.internal.Intrinsics;

import android.widget.CompoundButton;

import com.alrilia.databinding.FragmentJoinBinding;

import com.alrilia.feature.auth.join.JoinFragment;


import kotlin.text.StringsKt;

public final class JoinCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final FragmentJoinBinding binding;

    public JoinCheckListener(FragmentJoinBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int defaultState = JoinFragment.DEFAULT_STATE;
        FragmentJoinBinding joinBinding = this.binding;
        // Throws at once if the held binding is null, before any view is read.
        Intrinsics.checkNotNullParameter(joinBinding, "$this_apply");
        boolean enabled = false;
        // The action button is enabled only while the box is checked and the name field is not
        // blank.
        if (isChecked && !StringsKt.isBlank(joinBinding.etFullName.getText())) {
            enabled = true;
        }
        // Runs on every change, so unchecking disables the button even when a name is filled in.
        joinBinding.btnJoin.setButtonEnabled(enabled);
    }
}
