/*
 * Shows a searchable list of options for the dynamic select menu passed in the navigation
 * arguments, and sends the picked option back as a block interaction. Each search, first from the
 * field's current text and then from debounced edits, asks the view model for options and shows
 * the progress bar. Results arrive on triggerResults and fill either the grouped list or the flat
 * list. A pick may first go through a confirm dialog, and a true actionCompleted value finishes
 * the hosting activity.
 */
package com.alrilia.feature.conversation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import app.conversation.actions.DynamicSelectMenuFragmentArgs
import com.alrilia.core.platform.BaseFragment
import com.alrilia.feature.conversation.data.blocks.BlockDynamicSelectMenu
import com.alrilia.feature.conversation.data.blocks.Option
import com.alrilia.databinding.FragmentDynamicSelectMenuBinding
import app.ui.observeLiveData
import app.auth.setGone
import app.ui.show
import app.ui.showConfirmDialog
import extensions.textChanges
import ui.insets.InsetsHelper
import conversation.integrations.IntegrationsViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.conversation.blocks.OptionAdapter
import app.conversation.blocks.OptionGroupAdapter
import app.conversation.blocks.OptionSelectListener

class DynamicSelectMenuFragment : BaseFragment<ViewBinding>(), OptionSelectListener {

    val viewModel: IntegrationsViewModel by viewModels { viewModelFactory }
    val args: DynamicSelectMenuFragmentArgs by navArgs()
    /**
     * This OptionGroupAdapter feeds the grouped list rvSelectMenuOptionsGroup; this fragment
     * receives its selection callbacks.
     */
    val optionsAdapter = OptionGroupAdapter(this)
    /**
     * This OptionAdapter feeds the flat list rvSelectMenuOptions.
     */
    val optionsGroupAdapter = OptionAdapter(this)

    /**
     * The cast and non-null assertion only hold between view creation and destruction; reading it
     * outside that window throws.
     */
    override val binding: FragmentDynamicSelectMenuBinding
        get() = viewBinding!! as FragmentDynamicSelectMenuBinding

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ViewBinding = FragmentDynamicSelectMenuBinding.inflate(inflater, container, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must run before viewModel is first read in onViewCreated, because the
        // viewModels delegate needs viewModelFactory.
        component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        InsetsHelper.installInsetsAnimation(binding.root)
        // Runs the first search from the field's current text, so results load before the user
        // types anything.
        searchOptions(binding.etSearch.text.toString())
        binding.rvSelectMenuOptionsGroup.adapter = optionsAdapter
        binding.rvSelectMenuOptions.adapter = optionsGroupAdapter

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the fragment leaves RESUMED and restarts from the flow's
            // current state when it returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.triggerResults.collectLatest { result ->
                    with(binding) {
                        // The progress bar stays visible until a result arrives
                        val isLoading = result != null
                        // A null result shows the progress bar and leaves both lists as they were.
                        progressBar.isVisible = !isLoading
                        // If a result has both optionGroups and options, only the groups are
                        // shown.
                        if (result?.optionGroups != null) {
                            rvSelectMenuOptions.setGone()
                            rvSelectMenuOptionsGroup.show()
                            optionsAdapter.submitList(result.optionGroups)
                        } else if (result?.options != null) {
                            rvSelectMenuOptions.show()
                            rvSelectMenuOptionsGroup.setGone()
                            optionsGroupAdapter.submitList(result.options)
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // This uses CREATED instead of RESUMED, so a completed action still finishes the
            // activity while the fragment is only started.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.actionCompleted.collectLatest {
                    if (it) {
                        requireActivity().finish()
                    }
                }
            }
        }

        observeLiveData(viewModel.failureEvents) {
            showError()
        }

        binding.toolbar.setNavigationOnClickListener {
            finishFragment()
        }

        // The 300 ms debounce means typing "abc" quickly sends a single search for "abc" and not
        // one for each letter.
        val textFlow = binding.etSearch.textChanges().debounce(300)
        textFlow
            .onEach {
                searchOptions(it.toString())
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onOptionSelected(item: Option) {
        // With a confirm block, submission waits for the dialog's callback, and any missing text
        // becomes an empty string; without one, the option is sent at once.
        args.dynamicSelectMenu.confirm?.let {
            showConfirmDialog(
                it.title?.text ?: "",
                it.text?.text ?: "",
                it.confirm?.text ?: "",
                it.deny?.text ?: "",
                null,
            ) {
                submitSelection(args.dynamicSelectMenu, item)
            }
        } ?: submitSelection(args.dynamicSelectMenu, item)
    }

    fun searchOptions(s: String) {
        viewModel.initiateMenuOptions(
            query = s,
            id = args.channelId,
            appId = args.appId,
            dynamicSelectMenu = args.dynamicSelectMenu,
        )
        // Each new query shows the progress bar again until the collector gets a non-null result.
        binding.progressBar.show()
    }

    fun submitSelection(dynamicSelectMenu: BlockDynamicSelectMenu, option: Option) {
        viewModel.sendBlockInteractions(
            messageId = args.messageId,
            threadId = args.channelId,
            appId = args.appId,
            interactiveBlockElement = dynamicSelectMenu,
            option = option,
            sourceType = args.sourceType,
        )
    }

    companion object
}
