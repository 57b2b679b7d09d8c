/*
 * Shows a bottom sheet that lists who reacted to a message, with one tab per reaction in a pager.
 * onViewCreated reads the message id argument, asks the view model to fetch the reactions and
 * installs the pager adapter. setupPager then reacts to two view-model flows. Each new reaction
 * list rebuilds the tabs and refills the adapter. Each page state, after a 100 ms pause, loads
 * users for the selected page and lets only that page's list scroll. The sheet is sized from the
 * parent fragment's visible height, and it dismisses itself when the message id is absent or when
 * an Int result arrives under "arg_reaction_page_count".
 */
package com.alrilia.feature.reactions

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.auth.observeResult
import app.auth.systemDpToPx
import app.binding.RecyclerTextBinding
import app.binding.TabPagerBinding
import app.dispatch2.ReactionTabBinder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.alrilia.R
import com.alrilia.core.platform.BaseBottomSheetDialogFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import reactions.ReactionsPagerAdapter
import reactions.ReactionsViewModel
import reactions.TabSelectionListener

class ReactionsBottomSheetDialogFragment : BaseBottomSheetDialogFragment<ViewBinding>() {

    /**
     * Built by viewModelFactory, which onAttach's inject call is expected to supply before
     * onViewCreated first touches this property.
     */
    val viewModel: ReactionsViewModel by viewModels { viewModelFactory }

