/*
 * Shows a full-screen dialog where the user searches emojis and picks one. createBinding inflates
 * and checks the layout, onViewCreated wires the toolbar, the list adapter and a search watcher
 * that receives this fragment, and onDestroyView detaches that watcher. emojisRepository is
 * lateinit and must be set before emojis, a lazily built mutable copy of its list, is first read.
 * A tapped item is passed to the parent fragment and the dialog then closes.
 */
package com.alrilia.feature.emoji

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.alrilia.R
import com.alrilia.core.platform.BaseDialogFragment
import app.ui.binding.EmojiSearchDialogBinding
import emoji.EmojiAdapter
import emoji.EmojiPickListener
import emoji.EmojiRepository
import emoji.EmojiSearchWatcher

class EmojiSearchDialogFragment : BaseDialogFragment<ViewBinding>() {

    /**
     * The tapped emoji is forwarded only when the parent fragment implements EmojiPickListener;
     * otherwise the pick is dropped, but the dialog is dismissed in both cases.
     */
    internal val adapter = EmojiAdapter {
        (parentFragment as? EmojiPickListener)?.onEmojiPicked(it)
        dismiss()
    }

    internal val emojis by lazy {
        emojisRepository.emojis.toMutableList()
    }

    private lateinit var textWatcher: EmojiSearchWatcher

    lateinit var emojisRepository: EmojiRepository

    override fun onDestroyView() {
        (binding!! as EmojiSearchDialogBinding).etSearch.removeTextChangedListener(textWatcher)
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog itself is created, which is why it is done in
        // onCreate rather than later.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding!! as EmojiSearchDialogBinding) {
            topAppBar.setNavigationOnClickListener { dismiss() }
            rvEmojiList.adapter = adapter

            textWatcher = EmojiSearchWatcher(this@EmojiSearchDialogFragment)
            etSearch.addTextChangedListener(textWatcher)
            // Setting the text after the watcher is attached makes the watcher run once on the
            // starting text, before the user types anything.
            etSearch.setText("")
            etSearch.requestFocus()
        }
    }

    // Inflates the layout and binds its views, failing on the first one that is missing.
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.dialog_fragment_emoji_search, container, false)
        // missingId is moved forward before each lookup, so the exception names the first view not
        // found; vToolbarShadow is only checked for presence and is not kept in the binding.
        var missingId = R.id.etSearch
        val etSearch = ViewBindings.findChildViewById<EditText>(view, R.id.etSearch)
        if (etSearch != null) {
            missingId = R.id.rvEmojiList
            val rvEmojiList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvEmojiList)
            if (rvEmojiList != null) {
                missingId = R.id.topAppBar
                val topAppBar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.topAppBar)
                if (topAppBar != null) {
                    missingId = R.id.vToolbarShadow
                    if (ViewBindings.findChildViewById<View>(view, R.id.vToolbarShadow) != null) {
                        return EmojiSearchDialogBinding(view as LinearLayout, etSearch, rvEmojiList, topAppBar)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        @JvmField
        val STYLE_NORMAL = 0
    }
}
