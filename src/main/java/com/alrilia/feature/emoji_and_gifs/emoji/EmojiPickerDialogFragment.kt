package com.alrilia.feature.emoji_and_gifs.emoji

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alrilia.core.platform.BaseFragment

import app.text.links.applyNavigationBarPadding
import com.alrilia.databinding.DialogFragmentEmojiPickerBinding
import app.callback.EmojiDrawableListener
import emoji.EmojiPickerListener
import app.callback.EmojiItem
import app.callback.EmojiPickerAdapter
import app.callback.EmojiScrollListener
import app.callback.EmojiSpanSizeLookup
import app.callback.EmojiViewModel
import app.reactions.ReactionCategoryAdapter

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * A [BaseFragment] that displays the emoji grid and a horizontal row of emoji categories.
 */
class EmojiPickerDialogFragment : BaseFragment<DialogFragmentEmojiPickerBinding>(),
    EmojiDrawableListener {

    /**
     * Scoped to the activity, so the picker shares state with other screens of that activity; the
     * factory is injected in onAttach before this is first read.
     */
    private val viewModel by activityViewModels<EmojiViewModel> { viewModelFactory }

    // Horizontal emoji category adapter.
    internal val sectionAdapter = ReactionCategoryAdapter()

    // Emoji adapter
    private val emojiAdapter = EmojiPickerAdapter { emojiItem, drawable -> onDrawableLoaded(emojiItem, drawable) }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogFragmentEmojiPickerBinding {
        return DialogFragmentEmojiPickerBinding.inflate(inflater, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Start loading the emojis in the view model's scope.
        viewModel.fetchCustomEmojis()

        binding.rvEmojiBody.applyNavigationBarPadding(requireActivity())

        // Launch a coroutine in the view lifecycle that collects and handles all emoji menu updates
        val categoriesFlow = viewModel.categories
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collection stops when the view drops below STARTED and restarts when it returns;
                // collectLatest cancels handling of an older emission once a newer one arrives.
                categoriesFlow.collectLatest { sections ->
                    if (sections.categoriesWithEmojiItems.isNotEmpty()) {
                        // Each row has seven spans; EmojiSpanSizeLookup decides how many spans
                        // each item takes.
                        val emojiGridLayoutColumnSpan = 7
                        val layoutManager = GridLayoutManager(binding.root.context, emojiGridLayoutColumnSpan)
                            .apply {
                                spanSizeLookup = EmojiSpanSizeLookup(sections)
                            }

                        // Emoji grid
                        binding.rvEmojiBody.apply {
                            // Configure Emoji grid
                            this.layoutManager = layoutManager
                            adapter = emojiAdapter
                            addOnScrollListener(EmojiScrollListener(this@EmojiPickerDialogFragment, sections, layoutManager))
                            // With no animator, list updates are applied without change
                            // animations.
                            itemAnimator = null
                            setRecycledViewPool(RecyclerView.RecycledViewPool().apply {
                                // Raises the pool cap for view type 2 from RecyclerView's default
                                // of 5 to 100.
                                setMaxRecycledViews(2, 100)
                            })
                        }
                        // Flattened in category order, so two categories of 3 and 4 emojis give 7
                        // grid items, the second category starting at position 3.
                        emojiAdapter.submitList(sections.categoriesWithEmojiItems.flatMap { it.emojiItems })

                        // Horizontal emoji categories
                        val sectionClickListener = { position: Int ->
                            // Adapter position of the selected category: the sum of the emoji
                            // counts of all categories before it. take() caps at the list size, so
                            // a position past the end sums every category.
                            val offset = sections.categoriesWithEmojiItems.take(position).sumOf { it.emojiItems.size }
                            // Offset 0 puts the category's first emoji at the top edge of the grid.
                            layoutManager.scrollToPositionWithOffset(offset, 0)
                        }
                        sectionAdapter.apply {
                            onCategorySelected = { sectionClickListener.invoke(it) }
                            categoryList = sections.categoriesWithEmojiItems
                        }
                        binding.rvEmojiHeader.adapter =  sectionAdapter
                    }
                }
            }
        }

        // Wire up search emoji menu option
        binding.tvSearchEmoji.setOnClickListener { EmojiSearchDialogFragment().show(childFragmentManager, "EmojiSearch") }
    }

    /**
     * Forwards the emoji and its drawable to the parent fragment if the parent is a listener.
     *
     * @param emoji the emoji associated with the drawable.
     * @param drawable the drawable of the emoji.
     */
    override fun onDrawableLoaded(emoji: EmojiItem, drawable: Drawable?) {
        (parentFragment as? EmojiPickerListener)?.onEmojiDrawableLoaded(null, emoji, drawable, "")
    }
}
