/*
 * Shows a screen for reporting content and sends the report through a view model shared at
 * activity scope with other fragments of the same activity. Three flow collectors and one LiveData
 * observer push view-model state into the views. Tapping submit shows progress and a blocking
 * overlay. A success event shows a toast and closes the activity, while a failure hides both again
 * and passes the error to handleFailure.
 */
package com.alrilia.feature.report.report_to_alrilia

import androidx.viewbinding.ViewBinding
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.databinding.ReportToAlriliaBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import app.report.ReportToAlriliaFragmentArgs
import app.report.ReportToAlriliaViewModel
import app.ui.observeLiveData
import app.ui.showToast

class ReportToAlriliaFragment : BaseFragment<ViewBinding>() {

    /**
     * The delegate reads viewModelFactory only on first access, which happens in onViewCreated,
     * after onAttach has run the injection.
     */
    private val viewModel: ReportToAlriliaViewModel by activityViewModels { viewModelFactory }
    private val navArgs by navArgs<ReportToAlriliaFragmentArgs>()
    private var submitted = false

    // Read on every access so a destroyed view is never touched through a stale binding
    private val reportBinding: ReportToAlriliaBinding
        get() = binding!! as ReportToAlriliaBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set on every view creation, so the view model holds this screen's navigation input
        // before any submit.
        viewModel.intentData = navArgs.reportToAlriliaArgs
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Blank values are dropped, so the label keeps its layout text until a non-blank
                // issue text arrives.
                viewModel.issueText
                    .filter { it.isNotBlank() }
                    .collectLatest { reportBinding.tvIssuesSelected.text = it }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // This collector and the checkbox listener both write the button state, and
                // whichever runs last decides it.
                viewModel.canSubmit.collectLatest { reportBinding.btnSubmit.isButtonEnabled = it }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Any event counts as success, and its value is ignored.
                viewModel.events.collectLatest {
                    showToast(R.string.report_to_alrilia_success_message)
                    requireActivity().finish()
                }
            }
        }

        // Undoes the submit state that the button click set up, so the user can try again.
        observeLiveData(viewModel.failures) {
            reportBinding.btnSubmit.setProgressVisible(false)
            reportBinding.blockingView.visibility = View.GONE
            handleFailure(it)
        }

        reportBinding.tvHelpCenter.apply {
            val description = SpannableString(context.getString(R.string.report_to_alrilia_help_article_description))
            val linkText = context.getString(R.string.report_to_alrilia_help_article)
            // The description must contain the link text, or indexOf gives -1 and the span range
            // is invalid. For example, with "Read the help article here" and the link text "help
            // article", the span covers 9 to 21.
            description.setSpan(
                URLSpan("https://help.example/getting-started/workspaces/report-workspace-content/"),
                description.indexOf(linkText),
                description.indexOf(linkText) + linkText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            text = description
            movementMethod = LinkMovementMethod.getInstance()
        }

        reportBinding.selectIssue.setOnClickListener {
            findNavController().navigate(R.id.toReportToAlriliaIssuesFragment)
        }

        // The button is enabled only when the box is checked and areValidDetails holds, so
        // unchecking always disables it.
        reportBinding.submitCheckbox.setOnCheckedChangeListener { _, isChecked ->
            reportBinding.btnSubmit.isButtonEnabled = isChecked and viewModel.areValidDetails
            viewModel.onSubmitChecked(isChecked)
        }

        reportBinding.btnSubmit.setButtonClickListener {
            // Progress and the blocking overlay show until the result or a failure arrives.
            reportBinding.btnSubmit.setProgressVisible(true)
            reportBinding.blockingView.visibility = View.VISIBLE
            viewModel.submitReport()
            // Records that a report was already sent from this screen.
            submitted = true
        }

        // The navigation icon finishes the whole activity rather than going back one destination.
        reportBinding.topAppBar.setNavigationOnClickListener { requireActivity().finish() }
    }

    /**
     * The view is not attached to the container here, because the fragment machinery adds it.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ReportToAlriliaBinding.inflate(inflater, container, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs after super.onAttach, so the factory is ready before the view model is
        // first read.
        component.inject(this)
    }
}
