/*
 * Shows a dialog that lets the user pick the app's dark-mode setting from three radio buttons.
 * createBinding inflates the layout and checks that the radio group, its three buttons and the
 * title view all exist, throwing if any is absent. onViewCreated reads the stored theme name,
 * checks the matching button and only then attaches ThemeOptionListener. onAttach injects
 * workspaceContext, and because it runs before onViewCreated the preferences are ready when they
 * are read.
 */
package com.alrilia.feature.dark_theme

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.alrilia.R
import com.alrilia.core.platform.BaseDialogFragment
import app.ui.binding.RadioGroupBinding
import javax.inject.Inject
import app.theme.ThemeMode
import app.theme.ThemeOptionListener
import app.workspace.WorkspacePreferences

class ThemePickerDialogFragment :
    BaseDialogFragment<RadioGroupBinding>() {

    @Inject
    lateinit var workspaceContext: WorkspacePreferences

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RadioGroupBinding {
        val view = inflater.inflate(R.layout.dialog_fragment_theme_picker, container, false)
        // Every view the layout is required to contain is checked in turn
        var id = R.id.radioGroupAppTheme
        // The checks are nested so that id always holds the first ID that was not found, which the
        // throw below reports.
        val radioGroup = ViewBindings.findChildViewById<RadioGroup>(view, id)
        if (radioGroup != null) {
            id = R.id.radioOff
            if (ViewBindings.findChildViewById<RadioButton>(view, id) != null) {
                id = R.id.radioOn
                if (ViewBindings.findChildViewById<RadioButton>(view, id) != null) {
                    id = R.id.radioSystem
                    if (ViewBindings.findChildViewById<RadioButton>(view, id) != null) {
                        id = R.id.tvDarkMode
                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                            return RadioGroupBinding(view as ConstraintLayout, radioGroup)
                        }
                    }
                }
            }
        }
        // Example: if radioGroupAppTheme and radioOff are found but radioOn is not, id is still
        // R.id.radioOn and the message names that resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Throws if the binding is not set at this point.
        val binding = this.binding
        // A missing value falls back to SYSTEM, but a stored string that is not a ThemeMode name
        // makes valueOf throw; DAY maps to the Off button and NIGHT to On.
        ThemeMode.valueOf(
            workspaceContext.readString("APP_THEME")
                ?: ThemeMode.SYSTEM.name
        ).run {
            when (this) {
                ThemeMode.DAY -> binding.radioGroup.check(R.id.radioOff)
                ThemeMode.NIGHT -> binding.radioGroup.check(R.id.radioOn)
                ThemeMode.SYSTEM -> binding.radioGroup.check(R.id.radioSystem)
            }
        }

        // The listener is set after the initial check, so restoring the saved choice does not
        // trigger it.
        binding.radioGroup.setOnCheckedChangeListener(ThemeOptionListener(this))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fills workspaceContext, which onViewCreated reads.
        component.inject(this)
    }
}
