/*
 * A full-screen dialog for searching emojis. Text typed into the search field is sent as a query
 * to an emoji view model shared with the host activity. The dialog collects that model's
 * queriedEmojis flow and shows it in a list, jumping back to the top on every update and showing
 * an empty-state view when there are no matches. Tapping a result passes the emoji and its
 * drawable to the parent fragment, if the parent implements EmojiDrawableListener, and closes the
 * dialog. The query watcher is attached only between onResume and onPause, so changing the field's
 * text outside that window sends no query.
 */
package com.alrilia.feature.emoji_and_gifs.emoji

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.callback.EmojiDrawableListener
import app.binding.DialogFragmentEmojiSearchBinding
import com.alrilia.R
import com.alrilia.core.platform.BaseDialogFragment
import app.callback.CustomEmojiAdapter
import app.callback.EmojiViewModel
import app.auth.showKeyboard
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class EmojiSearchDialogFragment : BaseDialogFragment<DialogFragmentEmojiSearchBinding>() {

    companion object {
        private const val START_POSITION = 0
    }

    /**
     * The view model belongs to the activity, so its query and results outlive this dialog and can
     * be shared with other fragments that use the same factory.
     */
    private val viewModel: EmojiViewModel by activityViewModels { viewModelFactory }

    private val emojiAdapter = CustomEmojiAdapter { emojiItem, drawable ->
        // The drawable goes to the parent only when it listens for it; the dialog closes either way.
        (parentFragment as? EmojiDrawableListener)?.onDrawableLoaded(emojiItem, drawable)
        dismiss()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogFragmentEmojiSearchBinding =
        DialogFragmentEmojiSearchBinding.inflate(inflater, container, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection supplies viewModelFactory and must finish before the view model is first read
        // in onViewCreated.
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is built, for the full-screen theme to
        // take effect.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.run {
            topAppBar.setNavigationOnClickListener {
                dismiss()
            }
            rvEmojiList.adapter = emojiAdapter

            val emojis = viewModel.queriedEmojis
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection pauses when the view drops below STARTED and starts again on return;
                // collectLatest drops the handling of a list once a newer one arrives.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    emojis.collectLatest {
                        emojiAdapter.submitList(it) {
                            // Scrolling inside the commit callback runs it after the diff is
                            // applied, so position 0 is the top of the new list rather than the
                            // old one.
                            binding.rvEmojiList.scrollToPosition(START_POSITION)
                        }

                        binding.emptyListView.isVisible = it.isEmpty()
                    }
                }
            }
            // The field is cleared while no watcher is attached, so this sends no query itself;
            // onStart does the reset.
            etSearch.setText("")
            etSearch.requestFocus()
        }
    }

    override fun onResume() {
        super.onResume()
        binding.run {
            // Adding here and removing in onPause keeps the calls paired, so repeated resumes
            // never stack duplicate watchers.
            etSearch.addTextChangedListener(queryWatcher)
            etSearch.showKeyboard()
        }
    }

    override fun onPause() {
        super.onPause()
        binding.etSearch.removeTextChangedListener(queryWatcher)
    }

    override fun onStart() {
        super.onStart()
        // Every start resets the model's query to empty, to match the field cleared on view
        // creation.
        viewModel.onQueryChanged("")
    }

    private val queryWatcher = object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
        // Only this callback acts: each edit sends the whole current text, not the changed range,
        // and a null Editable is ignored.
        override fun afterTextChanged(text: Editable?) {
            text?.let {
                viewModel.onQueryChanged(it.toString())
            }
        }
    }
}
