/*
 * Shows the reminder choices as a centered dialog with a RecyclerView list. createBinding inflates
 * the layout and wraps its root and list in a LinearRecyclerBinding, which onViewCreated casts
 * back to reach the list. onViewCreated sizes the window to 80% of the usable screen width. It
 * then wires the adapter so a tap hands the chosen ReminderType to onOptionSelected and closes the
 * dialog.
 */
package com.alrilia.feature.conversation.remind_me.dialog

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.LinearLayout

import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.remind.RemindOptionsAdapter
import app.ui.binding.LinearRecyclerBinding

import com.alrilia.R
import com.alrilia.core.platform.BaseDialogFragment
import com.alrilia.feature.conversation.remind_me.MessageReminder

import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

class RemindMeOptionsDialogFragment : BaseDialogFragment<ViewBinding>() {

    /**
     * The caller must assign this before the user taps an option, or the click throws
     * UninitializedPropertyAccessException; it is not saved, so a fragment recreated by the system
     * has it unset.
     */
    lateinit var onOptionSelected: (MessageReminder.ReminderType) -> Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // dialog!! assumes the fragment is shown as a dialog; if the window is null, the sizing is
        // skipped.
        dialog!!.window?.let { window ->
            // Get screen width using API-safe method
            val screenWidth = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = requireActivity().windowManager.currentWindowMetrics
                val insets = windowMetrics.windowInsets
                    .getInsets(WindowInsets.Type.systemBars())
                // Subtracting the left and right system bar insets leaves the width that content
                // can use, e.g. 1080 px with no side insets stays 1080.
                windowMetrics.bounds.width() - insets.left - insets.right
            } else {
                // Below API 30 the same width comes from the display metrics and the decor view's
                // root insets, converted to the compat type.
                val windowInsetsCompat = WindowInsetsCompat.toWindowInsetsCompat(
                    requireActivity().window.decorView.rootWindowInsets,
                    requireActivity().window.decorView
                )
                val insets = windowInsetsCompat.getInsets(
                    WindowInsetsCompat.Type.systemBars()
                )
                resources.displayMetrics.widthPixels - insets.left - insets.right
            }

            // For example, 1080 * 0.80 = 864 px; toInt drops any fraction.
            val targetWidth = (screenWidth * 0.80).toInt()

            window.setLayout(targetWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.CENTER)
        }
        (binding as LinearRecyclerBinding).list.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter =
                RemindOptionsAdapter(onOptionClick = { selectedOption ->
                    onOptionSelected(selectedOption)
                    dismiss()
                })
            // Lets RecyclerView assume that adapter changes never alter the list's own size.
            it.setHasFixedSize(true)
        }

    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.remind_me_options_dialog_fragment, container, false)
        // The binding is built by hand: a layout without rvRemindMeOptions fails at once with its
        // resource name, and the root must be a LinearLayout or the cast below throws.
        val list = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvRemindMeOptions)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.rvRemindMeOptions)
            )
        return LinearRecyclerBinding(view as LinearLayout, list)
    }

}
