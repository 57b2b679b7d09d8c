/*
 * Lists workspaces for the share flow and lets the user pick one. createBinding builds the binding
 * by hand, and onAttach injects dependencies. onViewCreated wires the toolbar back action, gets
 * the activity-wide ShareViewModel and installs a new adapter on each emission of its workspace
 * source. That adapter calls onWorkspaceSelected, which stores the choice in the view model and
 * leaves the screen.
 */
package com.alrilia.feature.share.workspace

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.ui.binding.ToolbarRecyclerBinding
import com.google.android.material.appbar.MaterialToolbar
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.feature.workspace.Workspace
import share.flow.ShareViewModel
import app.workspace.chooser.WorkspaceSelectListener
import app.workspace.chooser.WorkspaceAdapter

class ChooseWorkspaceFragment : BaseFragment<ViewBinding>(), WorkspaceSelectListener {

    /**
     * Assigned only in onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var shareViewModel: ShareViewModel

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * Checks rvWorkspaces, topAppBar and vToolbarShadow in that order and stops at the first one
     * missing. The shadow view is only checked, not kept in the binding, and the root is cast to
     * ConstraintLayout.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_choose_workspace, container, false)
        // Tracks the id of the child view currently being looked up, for the error message.
        var id = R.id.rvWorkspaces
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvWorkspaces)
        if (recyclerView != null) {
            id = R.id.topAppBar
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.topAppBar)
            if (toolbar != null) {
                id = R.id.vToolbarShadow
                if (ViewBindings.findChildViewById<View>(view, R.id.vToolbarShadow) != null) {
                    return ToolbarRecyclerBinding(view as ConstraintLayout, recyclerView, toolbar)
                }
            }
        }
        // id still holds the failed lookup's id, so the message names the first missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs in onAttach, before any view exists, so it is done by the time
        // onViewCreated runs.
        component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding!! as ToolbarRecyclerBinding).toolbar.setNavigationOnClickListener(
            // Back is dispatched only when the activity exists; otherwise the click has no effect.
            { activity?.onBackPressedDispatcher?.onBackPressed() }
        )

        // Scoped to the activity, so its other fragments share this instance and see the
        // selection.
        val viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(ShareViewModel::class.java)
        // Observation follows the view lifecycle and ends when the view is destroyed; a null list
        // is ignored.
        viewModel.workspaceSource.asLiveData().observe(viewLifecycleOwner, Observer { workspaces ->
            workspaces?.let {
                (binding!! as ToolbarRecyclerBinding).recyclerView.adapter = WorkspaceAdapter(workspaces, this)
            }
        })
        shareViewModel = viewModel
    }

    override fun onWorkspaceSelected(workspace: Workspace) {
        shareViewModel.selectWorkspace(workspace)
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

}
