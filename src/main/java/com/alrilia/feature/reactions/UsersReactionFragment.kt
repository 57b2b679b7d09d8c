/*
 * Lists the users who reacted to a message, either for one emoji or, when no emoji code is passed,
 * for every emoji code in the arguments. onViewCreated binds the list and collects the view
 * model's user state while the view exists. It reports each list's size back through a fragment
 * result and then starts the fetch. Tapping a user opens their profile sheet, and a profile change
 * dismisses the enclosing reactions bottom sheet. createBinding builds the binding by hand, and
 * onAttach does injection.
 */
package com.alrilia.feature.reactions

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.alrilia.R
import com.alrilia.core.platform.BaseFragment

import androidx.fragment.app.setFragmentResult
import app.auth.setGone
import app.auth.systemDpToPx
import app.binding.RecyclerTextBinding
import app.profile.ProfileActionListener
import app.text.links.applyNavigationBarPadding
import app.ui.base.BottomSpacingDecoration

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import app.channel.showUserProfileSheet
import reactions.UserReactionAdapter
import reactions.UsersReactionViewModel

class UsersReactionFragment : BaseFragment<ViewBinding>(), ProfileActionListener {

    val viewModel: UsersReactionViewModel by viewModels { viewModelFactory }

    /**
     * Lazy, so one adapter serves the fragment instance across view recreations.
     */
    private val membersAdapter: UserReactionAdapter by lazy {
        UserReactionAdapter { user -> showUserProfileSheet(user.id) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding as RecyclerTextBinding).rvMembers.applyNavigationBarPadding(requireActivity())
        val messageId = requireArguments().getString("arg_message_id")
        val emojiCode = requireArguments().getString("arg_emoji_code")
        (binding as RecyclerTextBinding).tvEmojiCode.text = emojiCode
        (binding as RecyclerTextBinding).rvMembers.run {
            adapter = membersAdapter
            // Adds the spacing decoration only once, so a repeated setup does not double the
            // bottom spacing.
            if (itemDecorationCount == 0) addItemDecoration(BottomSpacingDecoration())
        }
        val usersFlow = viewModel.usersState.asStateFlow()
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                usersFlow.collectLatest {
                    membersAdapter.submitList(it)
                    // Each emission sends a Pair of the emoji code and the list size (0 when the
                    // list is null), using the same string as request key and bundle key.
                    setFragmentResult(
                        "arg_reaction_page_count",
                        Bundle().apply { putSerializable("arg_reaction_page_count", emojiCode to it.orEmpty().size) }
                    )
                }
            }
        }
        // With both arguments, only this emoji's users load and the header stays, with 4dp top
        // padding. With only a message id, the header is hidden, the padding becomes 16dp and
        // users for all listed codes are fetched. Without a message id nothing is fetched.
        if (messageId != null && emojiCode != null) {
            (binding as RecyclerTextBinding).rvMembers.run {
                setPadding(paddingLeft, 4.systemDpToPx(), paddingRight, paddingBottom)
            }
            viewModel.fetchUsersForReaction(messageId, emojiCode)
        } else if (messageId != null) {
            (binding as RecyclerTextBinding).tvEmojiCode.setGone()
            (binding as RecyclerTextBinding).rvMembers.run {
                setPadding(paddingLeft, 16.systemDpToPx(), paddingRight, paddingBottom)
            }
            val allEmojiCodes =
                when {
                    // API 33 added the typed getSerializable; older versions use the untyped call
                    // with a safe cast, and a missing argument becomes an empty list below.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> requireArguments().getSerializable("arg_all_emoji_codes", ArrayList::class.java)
                    else -> requireArguments()
                        .getSerializable("arg_all_emoji_codes") as? ArrayList<*>
                } as ArrayList<String>?
            val usersViewModel = viewModel
            usersViewModel.viewModelScope.launch(Dispatchers.IO) {
                usersViewModel.fetchAllUsersWithReaction(messageId, allEmojiCodes.orEmpty())
            }
        }
    }

    override fun onProfileChanged() {
        (parentFragment as? ReactionsBottomSheetDialogFragment)?.dismiss()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.dialog_fragment_reactions_users, container, false)
        // Tracks the view being looked up, so the exception names the first one that is missing.
        var missingId = R.id.rvMembers
        val rvMembers = ViewBindings.findChildViewById(view, R.id.rvMembers) as RecyclerView?
        if (rvMembers != null) {
            missingId = R.id.tvEmojiCode
            val tvEmojiCode = ViewBindings.findChildViewById(view, R.id.tvEmojiCode) as TextView?
            if (tvEmojiCode != null) {
                return RecyclerTextBinding(view as ConstraintLayout, rvMembers, tvEmojiCode)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        component.inject(this)
    }

    companion object {
        const val DEFAULT_PAGE = 0
    }
}
