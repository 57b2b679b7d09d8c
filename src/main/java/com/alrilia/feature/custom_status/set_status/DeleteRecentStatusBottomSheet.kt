/*
 * Bottom sheet that asks the user to confirm deleting a recent custom status. Its whole layout is
 * a single TextView; tapping it passes definitions to onDeleteConfirmed and then dismisses the
 * sheet. The caller sets definitions and onDeleteConfirmed before showing it.
 */
package com.alrilia.feature.custom_status.set_status

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.alrilia.R
import com.alrilia.core.platform.BaseBottomSheetDialogFragment
import com.alrilia.feature.custom_status.api.CustomStatusDefinitions
import app.ui.binding.TextPairBinding

class DeleteRecentStatusBottomSheet : BaseBottomSheetDialogFragment<ViewBinding>() {

    companion object {
        const val DEFAULT_ID = 0
    }

    lateinit var definitions: CustomStatusDefinitions

    /**
     * Defaults to doing nothing, so a tap with no callback set only closes the sheet.
     */
    var onDeleteConfirmed: (CustomStatusDefinitions) -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(viewBinding!! as TextPairBinding) {
            textViewDelete.setOnClickListener {
                // Without definitions nothing is handed to onDeleteConfirmed, but the sheet still closes.
                if (::definitions.isInitialized) onDeleteConfirmed(definitions)
                dismiss()
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.dialog_delete_recent_status, container, false)
            ?: throw NullPointerException("rootView")
        val textView = view as TextView
        // The inflated root is itself the delete TextView, so the same view fills both slots of
        // TextPairBinding.
        return TextPairBinding(textView, textView)
    }
}
