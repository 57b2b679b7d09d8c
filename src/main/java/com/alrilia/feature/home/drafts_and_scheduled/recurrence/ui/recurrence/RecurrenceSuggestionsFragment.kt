package com.alrilia.feature.home.drafts_and_scheduled.recurrence.ui.recurrence

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.binding.RecyclerToolbarBinding
import app.recurrence.ui.RecurrenceSuggestionAdapter
import app.schedule.ScheduleMessagesViewModel
import app.ui.base.BottomSpacingDecoration
import com.google.android.material.appbar.MaterialToolbar
import com.alrilia.R
import com.alrilia.core.platform.BaseFullScreenBottomSheetDialogFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Full-screen bottom sheet that lists recurrence suggestions from the activity-scoped view model;
 * picking one reports it to that view model and closes the sheet.
 */
class RecurrenceSuggestionsFragment : BaseFullScreenBottomSheetDialogFragment<ViewBinding>() {

    // Shared with the parent screen, so the owner is the activity
    private val viewModel by activityViewModels<ScheduleMessagesViewModel>()

    private val suggestionsAdapter by lazy {
        // Each clicked item becomes an ItemClicked action carrying only its recurrenceType, which
        // onAction handles.
        RecurrenceSuggestionAdapter { onAction(RecurrenceAction.ItemClicked(it.recurrenceType)) }
    }

    /**
     * Builds the binding by hand: it inflates the layout, looks up both required children, and
     * throws if either is absent.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_recurrence_options, container, false)
        // missingId follows the lookup in progress, so the error names the first view not found;
        // for example, a found list with no toolbar reports topAppBar.
        var missingId = R.id.rvRecurrences
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvRecurrences)
        if (recyclerView != null) {
            missingId = R.id.topAppBar
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.topAppBar)
            if (toolbar != null) {
                // The cast requires the layout's root to be a ConstraintLayout; any other root
                // throws ClassCastException here.
                return RecyclerToolbarBinding(view as ConstraintLayout, recyclerView, toolbar)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Casts the base binding back to the concrete type that createBinding returns.
        val binding = binding as RecyclerToolbarBinding

        // The count check adds the spacing decoration at most once per RecyclerView, even if this
        // runs again on the same view.
        if (binding.recyclerView.itemDecorationCount == 0) {
            binding.recyclerView.addItemDecoration(BottomSpacingDecoration())
        }

        binding.recyclerView.adapter = suggestionsAdapter

        with(viewModel) {
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection runs only while the view is at least STARTED and is cancelled below
                // that state, so the adapter gets no lists while the sheet is stopped or
                // destroyed.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    suggestionsState.collectLatest {
                        suggestionsAdapter.submitList(it)
                    }
                }
            }
        }

        with(binding) {
            // Back navigation leaves without reporting any suggestion.
            toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        }
    }

    private fun onAction(action: RecurrenceAction) {
        // Other action types are ignored. The choice reaches the view model before navigating up.
        if (action is RecurrenceAction.ItemClicked) {
            viewModel.onSuggestionClicked(action.recurrenceType)
            findNavController().navigateUp()
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
