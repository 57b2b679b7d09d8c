/*
 * Shows a list of issues as radio buttons under a toolbar, backed by a view model shared across
 * the activity. Picking a button stores its label in the view model and leaves the screen. When
 * the view model's issue flow sends a non-blank value, the button with that label is checked, with
 * the listener detached so this does not store the value again or leave. The binding is built by
 * hand in createBinding and cast back to RadioToolbarBinding where it is used.
 */
package com.alrilia.feature.report.report_to_alrilia

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import com.alrilia.core.platform.BaseFragment
import app.binding.RadioToolbarBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.navigation.fragment.findNavController
import com.alrilia.R
import com.google.android.material.appbar.MaterialToolbar
import app.report.ReportToAlriliaViewModel

class ReportToAlriliaIssuesFragment : BaseFragment<ViewBinding>() {

    /**
     * Scoped to the activity, so the issue set here is still there after this screen is popped.
     */
    private val viewModel: ReportToAlriliaViewModel by activityViewModels { viewModelFactory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The checked button's label is stored as the issue, then the screen goes back. A checked
        // id that is no RadioButton is skipped and the screen stays open.
        val issueCheckedListener = RadioGroup.OnCheckedChangeListener { radioGroup, checkedId ->
            val selectedIssue = radioGroup.findViewById<View>(checkedId) as? RadioButton
            if (selectedIssue != null) {
                viewModel.setIssue(selectedIssue.text.toString())
                findNavController().popBackStack()
            }
        }
        (binding as RadioToolbarBinding).radioGroup.setOnCheckedChangeListener(issueCheckedListener)

        // Blank values are dropped, so an empty issue leaves the buttons as they are.
        val isUserIssue = viewModel.isUserIssueFlow.filter { !it.isBlank() }
        viewLifecycleOwner.lifecycleScope.launch {
            // CREATED keeps collection going while the view exists, including while it is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                isUserIssue.collectLatest { issue ->
                    (binding as RadioToolbarBinding).radioGroup.apply {
                        // Detach the listener so checking the button programmatically is not reported back
                        setOnCheckedChangeListener(null)

                        for (index in 0 until childCount) {
                            val child = getChildAt(index)
                            if (child is RadioButton) {
                                // Buttons are matched by label text, the same value setIssue
                                // stores. A button that is already checked is not set again.
                                if (child.text == issue && !child.isChecked) {
                                    child.isChecked = true
                                }
                            }
                        }

                        setOnCheckedChangeListener(issueCheckedListener)
                    }
                }
            }
        }
        (binding as RadioToolbarBinding).toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before onViewCreated first reads viewModel, which needs viewModelFactory.
        component.inject(this)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // Not attached to the container here. The cast below fails unless the layout root is a
        // LinearLayout.
        val view = inflater.inflate(R.layout.report_to_alrilia_issues, container, false)
        return RadioToolbarBinding(
            view as LinearLayout,
            view.findViewById<RadioGroup>(R.id.radioGroupIssues),
            view.findViewById<MaterialToolbar>(R.id.topAppBar),
        )
    }
}
