/*
 * Shows emoji grouped by category in a dialog, with a category strip and a ViewPager of pages
 * holding 21 emoji each. After the view is created, it loads the categories from the injected
 * repository, splits them into named pages, and links the two widgets. Tapping a category jumps to
 * that category's first page, and swiping highlights the category of the current page. A picked
 * emoji arrives through onEmojiPicked and is passed to the parent fragment when the parent accepts
 * it; the dialog then closes. Injection in onAttach must happen before onViewCreated reads the
 * repository.
 */
package com.alrilia.feature.emoji

import app.recent.reactions.CategoryListAdapter
import app.recent.reactions.ReactionsPagerAdapter
import app.recent.reactions.name
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import com.alrilia.R
import com.alrilia.core.platform.BaseDialogFragment
import com.alrilia.databinding.DialogFragmentEmojiPickerBinding
import emoji.EmojiClickAction
import emoji.EmojiPickListener
import emoji.EmojiRepository
import emoji.EmojiUsageSink
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.emoji.picker.EmojiPage

class EmojiPickerDialogFragment : BaseDialogFragment<DialogFragmentEmojiPickerBinding>(), EmojiPickListener {
	@Inject
	lateinit var emojisRepository: EmojiRepository

	lateinit var viewPagerAdapter: ReactionsPagerAdapter

	/**
	 * This callback reads viewPagerAdapter, which is assigned in the same uninterrupted step that
	 * attaches this adapter to the strip.
	 */
	private val selectedCategory = CategoryListAdapter { category ->
		// Pages are named "<category>/<index>", so jump to the first page of the category
		val index = viewPagerAdapter.groups.indexOfFirst {
			// The match is a case-sensitive prefix test on the page name.
			it.name.startsWith(category.name, false)
		}
		binding.viewPager.setCurrentItem(index, false)
	}

	private val pageChangeListener = PageChangeListener()

	override fun onAttach(context: Context) {
		super.onAttach(context)
		component.inject(this)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NO_TITLE, R.style.EmojiDialog)
	}

	/**
	 * id always holds the last view looked up. If a lookup fails, the exception names that view;
	 * for example, a missing rvCategories leaves id at R.id.rvCategories.
	 */
	override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogFragmentEmojiPickerBinding {
		val view = inflater.inflate(R.layout.dialog_fragment_emoji_picker, container, false)
		var id = R.id.clEmojiSearch
		val clEmojiSearch: LinearLayout? = ViewBindings.findChildViewById(view, id)
		if (clEmojiSearch != null) {
			val root = view as LinearLayout
			id = R.id.rvCategories
			val rvCategories: RecyclerView? = ViewBindings.findChildViewById(view, id)
			if (rvCategories != null) {
				id = R.id.viewPager
				val viewPager: ViewPager? = ViewBindings.findChildViewById(view, id)
				if (viewPager != null) {
					return DialogFragmentEmojiPickerBinding(root, clEmojiSearch, rvCategories, viewPager)
				}
			}
		}
		val resourceName = view.resources.getResourceName(id)
		throw NullPointerException("Missing required view with ID: " + resourceName)
	}

	override fun onDestroyView() {
		// Removes the listener that onViewCreated added.
		binding.viewPager.removeOnPageChangeListener(pageChangeListener)
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		viewLifecycleOwner.lifecycleScope.launch {
			// The block runs once the view lifecycle reaches CREATED and is cancelled when the
			// view is destroyed. first() takes only the first value emitted; a null value closes
			// the dialog.
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
				val categories = emojisRepository.categoriesLazy.value.first()
					?: return@repeatOnLifecycle dismiss()

				// For example, a category "A" with 50 emoji produces the pages "A/0" and "A/1"
				// with 21 emoji each, then "A/2" with 8.
				val pageGroups = categories.flatMap { category ->
					category.emojis.chunked(21)
						.mapIndexed { index, emojis ->
							EmojiPage("${category.name}/$index", emojis)
						}
				}

				// The first category is highlighted at the start, which matches page 0.
				selectedCategory.selectedCategory = categories.first().name
				selectedCategory.categoryList = categories
				binding.rvCategories.adapter = selectedCategory

				// The skin-tone picker stays off when the argument is absent.
				val shouldShowSkinTonePicker = arguments?.getBoolean(ARG_SHOULD_SHOW_SKIN_TONE_PICKER) ?: false
				viewPagerAdapter = ReactionsPagerAdapter(pageGroups, shouldShowSkinTonePicker)
				viewPagerAdapter.onEmojiClick = EmojiClickAction(this@EmojiPickerDialogFragment)
				binding.viewPager.apply {
					// Two pages on each side of the current page are kept built.
					offscreenPageLimit = 2
					adapter = viewPagerAdapter
					addOnPageChangeListener(pageChangeListener)
				}
			}
		}
		// This listener is set right away, outside the coroutine that loads the categories.
		binding.clEmojiSearch.setOnClickListener { EmojiSearchDialogFragment().show(childFragmentManager, "EmojiSearch") }
	}

	/**
	 * The parent is notified only if it implements EmojiUsageSink and a channel id was supplied;
	 * the message id may be null. The dialog closes in every case.
	 */
	internal fun deliverResult(emoji: Emoji) {
		(parentFragment as? EmojiUsageSink)?.apply {
			val channelId = arguments?.getString(ARG_CHANNEL_ID)
			if (channelId != null) {
				onEmojiUsed(arguments?.getString(ARG_MESSAGE_ID), emoji, channelId)
			}
		}
		dismiss()
	}

	override fun onEmojiPicked(emoji: Emoji) {
		deliverResult(emoji)
	}

	private inner class PageChangeListener : ViewPager.OnPageChangeListener {
		override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
		override fun onPageScrollStateChanged(state: Int) {}
		/**
		 * Maps the page back to its category using the text before "/". For example, "A/2" gives
		 * "A".
		 */
		override fun onPageSelected(position: Int) {
			val currentPagePosition = binding.viewPager.currentItem
			selectedCategory.selectedCategory = viewPagerAdapter.groups[currentPagePosition].name.substringBefore("/")
		}
	}

	companion object {
		const val ARG_CHANNEL_ID = "ARG_CHANNEL_ID"
		const val ARG_MESSAGE_ID = "ARG_MESSAGE_ID"
		const val ARG_SHOULD_SHOW_SKIN_TONE_PICKER = "ARG_SHOULD_SHOW_SKIN_TONE_PICKER"
	}
}
