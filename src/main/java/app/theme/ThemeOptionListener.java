/*
 * Maps the checked radio button in the theme picker to a ThemeMode, saves that mode's name under
 * "APP_THEME" in the fragment's workspace preferences, applies it through ThemeHelper and then
 * dismisses the dialog. The fragment's workspaceContext must be set before any option is checked.
 */
package app.theme;

import android.widget.RadioGroup;

import com.alrilia.R;
import com.alrilia.feature.dark_theme.ThemePickerDialogFragment;

import kotlin.jvm.internal.Intrinsics;

import app.workspace.WorkspacePreferences;

public final class ThemeOptionListener implements RadioGroup.OnCheckedChangeListener {

    public final ThemePickerDialogFragment fragment;

    public ThemeOptionListener(ThemePickerDialogFragment thePickerDialogFragment) {
        this.fragment = thePickerDialogFragment;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i10) {
        ThemePickerDialogFragment thePickerDialogFragment = this.fragment;
        // Fails at once if the listener was built with a null fragment, before any preference is
        // touched.
        Intrinsics.checkNotNullParameter(thePickerDialogFragment, "this$0");
        // Three ids are accepted: radioOff gives DAY, radioOn gives NIGHT and radioSystem gives
        // SYSTEM; any other id leaves null and throws below.
        ThemeMode themeMode = i10 == R.id.radioOff ? ThemeMode.DAY : i10 == R.id.radioOn ? ThemeMode.NIGHT : i10 == R.id.radioSystem ? ThemeMode.SYSTEM : null;
        if (themeMode == null) {
            throw new IllegalStateException("Unsupported theme".toString());
        }
        WorkspacePreferences workspacepreferences = thePickerDialogFragment.workspaceContext;
        if (workspacepreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("workspaceContext");
            throw null;
        }
        // The enum constant name is what gets stored, so a choice of radioOn saves the string
        // "NIGHT".
        workspacepreferences.saveString("APP_THEME", themeMode.name());
        ThemeHelper.setTheme(themeMode);
        // Dismissal comes last, after the mode is both saved and applied.
        thePickerDialogFragment.dismiss();
    }
}
