/*
 * Shows a searchable grid of GIFs and passes the picked URL up to the parent fragment, if that
 * parent implements GifsFragmentCallback. Each edit of the search field goes to the view model's
 * searchGif. The view model's results flow feeds the adapter, and its requests flow brings the
 * grid back into view. The text watcher is added in onStart and removed in onStop, so edits made
 * while the fragment is stopped send no searches. The grid's bottom padding is worked out in
 * onViewCreated from the system bar sizes.
 */
package com.alrilia.feature.emoji_and_gifs.gifs.ui

import android.content.Context
import android.graphics.Insets
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowMetrics
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import com.alrilia.core.platform.BaseFragment
import app.ui.base.RetryLoadStateAdapter
import common.SimpleTextWatcher
import app.annotations2.ConnectedObserver
import app.annotations2.NetworkStatusMonitor
import com.alrilia.databinding.FragmentGifsBinding
import app.ui.hide
import app.ui.hideKeyboard
import extensions.onKeyEnter
import app.ui.show
import app.auth.showKeyboard
import app.ui.dpToPxFromSystem
import app.gifs2.GifAdapter
import app.gifs2.GifsViewModel
import app.gifs2.GridSpacingItemDecoration
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class GifsFragment : BaseFragment<ViewBinding>() {

    private val viewModel: GifsViewModel by viewModels { viewModelFactory }

    /**
     * Created on first use. A tap forwards the URL through gifsCallback, and it is dropped when
     * that is null.
     */
    private val gifsAdapter by lazy {
        GifAdapter { url ->
            gifsCallback?.onGifSelected(url)
        }
    }

    /**
     * The footer's retry action calls retry on gifsAdapter.
     */
    private val loadStateAdapterDelegate by lazy {
        RetryLoadStateAdapter { gifsAdapter.retry() }
    }

    /**
     * The combined adapter built here is the one set on the RecyclerView. The span lookup reads
     * the item counts of both parts.
     */
    private val gifsWithFooterAdapter by lazy {
        gifsAdapter.withLoadStateFooter(loadStateAdapterDelegate)
    }

    private val searchTextWatcher = object : SimpleTextWatcher() {
        // A null editable is skipped. Otherwise every change, including clearing the field, sends
        // the full current text to searchGif.
        override fun afterTextChanged(editable: Editable?) {
            editable?.let { searchText ->
                viewModel.searchGif(searchText.toString())
            }
        }
    }

    /**
     * Looked up again on each read, so it follows the current parent. It is null when there is no
     * parent or the parent does not implement the interface.
     */
    private val gifsCallback: GifsFragmentCallback?
        get() = parentFragment as? GifsFragmentCallback

    @Inject
    lateinit var connectivity: NetworkStatusMonitor

    /**
     * Read in onStart, so it must be set before the fragment starts to bring up the keyboard.
     */
    var focusSearchOnStart: Boolean = false

    /**
     * Kept in step with the search field by the focus listener set in onViewCreated.
     */
    var focused: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fills connectivity. This has to happen here, before onViewCreated reads it.
        component.inject(this)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        // The view is inflated as FragmentGifsBinding. Every later cast of binding relies on that.
        return FragmentGifsBinding.inflate(inflater, parent, false)
    }

    override fun onStart() {
        super.onStart()
        with(binding as FragmentGifsBinding) {
            etSearchGifs.addTextChangedListener(searchTextWatcher)
            if (focusSearchOnStart) {
                etSearchGifs.showKeyboard()
            }
            rvGifs.requestLayout()
        }
    }

    override fun onStop() {
        super.onStop()
        with(binding as FragmentGifsBinding) {
            etSearchGifs.removeTextChangedListener(searchTextWatcher)
        }
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        connectivity.state.observe(viewLifecycleOwner, ConnectedObserver {})

        val navigationActivity = requireActivity()
        // From API 30 the height comes from the window's current metrics. Before that it comes
        // from the decor view's root insets. When those are null, it falls back to the system
        // dimension resource, and to 0 if the resource isn't found.
        val navigationBarHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val currentWindowMetrics: WindowMetrics = navigationActivity.windowManager.currentWindowMetrics
            val insets: Insets =
                currentWindowMetrics.windowInsets.getInsets(WindowInsets.Type.navigationBars())
            insets.bottom
        } else {
            val decorView = navigationActivity.window.decorView
            if (decorView.rootWindowInsets != null) {
                WindowInsetsCompat.toWindowInsetsCompat(decorView.rootWindowInsets, decorView)
                    .getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            } else {
                val identifier = navigationActivity.resources
                    .getIdentifier("navigation_bar_height", "dimen", "android")
                if (identifier > 0) navigationActivity.resources.getDimensionPixelSize(identifier) else 0
            }
        }
        val statusActivity = requireActivity()
        val statusBarHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val currentWindowMetrics: WindowMetrics = statusActivity.windowManager.currentWindowMetrics
            val insets: Insets =
                currentWindowMetrics.windowInsets.getInsets(WindowInsets.Type.statusBars())
            insets.top
        } else {
            val decorView = statusActivity.window.decorView
            if (decorView.rootWindowInsets != null) {
                WindowInsetsCompat.toWindowInsetsCompat(decorView.rootWindowInsets, decorView)
                    .getInsets(WindowInsetsCompat.Type.statusBars()).top
            } else {
                val identifier = statusActivity.resources
                    .getIdentifier("status_bar_height", "dimen", "android")
                if (identifier > 0) statusActivity.resources.getDimensionPixelSize(identifier) else 0
            }
        }
        // Integer division halves the status bar height. For example, a 48 px navigation bar and a
        // 25 px status bar give 48 + 12 = 60 px.
        val bottomPadding = navigationBarHeight + statusBarHeight / 2
        with(binding as FragmentGifsBinding) {
            rvGifs.setPadding(
                rvGifs.paddingLeft,
                rvGifs.paddingTop,
                rvGifs.paddingRight,
                bottomPadding
            )

            rvGifs.layoutManager = GridLayoutManager(requireContext(), 3).apply {
                // The load state footer spans the full row
                this.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Positions below gifsAdapter.itemCount are GIF cells one column wide. For
                    // example, with 30 GIFs and a footer shown, position 30 takes all 3 columns.
                    override fun getSpanSize(position: Int): Int {
                        return if ((position == gifsAdapter.itemCount) &&
                            loadStateAdapterDelegate.itemCount > 0
                        ) {
                            3
                        } else {
                            1
                        }
                    }
                }
            }
            rvGifs.addItemDecoration(
                GridSpacingItemDecoration(
                    dpToPxFromSystem(8),
                    dpToPxFromSystem(6)
                )
            )
            // Item change animations are turned off for the grid.
            rvGifs.itemAnimator = null
            rvGifs.adapter = gifsWithFooterAdapter

            val results = viewModel.results
            // Collection runs while the view lifecycle is at least CREATED, so it goes on while
            // the fragment is stopped. collectLatest cancels an unfinished submitData when newer
            // data arrives.
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    results.collectLatest {
                        gifsAdapter.submitData(it)
                    }
                }
            }
            val requests = viewModel.requests
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // The emitted value is ignored. Each emission only shows the grid and hides
                    // the no-result view.
                    requests.collectLatest {
                        rvGifs.show()
                        gifsNoResult.hide()
                    }
                }
            }

            // Enter only hides the keyboard, since the watcher has already sent the search text.
            etSearchGifs.onKeyEnter {
                etSearchGifs.hideKeyboard()
            }

            etSearchGifs.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                focused = hasFocus
            }
        }

    }

    override fun onDestroyView() {
        // The footer adapter outlives the view; detaching it lets the old list go.
        (binding as FragmentGifsBinding).rvGifs.adapter = null
        super.onDestroyView()
    }

}
