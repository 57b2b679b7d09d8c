/*
 * Shows a dialog listing the members of one user group, whose id comes from the navigation
 * arguments. onAttach injects dependencies, onCreate sets the dialog theme, createBinding inflates
 * and checks the layout, and onViewCreated wires the toolbar, member list and search box to the
 * view model. The group id is pushed into memberQuery and trimmed search text into userGroupQuery,
 * while two collectors render selectedUserGroup into the header and members into the list. Tapping
 * a member opens a profile sheet, and a refresh from that profile dismisses this dialog.
 */
package com.alrilia.feature.usergroup

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import binding.FragmentUserGroupDialogBinding
import app.channel.showUserProfileSheet
import com.google.android.material.appbar.MaterialToolbar
import com.alrilia.R
import com.alrilia.core.platform.BaseDialogFragment
import com.alrilia.feature.custom_views.EditTextContainerView
import app.ui.common2.SearchTextWatcher
import emoji.EmojiRepository
import app.entity.UserGroupEntity
import javax.inject.Inject
import kotlinx.coroutines.launch
import members.MembersAdapter
import app.profile.ProfileRefreshListener
import app.userGroup.args.UserGroupDialogArgs
import app.usergroup.UserGroupViewModel

class UserGroupDialogFragment : BaseDialogFragment<FragmentUserGroupDialogBinding>(), ProfileRefreshListener {
    private val navArgs: UserGroupDialogArgs by navArgs()

    @Inject lateinit var emojisRepository: EmojiRepository

    lateinit var viewModel: UserGroupViewModel

    /**
     * Lazy, so emojisRepository, which is injected in onAttach, is set before the first access in
     * onViewCreated; a member tap opens that member's profile sheet by id.
     */
    private val emojiAdapter: MembersAdapter by lazy {
        MembersAdapter(emojisRepository) { member ->
            showUserProfileSheet(userId = member.id)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.topAppBar.setNavigationOnClickListener { dismiss() }

        binding.rvMembers.adapter = emojiAdapter

        val searchWatcher = object : SearchTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                // Trimmed, so padded input such as "  dev " queries as "dev".
                val inputText = editable.toString().trim()
                viewModel.userGroupQuery.value = inputText
            }
        }

        binding.etSearch.addTextWatcher(searchWatcher)

        viewModel = ViewModelProvider(this, viewModelFactory)[UserGroupViewModel::class.java]

        val userGroupId = navArgs.userGroupId

        // The group id reaches the view model through memberQuery, which is set after viewModel is
        // assigned above.
        viewModel.memberQuery.value = userGroupId

        viewLifecycleOwner.lifecycleScope.launch {
            // Each collector runs while the view lifecycle is at least CREATED and is cancelled
            // when the view is destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.selectedUserGroup.collect { userGroup ->
                    setUserGroupData(userGroup)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.members
                    .collect { members ->
                        emojiAdapter.submitList(members)
                    }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs in onCreate, before the dialog is built, so the theme applies to it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_Dialog)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentUserGroupDialogBinding {
        val view = inflater.inflate(R.layout.fragment_user_group_dialog, container, false)
        // Tracks the view id to report if a required child view is missing
        var missingId = R.id.etSearch
        // Views are looked up in order, and missingId is advanced before each lookup, so a failed
        // lookup reports its own id; if rvMembers is absent, the message names rvMembers.
        val etSearch = ViewBindings.findChildViewById<EditTextContainerView>(view, R.id.etSearch)
        if (etSearch != null) {
            missingId = R.id.rvMembers
            val rvMembers = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvMembers)
            if (rvMembers != null) {
                missingId = R.id.topAppBar
                val topAppBar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.topAppBar)
                if (topAppBar != null) {
                    missingId = R.id.tvDeactivated
                    val tvDeactivated = ViewBindings.findChildViewById<TextView>(view, R.id.tvDeactivated)
                    if (tvDeactivated != null) {
                        // The cast throws if the layout root is not a LinearLayout.
                        return FragmentUserGroupDialogBinding(view as LinearLayout, etSearch, rvMembers, topAppBar, tvDeactivated)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Sets the user group data on the UI.
     *
     * @param userGroup The user group data to be displayed.
     */
    private fun setUserGroupData(userGroup: UserGroupEntity) {
        // Set the title of the top app bar to the user group's handle. (starting with @)
        binding.topAppBar.title = "@${userGroup.handle}"

        // Exactly one state is visible: an active group shows search and members, and a
        // deactivated one shows only tvDeactivated.
        val isActive = !userGroup.deactivated

        binding.etSearch.isVisible = isActive
        binding.rvMembers.isVisible = isActive

        binding.tvDeactivated.isVisible = !isActive
    }

    /** A profile opened from this list acted on its user (e.g. opened a conversation): this list closes too. */
    override fun onRefresh() {
        dismiss()
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must come before onViewCreated, whose adapter access needs emojisRepository.
        component.inject(this)
    }
}
