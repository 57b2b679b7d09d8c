/*
 * Shows the preferences screen. It inflates the layout, checks that the required views exist, and
 * binds the timezone switch, its description and the toolbar. Once the view exists, it collects
 * the view model's state into the description and the switch, and passes switch changes to a
 * PreferencesCheckedListener. It also wires the toolbar's back button and the appearance row.
 * Injection in onAttach must come before the first access to viewModel, because that access needs
 * viewModelFactory.
 */
package com.alrilia.feature.preferences

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.alrilia.databinding.FragmentPreferencesBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.materialswitch.MaterialSwitch
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import preferences.PreferencesCheckedListener
import preferences.PreferencesViewModel

class PreferencesFragment : BaseFragment<ViewBinding>() {

    val viewModel: PreferencesViewModel by viewModels { viewModelFactory }

    /**
     * Inflates without attaching to the parent, then checks seven child ids in a fixed order; a
     * binding is built only when all of them are found, and otherwise the method throws.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        val root = inflater.inflate(R.layout.fragment_preferences, parent, false)
        // Each required child view is looked up in turn; the id of the first missing one is reported
        var id = R.id.img_icon
        if (ViewBindings.findChildViewById<ImageView>(root, R.id.img_icon) != null) {
            id = R.id.preference_item_views
            if (ViewBindings.findChildViewById<LinearLayout>(root, R.id.preference_item_views) != null) {
                id = R.id.section_title
                if (ViewBindings.findChildViewById<TextView>(root, R.id.section_title) != null) {
                    id = R.id.switch_timezone
                    val switchTimezone = ViewBindings.findChildViewById<MaterialSwitch>(root, R.id.switch_timezone)
                    if (switchTimezone != null) {
                        id = R.id.topAppBar
                        val topAppBar = ViewBindings.findChildViewById<MaterialToolbar>(root, R.id.topAppBar)
                        if (topAppBar != null) {
                            id = R.id.txt_timezone_description
                            val txtTimezoneDescription =
                                ViewBindings.findChildViewById<TextView>(root, R.id.txt_timezone_description)
                            if (txtTimezoneDescription != null) {
                                id = R.id.txt_title
                                if (ViewBindings.findChildViewById<TextView>(root, R.id.txt_title) != null) {
                                    // Four of the checked views are only verified and not kept;
                                    // the binding holds the root, the switch, the toolbar and the
                                    // description text.
                                    return FragmentPreferencesBinding(
                                        root as ConstraintLayout,
                                        switchTimezone,
                                        topAppBar,
                                        txtTimezoneDescription
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name, so a missing switch_timezone,
        // for example, is reported under that full name.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast holds because createBinding only ever returns a FragmentPreferencesBinding or
        // throws.
        with(binding!! as FragmentPreferencesBinding) {
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection runs while the view lifecycle is at least CREATED, and restarts if
                // the lifecycle drops below that state and later returns.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    viewModel.state.collectLatest {
                        txtTimezoneDescription.text = it.first
                        // The first part of each state value fills the description and the second
                        // sets the switch; setting isChecked also fires the checked listener
                        // whenever the state actually changes.
                        switchTimezone.isChecked = it.second
                    }
                }
            }

            switchTimezone.setOnCheckedChangeListener(PreferencesCheckedListener(this@PreferencesFragment))
            // The toolbar's back button finishes the hosting activity rather than popping a
            // navigation destination.
            topAppBar.setNavigationOnClickListener { requireActivity().finish() }
            // The appearance row opens the theme screen of this graph.
            root.findViewById<View>(R.id.preference_item_views).setOnClickListener {
                val navController = findNavController()
                // navigate throws IllegalArgumentException when the current destination lacks this
                // action, as after a fast double tap has already moved on, so the call is skipped
                // in that case.
                if (navController.currentDestination?.getAction(R.id.action_preferencesFragment_to_appearanceFragment) != null) {
                    navController.navigate(R.id.action_preferencesFragment_to_appearanceFragment, Bundle())
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection here runs before onViewCreated first reads viewModel, whose factory comes from
        // the injected viewModelFactory.
        component.inject(this)
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
