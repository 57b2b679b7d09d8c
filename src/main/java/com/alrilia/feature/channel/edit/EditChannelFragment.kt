/*
 * Lets a user rename a channel and edit its description. On view creation the fragment passes the
 * channel id to its view model and fills both fields once from the first non-null state. It also
 * wires a Save button that validates the name, disables itself and picks either a rename or a
 * description-only update. SaveResultHandler receives the outcome, closing the screen on success
 * or re-enabling Save with a toast on failure. createBinding builds the view binding by hand and
 * fails fast when a required view is missing from the layout.
 */
package com.alrilia.feature.channel.edit

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.feature.custom_views.EditTextContainerView
import app.ui.common2.SearchTextWatcher
import app.channel.create.LowercaseDashFilter
import com.alrilia.databinding.FragmentEditChannelBinding
import app.ui.clicks.EditChannelViewModel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class EditChannelFragment : BaseFragment<FragmentEditChannelBinding>() {
    /**
     * Set only when a channel id is present; the Save listener that reads it is registered in the
     * same branch.
     */
    lateinit var viewModel: EditChannelViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.topAppBar.setNavigationOnClickListener {
            // If the fragment has no activity, the click does nothing.
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        val channelId = arguments?.getString("channelId")
        if (channelId != null) {
            // Initialize ViewModel
            viewModel = ViewModelProvider(this, viewModelFactory)[EditChannelViewModel::class.java]
            // Hands the channel id to the view model through its events flow before the state is
            // collected below.
            viewModel.events.tryEmit(channelId)

            viewLifecycleOwner.lifecycleScope.launch {
                // Only the first non-null state fills the fields, so later state emissions never
                // overwrite text the user is typing; the collection stops with the view lifecycle.
                viewModel.state.filterNotNull().first()
                    .also { state ->
                        binding.etChannelName.isVisible = workspaceContext.isOwnerOrAdministrator() || state.isActiveUserCreator
                        binding.etChannelName.text = state.name
                        binding.etChannelDescription.text = state.description
                    }
            }

            // Editing either field clears an earlier invalid-name error by resetting the name
            // label and restoring its helper text.
            val textWatcher = object : SearchTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    binding.etChannelName.resetLabel()
                    binding.etChannelName.setHelperText(getString(R.string.channel_name_helper))
                }
            }
            binding.etChannelName.addTextWatcher(textWatcher)
            binding.etChannelDescription.addTextWatcher(textWatcher)
            binding.etChannelName.addInputFilter(LowercaseDashFilter())

            binding.btnSave.setOnClickListener {
                // The name must be 1 to 80 lowercase letters from any script, digits, underscores
                // or hyphens. "team_2" passes, and "Team" fails on the capital.
                if (!Regex("^[\\p{Ll}0-9_-]{1,80}$").matches(binding.etChannelName.text)) {
                    binding.etChannelName.setError(getString(R.string.invalid_channel_name))
                    return@setOnClickListener
                }
                // Blocks repeated saves while a request runs; a failed validation above returns
                // before this, leaving the button enabled.
                binding.btnSave.isEnabled = false
                val name = binding.etChannelName.text.trim()
                val description = binding.etChannelDescription.text.trim()
                val saveHandler = SaveResultHandler(this)
                // Null when no state has arrived yet, which is reported as a failed save.
                val item = viewModel.state.value
                // For state name "general", typing "general-2" calls updateName, while keeping
                // "general" calls updateDescription only.
                when {
                    item == null -> saveHandler(false)
                    // A renamed channel is updated first; the description is saved after the
                    // rename succeeds.
                    name != item.name -> viewModel.updateName(item, name, description, saveHandler)
                    else -> viewModel.updateDescription(item, description, saveHandler)
                }
            }
        } else {
            // Without a channel id the screen closes at once, and only the navigation listener has
            // been set.
            getActivity()?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    /**
     * Inflates without attaching to the container and checks each required view in order: btnSave,
     * etChannelDescription, etChannelName, topAppBar, then vToolbarShadow, which must exist even
     * though the binding does not keep it.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentEditChannelBinding {
        val view = inflater.inflate(R.layout.fragment_edit_channel, container, false)
        // Tracks the first required child view that could not be found
        var missingId = R.id.btnSave
        val btnSave = ViewBindings.findChildViewById<Button>(view, R.id.btnSave)
        if (btnSave != null) {
            missingId = R.id.etChannelDescription
            val etChannelDescription =
                ViewBindings.findChildViewById<EditTextContainerView>(view, R.id.etChannelDescription)
            if (etChannelDescription != null) {
                missingId = R.id.etChannelName
                val etChannelName = ViewBindings.findChildViewById<EditTextContainerView>(view, R.id.etChannelName)
                if (etChannelName != null) {
                    missingId = R.id.topAppBar
                    val topAppBar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.topAppBar)
                    if (topAppBar != null) {
                        missingId = R.id.vToolbarShadow
                        if (ViewBindings.findChildViewById<View>(view, R.id.vToolbarShadow) != null) {
                            return FragmentEditChannelBinding(
                                view as ConstraintLayout,
                                btnSave,
                                etChannelDescription,
                                etChannelName,
                                topAppBar
                            )
                        }
                    }
                }
            }
        }
        // Reports the resource name of the first missing view, for example
        // "com.alrilia:id/btnSave".
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens at attach, which precedes onViewCreated, where viewModelFactory is
        // used.
        component.inject(this)
    }

    // Closes the screen on a successful save, otherwise re-enables saving and shows an error
    class SaveResultHandler(private val fragment: EditChannelFragment) : (Boolean) -> Unit {
        override fun invoke(success: Boolean) {
            // With the fragment detached the result is dropped, so Save stays disabled and no
            // toast appears.
            fragment.getActivity()?.let { context ->
                if (success) {
                    context.onBackPressedDispatcher.onBackPressed()
                } else {
                    fragment.binding.btnSave.isEnabled = true
                    Toast.makeText(
                        context,
                        R.string.something_went_wrong,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
