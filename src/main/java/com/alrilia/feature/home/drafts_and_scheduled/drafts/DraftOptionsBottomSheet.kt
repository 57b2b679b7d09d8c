/*
 * Shows a bottom sheet with edit, schedule and delete options for a draft. Each tap posts an empty
 * fragment result under a DraftAction key, so whoever listens for that key decides what happens.
 * The view binding is built by hand in createBinding, and onViewCreated casts the binding back to
 * the concrete type. onAttach injects dependencies before the view exists.
 */
package com.alrilia.feature.home.drafts_and_scheduled.drafts

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isGone
import androidx.fragment.app.setFragmentResult
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.ui.binding.FragmentDraftOptionsBottomSheetBinding
import com.alrilia.R
import com.alrilia.core.platform.BaseBottomSheetDialogFragment
import com.alrilia.feature.custom_views.ItemBottomSheetView

class DraftOptionsBottomSheet : BaseBottomSheetDialogFragment<ViewBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) =
        with(binding!! as FragmentDraftOptionsBottomSheetBinding) {
            // Missing arguments or a missing key count as false. Thread drafts get no schedule
            // option.
            val isThreadsMessage = arguments?.getBoolean("IS_THREAD_MESSAGE_ARG") ?: false
            itemScheduleDraft.isGone = isThreadsMessage
            // The request key alone identifies the chosen action, so no data is attached.
            itemEdit.setOnClickListener { setFragmentResult(DraftAction.EDIT_REQUEST_KEY, Bundle.EMPTY) }
            itemScheduleDraft.setOnClickListener {
                setFragmentResult(
                    DraftAction.SCHEDULE_DRAFT_REQUEST_KEY,
                    Bundle.EMPTY
                )
            }
            itemDelete.setOnClickListener { setFragmentResult(DraftAction.DELETE_REQUEST_KEY, Bundle.EMPTY) }
        }

    /**
     * Looks up the delete, edit and schedule views in that order. id is updated before each
     * lookup, so a failure reports the first view that is missing.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_draft_options_bottom_sheet, container, false)
        // Tracks the id of the child view that is looked up, for the error message
        var id = R.id.itemDelete
        val itemDelete = ViewBindings.findChildViewById<ItemBottomSheetView>(view, R.id.itemDelete)
        if (itemDelete != null) {
            id = R.id.itemEdit
            val itemEdit = ViewBindings.findChildViewById<ItemBottomSheetView>(view, R.id.itemEdit)
            if (itemEdit != null) {
                id = R.id.itemScheduleDraft
                val itemScheduleDraft = ViewBindings.findChildViewById<ItemBottomSheetView>(view, R.id.itemScheduleDraft)
                if (itemScheduleDraft != null) {
                    return FragmentDraftOptionsBottomSheetBinding(
                        view as LinearLayout,
                        itemDelete,
                        itemEdit,
                        itemScheduleDraft
                    )
                }
            }
        }
        // For example, if itemDelete is found but itemEdit is not, id still holds R.id.itemEdit,
        // and the message names that resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs in onAttach, which comes before onCreateView and onViewCreated, so
        // injected members are ready when the view is set up.
        component.inject(this)
    }

    companion object {
        const val ZERO = 0
    }
}
