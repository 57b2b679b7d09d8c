/*
 * Shows a bottom sheet with tabs and a pager, opening on the messages tab when the navigation
 * argument's screenType is MESSAGES. createBinding builds the binding itself. onViewCreated keeps
 * the sheet expanded, wires the pager and tab titles, and chooses inset handling by API level.
 * onStart then clears the decor view's insets listener below API 30.
 */
package com.alrilia.feature.calls.ui.members_and_messages

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.ConstraintTabPagerBinding
import app.ui.common.BottomSheetShowListener
import app.ui.common.CallsPagerAdapter
import app.ui.common.EdgeToEdgeHelper
import app.ui.common.MembersAndMessagesDialogArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.alrilia.R
import com.alrilia.core.platform.BaseBottomSheetDialogFragment
import insets.DialogInsetsListener
import tabs.TabTitleConfigurator

class MembersAndMessagesDialogFragment :
    BaseBottomSheetDialogFragment<ConstraintTabPagerBinding>() {

    /**
     * This holds navigation arguments, not a ViewModel; only screenType is read from it.
     */
    private val viewModel by navArgs<MembersAndMessagesDialogArgs>()

    override fun onStart() {
        super.onStart()
        val view = requireDialog().window!!.decorView
        // This runs after onViewCreated, so on API 30+ the DialogInsetsListener installed there
        // is kept.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            ViewCompat.setOnApplyWindowInsetsListener(view, null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val defaultTab = viewModel.screenType

        (dialog as BottomSheetDialog).apply {
            // Force expanded state
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Prevent collapsing
            behavior.skipCollapsed = true
        }

        // Binding must exist here, and the fragment itself is given to the pager adapter.
        with(binding!!) {
            pager.adapter = CallsPagerAdapter(this@MembersAndMessagesDialogFragment)
            // Passing false jumps straight to page 1 with no scroll animation, before the tabs are
            // linked.
            if (defaultTab == ScreenType.MESSAGES) {
                // Open the messages tab directly
                pager.setCurrentItem(1, false)
            }

            // Links the tab strip to the pager so selection stays in sync, with titles from
            // TabTitleConfigurator.
            TabLayoutMediator(tabs, pager, TabTitleConfigurator(this@MembersAndMessagesDialogFragment)).attach()
        }

        dialog?.let { dialog ->
            dialog.window?.let { window ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    EdgeToEdgeHelper.disableFitsSystemWindows(window)
                    // On API 30 and above the decor view's insets go to DialogInsetsListener,
                    // which onStart leaves in place.
                    ViewCompat.setOnApplyWindowInsetsListener(
                        window.decorView,
                        DialogInsetsListener()
                    )
                } else {
                    // Below API 30 the deprecated resize mode is used instead of an insets
                    // listener.
                    @Suppress("DEPRECATION")
                    dialog.window?.setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    )
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The custom modal style is applied, and the show listener receives this fragment.
        return BottomSheetDialog(requireContext(), R.style.AppTheme_BottomSheetDialog_Modal).apply {
            setOnShowListener(BottomSheetShowListener(this@MembersAndMessagesDialogFragment))
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ConstraintTabPagerBinding {
        val view = inflater.inflate(R.layout.fragment_members_and_messages, parent, false)
        // missingId tracks the first required view not found, checked in the order divider,
        // ivDragHandle, tabLayout, viewPager. For example, if only the tab layout is absent, the
        // error names tabLayout.
        var missingId = R.id.divider
        if (ViewBindings.findChildViewById<View>(view, R.id.divider) != null) {
            missingId = R.id.ivDragHandle
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.ivDragHandle) != null) {
                missingId = R.id.tabLayout
                val tabs = ViewBindings.findChildViewById<TabLayout>(view, R.id.tabLayout)
                if (tabs != null) {
                    missingId = R.id.viewPager
                    val pager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewPager)
                    if (pager != null) {
                        // Divider and drag handle are only checked for presence; the root must be
                        // a ConstraintLayout, or the cast throws.
                        return ConstraintTabPagerBinding(view as ConstraintLayout, tabs, pager)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so injected members are set before the superclass
        // attach code.
        component.inject(this)
        super.onAttach(context)
    }
}
