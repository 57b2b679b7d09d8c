/*
 * Shows the search filter list and reacts to the view model's query events. The view binding is
 * built by hand from the layout. The adapter gets three click callbacks that each receive this
 * fragment. The view model's items are fed into the adapter. Injection in onAttach must run before
 * onViewCreated, because the adapter is built with the injected text formatter.
 */
package com.alrilia.feature.search.filters

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.feature.initial.SplashActivity
import app.ui.common2.ItemSpacingDecoration
import app.ui.binding.ListLayoutBinding
import app.ui.observeLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.richtext2.RichTextEditor
import app.di.factories.FilterChipClickHandler
import app.di.factories.FilterQueryObserver
import app.di.factories.FiltersViewModel
import app.di.factories.SearchFilterAdapter
import app.di.factories.SearchQueryNavigator

class FiltersFragment : BaseFragment<ViewBinding>() {
    /**
     * Set only in onViewCreated, so reading filtersViewModel before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: FiltersViewModel

    /** The screen's view model, for the activity and the list callbacks. */
    val filtersViewModel: FiltersViewModel get() = viewModel

    /**
     * A new adapter is built for each view, so an old RecyclerView never keeps the adapter of a
     * newer one.
     */
    private lateinit var filterAdapter: SearchFilterAdapter

    @Inject lateinit var textFormatter: RichTextEditor

    override fun onAttach(context: Context) {
        super.onAttach(context)
        component.inject(this)
    }

    /**
     * The view is inflated without being attached to the container, because the fragment manager
     * adds it. A missing recycler view fails here with a named resource, not later. The root must
     * be a ConstraintLayout or the cast throws.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_filters, container, false)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view_filters)
        if (recyclerView == null) {
            val resourceName = view.resources.getResourceName(R.id.recycler_view_filters)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return ListLayoutBinding(view as ConstraintLayout, recyclerView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        filterAdapter = SearchFilterAdapter(textFormatter).apply {
            onRecentClick = FilterQueryObserver(this@FiltersFragment)
            onQueryClick = SearchQueryNavigator(this@FiltersFragment)
            onFilterClick = FilterChipClickHandler(this@FiltersFragment)
        }

        (binding!! as ListLayoutBinding).list.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // Any decoration already present skips this step, so spacing is never added twice to
            // the same list.
            if (itemDecorationCount == 0) {
                addItemDecoration(ItemSpacingDecoration())
            }

            adapter = filterAdapter
        }

        // The view model is scoped to this fragment and outlives a recreated view, while the
        // adapter is new each time, so the items are observed again on each view.
        viewModel = ViewModelProvider(this, viewModelFactory).get(FiltersViewModel::class.java).apply {

            // Each update of items is handed to the adapter's submitList.
            this@FiltersFragment.observeLiveData(items, filterAdapter::submitList)
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection starts once the view lifecycle reaches CREATED and is cancelled when
                // the view is destroyed. This keeps requireContext below from running after the
                // fragment has detached.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // Each event restarts the app from the splash screen in a fresh task
                    queryEvents.collectLatest {
                        val c = requireContext()
                        val intent = Intent(c, SplashActivity::class.java)
                        // CLEAR_TASK needs NEW_TASK to take effect; together they drop every
                        // activity of the current task, so Back cannot return here.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        c.startActivity(intent)
                    }
                }
            }
        }
    }

    companion object
}
