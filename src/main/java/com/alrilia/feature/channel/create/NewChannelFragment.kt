/*
 * Runs the screen for creating a channel: the user types a name, the switch picks public or
 * private, and the create button sends both to the view model. A text watcher checks the name on
 * every edit and enables the button only when the name is valid and the workspace permits the
 * chosen type. A permissions flow from the view model can force the switch to one type and lock
 * it. After a create, the view model's event flow supplies an id used to navigate to adding
 * members, and failures come back as errors on the name field. The binding is built by hand,
 * checking each required child view.
 */
package com.alrilia.feature.channel.create

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import app.channel.update.ChannelType
import app.channel.create.ChannelBrowserArgs
import app.channel.create.LowercaseDashFilter
import app.channel.create.NewChannelCheckedListener
import app.channel.create.NewChannelToAddMemberArgs
import app.channel.create.NewChannelViewModel
import app.channel.create.canCreatePrivate
import app.channel.create.canCreatePublic
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.materialswitch.MaterialSwitch
import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.core.platform.BaseFragment
import com.alrilia.feature.custom_views.EditTextContainerView
import app.ui.common2.SearchTextWatcher
import com.alrilia.databinding.FragmentNewChannelBinding
import app.entity.MemberRole
import app.ui.blockTouch
import app.ui.observeLiveData
import java.util.regex.Pattern
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.channels.navigateIfPresent

class NewChannelFragment : BaseFragment<FragmentNewChannelBinding>() {

    /**
     * Provides channelBrowserSectionId, which is passed along with every create request.
     */
    private val args by navArgs<ChannelBrowserArgs>()

    /**
     * The factory comes from injection in onAttach, so this lazy delegate must not be read before
     * then.
     */
    private val viewModel by viewModels<NewChannelViewModel> { viewModelFactory }

    private val textWatcher = object : SearchTextWatcher() {
        // A valid name clears the error, and the button then depends only on canSubmit. An invalid
        // name shows the helper text and always disables the button.
        override fun afterTextChanged(s: Editable?) {
            if (isNameValid()) {
                binding.etChannelName.resetLabel()
                binding.btnCreate.isEnabled = canSubmit()
            } else {
                binding.etChannelName.setError(getString(R.string.channel_name_helper))
                binding.btnCreate.isEnabled = false
            }
        }
    }

