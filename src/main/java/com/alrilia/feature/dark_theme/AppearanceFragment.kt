/*
 * Shows the app theme choice (day, night or system) as radio buttons, saves the picked mode on
 * workspaceContext and applies it right away. Dependencies are injected in onAttach. createBinding
 * then builds the view binding by hand, and onViewCreated fills in the current mode and wires the
 * listeners.
 */
package com.alrilia.feature.dark_theme

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.viewbinding.ViewBindings
import android.widget.LinearLayout

import com.google.android.material.appbar.MaterialToolbar
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment

import app.binding.RadioToolbarBinding

import app.theme.ThemeMode
import app.theme.applyThemeMode

class AppearanceFragment : BaseFragment<RadioToolbarBinding>() {

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		binding!!.run {
			val themeMode = workspaceContext.themeMode
			// The saved mode is checked before the listener is attached, so restoring it does not
			// store or reapply the theme again.
			radioGroup.check(
				when (themeMode) {
					ThemeMode.DAY -> R.id.rbLightTheme
					ThemeMode.NIGHT -> R.id.rbDarkTheme
					ThemeMode.SYSTEM -> R.id.rbSystemDefault
				}
			)
			radioGroup.setOnCheckedChangeListener { _, checkedId ->
				workspaceContext.themeMode = when (checkedId) {
					R.id.rbLightTheme -> ThemeMode.DAY
					R.id.rbDarkTheme -> ThemeMode.NIGHT
					else -> ThemeMode.SYSTEM
				}
				applyThemeMode(workspaceContext.themeMode)
			}

			toolbar.setNavigationOnClickListener {
				requireActivity().onBackPressedDispatcher.onBackPressed()
			}
		}
	}


	override fun onAttach(context: Context) {
		super.onAttach(context)
		component.inject(this)
	}

	override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RadioToolbarBinding {
		val view = inflater.inflate(R.layout.fragment_appearance, container, false)
		// id of the view being looked up, reported if it is missing
		var id = R.id.radioGroupAppTheme
		// The lookups are nested, and id is advanced before each one, so a failure reports the
		// exact missing view. For example, if rbLightTheme is absent, id still names rbLightTheme
		// when the exception is thrown.
		val radioGroup = ViewBindings.findChildViewById<View>(view, R.id.radioGroupAppTheme) as RadioGroup?
		if (radioGroup != null) {
			id = R.id.rbDarkTheme
			if (ViewBindings.findChildViewById<View>(view, R.id.rbDarkTheme) as RadioButton? != null) {
				id = R.id.rbLightTheme
				if (ViewBindings.findChildViewById<View>(view, R.id.rbLightTheme) as RadioButton? != null) {
					id = R.id.rbSystemDefault
					if (ViewBindings.findChildViewById<View>(view, R.id.rbSystemDefault) as RadioButton? != null) {
						id = R.id.topAppBar
						val toolbar = ViewBindings.findChildViewById<View>(view, R.id.topAppBar) as MaterialToolbar?
						if (toolbar != null) {
							// The three buttons are only checked for presence, and only the group
							// and toolbar are kept. The root must be a LinearLayout.
							return RadioToolbarBinding(view as LinearLayout, radioGroup, toolbar)
						}
					}
				}
			}
		}
		val resourceName = view.resources.getResourceName(id)
		throw NullPointerException("Missing required view with ID: " + resourceName)
	}

	companion object {
		const val defaultThemeIndex = 0
	}
}