    /**
     * Pending delayed page-load coroutine, kept so a newer page emission can cancel it before it
     * runs.
     */
    private var reactionJob: Job? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        component.inject(this)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.dialog_fragment_reactions, container, false)
        // id of the first missing child view, reported in the exception below
        var missingId = R.id.divider
        // Views are checked in a fixed order: divider, drag handle, pager, tab layout. The divider
        // and drag handle are only checked for presence; the binding keeps the pager and tab
        // layout.
        if (ViewBindings.findChildViewById<View>(view, R.id.divider) != null) {
            missingId = R.id.ivDragHandle
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.ivDragHandle) != null) {
                missingId = R.id.pagerReactions
                val pager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.pagerReactions)
                if (pager != null) {
                    missingId = R.id.tab_layout
                    val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tab_layout)
                    if (tabLayout != null) {
                        // Assumes the inflated root is a ConstraintLayout; any other root type
                        // fails this cast.
                        return TabPagerBinding(view as ConstraintLayout, pager, tabLayout)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (dialog as BottomSheetDialog).configureBottomSheetBehavior()

        // The message id is required. Without it the sheet has nothing to load, so the run branch
        // dismisses it.
        arguments?.getString("arg_message_id")?.let { messageId ->
            viewModel.fetchReactionsAction(messageId)
            (binding as TabPagerBinding).setupPager(ReactionsPagerAdapter(this, messageId))
        } ?: kotlin.run {
            dismiss()
        }
    }

    private fun BottomSheetDialog.configureBottomSheetBehavior() {
        // design_bottom_sheet is the Material container that holds this fragment's content inside
        // the BottomSheetDialog.
        val bottomSheet = findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams

        // Peek is 70% of the parent's visible height, for example 2250 px gives 1575 px. With no
        // parent fragment it falls back to 520 dp converted to pixels.
        val peekHeight = parentFragment?.let { (it.getScreenHeight() * 0.70).toInt() } ?: 520.systemDpToPx()
        // With a parent the sheet is as tall as its visible height; without one, height and peek
        // are equal, so the collapsed sheet is already fully shown.
        layoutParams.height = parentFragment?.getScreenHeight() ?: peekHeight
        bottomSheet.layoutParams = layoutParams

        bottomSheetBehavior.peekHeight = peekHeight
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    // Visible height of the window without the system bars
    private fun Fragment.getScreenHeight(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and up the window bounds minus system-bar insets give the height, for
            // example 2400 − 100 − 50 = 2250.
            val windowMetrics = requireActivity().windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets.getInsets(WindowInsets.Type.systemBars())
            windowMetrics.bounds.height() - insets.top - insets.bottom
        } else {
            // Below API 30 the insets come from the fragment's attached view; if it has no root
            // insets yet, the raw display height is used.
            val rootWindowInsets = view?.rootWindowInsets
            if (rootWindowInsets != null) {
                val insets = WindowInsetsCompat.toWindowInsetsCompat(rootWindowInsets, view)
                    .getInsets(WindowInsetsCompat.Type.systemBars())
                resources.displayMetrics.heightPixels - insets.top - insets.bottom
            } else {
                resources.displayMetrics.heightPixels
            }
        }


    private fun TabPagerBinding.setupPager(adapter: ReactionsPagerAdapter) {

        // Keeps one page on each side of the current one alive, in addition to the visible page.
        pager.offscreenPageLimit = 1
        pager.adapter = adapter
        (pager.getChildAt(0) as? RecyclerView)?.isNestedScrollingEnabled = false

        // Selection is only forwarded to the view model; the loading work happens where pageState
        // is collected below.
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewModel.pageSelectedAction(position)
            }
        })

        //create tabs
        var tabMediator: TabLayoutMediator? = null
        // The mediator and listener outlive each emission, so the previous ones can be detached
        // and removed before new ones attach; otherwise tabs and listeners would pile up.
        var tabListener: TabSelectionListener? = null
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // filterNotNull skips the empty initial state. collectLatest drops unfinished
                // handling when a newer list arrives.
                viewModel.reactionListState.filterNotNull().collectLatest { reactions ->
                    tabMediator?.detach()
                    tabMediator = TabLayoutMediator((binding as TabPagerBinding).tabLayout, (binding as TabPagerBinding).pager, ReactionTabBinder(reactions.reactionItems, 5, this@ReactionsBottomSheetDialogFragment)).also { it.attach() }

                    tabListener?.let { (binding as TabPagerBinding).tabLayout.removeOnTabSelectedListener(it) }
                    tabListener = TabSelectionListener().also { (binding as TabPagerBinding).tabLayout.addOnTabSelectedListener(it) }
                    // Both lists are replaced in place and the adapter fully refreshed, because
                    // the set of tabs may change entirely.
                    adapter.reactionItems.clear()
                    adapter.allEmojiCodes.clear()
                    adapter.reactionItems.addAll(reactions.reactionItems)
                    adapter.allEmojiCodes.addAll(reactions.reactionEmojiCodes)

                    adapter.notifyDataSetChanged()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.pageState.filterNotNull().collectLatest { page ->
                    reactionJob?.cancel()
                    // Debounce: every page emission cancels the previous pending job and waits 100
                    // ms, so during fast swipes only the last page settled on triggers a load.
                    reactionJob = viewLifecycleOwner.lifecycleScope.launch {
                        delay(100)
                        if (!isActive) return@launch

                        when (page.position) {
                            // Inside run the receiver is the page fragment, so requireArguments
                            // reads that page's own arguments. Page 0 loads users for all emoji
                            // codes only when it has no emoji code.
                            0 -> adapter.getExistingFragment(0)?.run {
                                val emojiCodes = page.allEmojiCodes
                                val messageId = requireArguments().getString("arg_message_id")
                                val emojiCode = requireArguments().getString("arg_emoji_code")
                                if (messageId != null && emojiCode == null) {
                                    viewModel.fetchAllUsersWithReaction(messageId, emojiCodes)
                                }
                            }

                            //if second page or more load users for that reaction
                            else -> {
                                // Later pages load users for one reaction and need both a message
                                // id and an emoji code in their arguments.
                                adapter.getExistingFragment(page.position)?.run {
                                    val pageMessageId = requireArguments().getString("arg_message_id")
                                    val emojiCode = requireArguments().getString("arg_emoji_code")
                                    if (pageMessageId != null && emojiCode != null) {
                                        viewModel.fetchUsersForReaction(pageMessageId, emojiCode)
                                    }
                                }
                            }
                        }

                        // Only the selected page's list keeps nested scrolling, so sheet drags go
                        // to the visible list. The cast requires every page binding to be a
                        // RecyclerTextBinding.
                        repeat(adapter.itemCount) { index ->
                            adapter.getExistingFragment(index)?.let { fragment ->
                                val isSelected = index == page.position
                                (fragment.binding as RecyclerTextBinding).recycler.apply {
                                    isNestedScrollingEnabled = isSelected
                                    if (isSelected) requestLayout()
                                }
                            }
                        }
                    }
                }
            }
        }
        // Dismisses the sheet once an Int result under this key is delivered.
        observeResult<Int>("arg_reaction_page_count") {
            dismiss()
        }
    }
}
