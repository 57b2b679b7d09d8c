/*
 * Shows a bottom sheet where the user picks one option from a BlockStaticSelectMenu passed in the
 * fragment arguments. onViewCreated reads that menu and fills one of two lists. The grouped list
 * is used when optionGroups has entries; otherwise the flat list is used when options has entries.
 * Both adapters report taps back to this fragment, which is their OptionSelectListener.
 * onOptionSelected then passes the chosen Option to the parent fragment manager as a fragment
 * result and closes the sheet.
 */
package com.alrilia.feature.message

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.SelectMenuBinding
import androidx.core.os.bundleOf
import app.conversation.blocks.OptionAdapter
import app.conversation.blocks.OptionGroupAdapter
import app.conversation.blocks.OptionSelectListener
import app.auth.setGone
import app.auth.show
import com.alrilia.R
import com.alrilia.core.platform.BaseBottomSheetDialogFragment
import com.alrilia.feature.conversation.data.blocks.BlockStaticSelectMenu
import com.alrilia.feature.conversation.data.blocks.Option

class MessageSelectStaticMenuBottomSheetDialogFragment :
    BaseBottomSheetDialogFragment<SelectMenuBinding>(),
    OptionSelectListener {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val arguments = requireArguments()
        // From Tiramisu on, the typed getParcelable overload is used, and older versions fall back
        // to the deprecated untyped call. The safe cast applies to both branches, so a missing key
        // or a value of another type returns early without touching the views.
        val staticSelectMenu = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable("ARG_STATIC_SELECT_MENU", BlockStaticSelectMenu::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable<Parcelable>("ARG_STATIC_SELECT_MENU")
        } as? BlockStaticSelectMenu ?: return

        // Groups take priority: if both groups and flat options are present, only the grouped list
        // is shown. If neither has entries, no branch matches and both lists keep the visibility
        // set by the layout.
        when {
            staticSelectMenu.optionGroups.isNullOrEmpty().not() -> {
                with(binding.rvSelectMenuOptions) {
                    setGone()
                }
                with(binding.rvSelectMenuOptionsGroup) {
                    show()
                    // This fragment is passed as the listener, so a tap on any row arrives at
                    // onOptionSelected.
                    adapter = OptionGroupAdapter(this@MessageSelectStaticMenuBottomSheetDialogFragment)
                    (adapter as OptionGroupAdapter).submitList(staticSelectMenu.optionGroups)
                }
            }
            staticSelectMenu.options.isNotEmpty() -> {
                with(binding.rvSelectMenuOptions) {
                    show()
                    adapter = OptionAdapter(this@MessageSelectStaticMenuBottomSheetDialogFragment)
                    (adapter as OptionAdapter).submitList(staticSelectMenu.options)
                }
                with(binding.rvSelectMenuOptionsGroup) {
                    setGone()
                }
            }
        }
    }

    override fun onOptionSelected(option: Option) {
        // The Option travels inside the result bundle under this key. A parent that registered a
        // result listener for the request key below receives it.
        val bundle = bundleOf("SELECT_STATIC_MENU_CLICK_BUNDLE_KEY" to option)
        parentFragmentManager.setFragmentResult("SELECT_STATIC_MENU_CLICK_REQUEST_KEY", bundle)
        // The sheet is dismissed only after the result is posted, so the selection is delivered
        // even though the sheet closes.
        dismiss()
    }

    /**
     * Builds the binding by hand. The inflated root must be a ConstraintLayout, and both
     * RecyclerView IDs must exist in the layout. A missing ID throws a NullPointerException whose
     * message names that ID.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SelectMenuBinding {
        val root =
            inflater.inflate(R.layout.dialog_fragment_message_select_static_menu, container, false)
        val rvSelectMenuOptions = root.findViewById<RecyclerView>(R.id.rvSelectMenuOptions)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.rvSelectMenuOptions)
            )
        val rvSelectMenuOptionsGroup = root.findViewById<RecyclerView>(R.id.rvSelectMenuOptionsGroup)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.rvSelectMenuOptionsGroup)
            )
        return SelectMenuBinding(
            root as ConstraintLayout,
            rvSelectMenuOptions,
            rvSelectMenuOptionsGroup
        )
    }

}