    override fun onStart() {
        super.onStart()
        binding.etChannelName.apply {
            // onViewCreated has already added this watcher once, so it is removed before being
            // added again.
            removeTextWatcher(textWatcher)
            addTextWatcher(textWatcher)
        }
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the addTextWatcher call in onStart.
        binding.etChannelName.removeTextWatcher(textWatcher)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.topAppBar.setNavigationOnClickListener { findNavController().navigateUp() }
        binding.btnCreate.setOnClickListener {
            // A checked switch means public. The view model receives the enum's type value, not
            // the enum itself.
            val type = (if (binding.switchChannelType.isChecked) ChannelType.Public else ChannelType.Private).type
            viewModel.createChannel(binding.etChannelName.text, type, args.channelBrowserSectionId)
        }
        // Multi-channel guests get no type options, only an info text, and their switch starts
        // unchecked (private). Everyone else starts on public.
        val isNotGuest = !workspaceContext.hasRole(MemberRole.GUEST_MULTI_CHANNEL)
        binding.groupPublicPrivateOptions.visibility = if (isNotGuest) View.VISIBLE else View.GONE
        binding.tvGuestUserInfo.visibility = if (isNotGuest) View.GONE else View.VISIBLE
        binding.switchChannelType.apply {
            blockTouch()
            setOnCheckedChangeListener(NewChannelCheckedListener(this@NewChannelFragment))
            // This is set after the listener is attached, so any change of state made here reaches
            // the listener.
            isChecked = isNotGuest
        }
        binding.etChannelName.apply {
            addTextWatcher(textWatcher)
            addInputFilter(LowercaseDashFilter())
        }
        val workspacePermissions = viewModel.workspacePermissions
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // If only private is allowed, the labels and switch are forced to private. If
                // private is not allowed, they are forced to public, even when public is not
                // allowed either. If both are allowed, the user's choice stays. For example, with
                // no private and no public permission, the switch shows public, is not clickable,
                // and canSubmit returns false, so the button is disabled.
                workspacePermissions.collectLatest { permissions ->
                    binding.switchChannelType.apply {
                        when {
                            permissions.canCreatePrivate() && permissions.canCreatePublic().not() -> {
                                updateChannelTypeUi(false)
                                isChecked = false
                            }
                            permissions.canCreatePrivate().not() -> {
                                updateChannelTypeUi(true)
                                isChecked = true
                            }
                        }
                        isClickable = permissions.canCreatePublic() && permissions.canCreatePrivate()
                        // canSubmit reads viewModel.currentWorkspace rather than the permissions
                        // just collected.
                        binding.btnCreate.isEnabled = canSubmit() && isNameValid()
                    }
                }
            }
        }
        val permissionsEvents = viewModel.permissionsEvents
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Each emitted id triggers one navigation. collectLatest drops the handling of an
                // earlier id if a newer one arrives first.
                permissionsEvents.collectLatest { id ->
                    findNavController().navigateIfPresent(NewChannelToAddMemberArgs(id), null)
                }
            }
        }
        observeLiveData(viewModel.failures) { handleFailure(it) }
    }

    override fun handleFailure(failure: Failure?) {
        // Timeouts show a fixed invalid-name message, and server errors show their own message.
        // Both appear on the name field instead of going through the base handling.
        when (failure) {
            is Failure.TimeoutFailure -> binding.etChannelName.setError(
                getString(R.string.invalid_channel_name))
            is Failure.ServerErrorWithMessage -> binding.etChannelName.setError(failure.message)
            else -> super.handleFailure(failure)
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentNewChannelBinding {
        val view = inflater.inflate(
            R.layout.fragment_new_channel,
            parent,
            false
        )
        // Every required child is looked up in turn; the id of the first missing one is reported.
        var missingId = R.id.barrierChannelType
        // The barrier and the divider are only checked for presence. Neither is passed to the
        // binding.
        if (ViewBindings.findChildViewById<Barrier>(view, R.id.barrierChannelType) != null) {
            missingId = R.id.btnCreate
            val btnCreate = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btnCreate)
            if (btnCreate != null) {
                missingId = R.id.etChannelName
                val etChannelName = ViewBindings.findChildViewById<EditTextContainerView>(view, R.id.etChannelName)
                if (etChannelName != null) {
                    missingId = R.id.groupPublicPrivateOptions
                    val groupPublicPrivateOptions = ViewBindings.findChildViewById<Group>(view, R.id.groupPublicPrivateOptions)
                    if (groupPublicPrivateOptions != null) {
                        missingId = R.id.switchChannelType
                        val switchChannelType = ViewBindings.findChildViewById<MaterialSwitch>(view, R.id.switchChannelType)
                        if (switchChannelType != null) {
                            missingId = R.id.topAppBar
                            val topAppBar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.topAppBar)
                            if (topAppBar != null) {
                                missingId = R.id.tvChannelTypeDescription
                                val tvChannelTypeDescription = ViewBindings.findChildViewById<TextView>(view, R.id.tvChannelTypeDescription)
                                if (tvChannelTypeDescription != null) {
                                    missingId = R.id.tvChannelTypeTitle
                                    val tvChannelTypeTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvChannelTypeTitle)
                                    if (tvChannelTypeTitle != null) {
                                        missingId = R.id.tvGuestUserInfo
                                        val tvGuestUserInfo = ViewBindings.findChildViewById<TextView>(view, R.id.tvGuestUserInfo)
                                        if (tvGuestUserInfo != null) {
                                            missingId = R.id.vDivider
                                            if (ViewBindings.findChildViewById<View>(view, R.id.vDivider) != null) {
                                                // The root view is cast to ConstraintLayout, so a
                                                // layout with any other root type fails here with a
                                                // ClassCastException.
                                                return FragmentNewChannelBinding(
                                                    view as ConstraintLayout,
                                                    btnCreate,
                                                    etChannelName,
                                                    groupPublicPrivateOptions,
                                                    switchChannelType,
                                                    topAppBar,
                                                    tvChannelTypeDescription,
                                                    tvChannelTypeTitle,
                                                    tvGuestUserInfo
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The resource name, not the raw number, goes into the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    private fun isNameValid(): Boolean {
        val text = binding.etChannelName.text
        // This allows 1 to 80 characters of Unicode lowercase letters, digits, underscore or
        // hyphen. "team-1" matches. "Team" fails on the capital letter, and an 81-character name
        // fails on length.
        val pattern = "^[\\p{Ll}0-9_-]{1,80}\$"
        return text.isNotEmpty() && Pattern.compile(pattern).matcher(text).matches()
    }

    private fun canSubmit(): Boolean {
        // The same switch meaning as the create click applies here: checked is public, so each
        // state needs its own workspace permission.
        val isPublic = binding.switchChannelType.isChecked
        return (isPublic && viewModel.currentWorkspace.canCreatePublic()) || (!isPublic &&
            viewModel.currentWorkspace.canCreatePrivate())
    }

    /**
     * This only changes the title and description texts. Callers set the switch state separately.
     */
    fun updateChannelTypeUi(isPublic: Boolean) {
        if (isPublic) {
            binding.tvChannelTypeTitle.text = getString(R.string.channel_type_public)
            binding.tvChannelTypeDescription.text = getString(R.string.channel_type_public_description)
        } else {
            binding.tvChannelTypeTitle.text = getString(R.string.channel_type_private)
            binding.tvChannelTypeDescription.text = getString(R.string.channel_type_private_description)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens here so that viewModelFactory is ready before onViewCreated first
        // reads viewModel.
        component.inject(this)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
