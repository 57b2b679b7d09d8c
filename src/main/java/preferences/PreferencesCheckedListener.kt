package preferences

import android.widget.CompoundButton
import com.alrilia.feature.preferences.PreferencesFragment

/**
 * The automatic time zone switch: every change, also one made in code, is sent to the view model.
 */
class PreferencesCheckedListener(
    private val fragment: PreferencesFragment
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.viewModel.setTimezoneAutomatically(isChecked)
    }
}
