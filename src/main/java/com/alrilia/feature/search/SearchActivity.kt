/*
 * Runs a search screen whose input field supports mentions and whose results and filters are
 * fragments in a navigation host. The tokenizer hands '@' and '#' tokens to onQueryReceived, which
 * pushes them into view model flows; suggestions come back through a collector in onCreate and
 * fill the mention list. Submitting turns mention spans into plain text with plainText, then
 * performSearch navigates to results, updates the view model query and records the query as
 * recent. Intent extras can prefill a query through applyQuery, which waits for the field's
 * layout. onCreate must inject before anything reads textFormatter, and it must build binding
 * before the collectors and listeners use it.
 */
package com.alrilia.feature.search

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ChatInputBinding
import app.chat.MentionClickListener
import app.workspace.factories.Mention
import app.chat.MentionSpanReplacer
import app.chat.MentionsAdapter
import chat.setTextWithMentions
import com.google.android.material.appbar.MaterialToolbar
import com.linkedin.android.spyglass.mentions.MentionSpan
import com.linkedin.android.spyglass.mentions.Mentionable
import com.linkedin.android.spyglass.mentions.MentionsEditable
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager
import com.linkedin.android.spyglass.tokenization.QueryToken
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver
import com.linkedin.android.spyglass.ui.MentionsEditText
import com.alrilia.R
import com.alrilia.feature.search.filters.FiltersFragment
import com.alrilia.feature.search.results.ResultsFragment
import app.ui.common2.BaseActivity
import app.channels.getTopFragment
import app.text.links.applyNavigationBarPadding
import app.text.links.applyStatusBarPadding
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import feature.search.listeners.SearchNavClickListener
import app.richtext2.RichTextEditor
import app.search.SearchViewModel
import app.ui.hide
import app.ui.hideKeyboard
import app.ui.show
import app.auth.showKeyboard

// The shared binding names its views by position; these give them their roles on this screen.
private val ChatInputBinding.btnBack get() = leftIcon
private val ChatInputBinding.btnSearch get() = rightIcon
private val ChatInputBinding.editTextSearch get() = input
private val ChatInputBinding.recyclerViewMentions get() = list

class SearchActivity : BaseActivity(),
    QueryTokenReceiver,
    SuggestionsVisibilityManager,
    MentionClickListener {

    /**
     * Set by appComponent.inject at the start of onCreate, and read only by the suggestion
     * collector through the extension at the end of the file.
     */
    @Inject
    lateinit var textFormatter: RichTextEditor

    companion object {
        /**
         * Works on a SpannableStringBuilder copy, so the editable shown to the user keeps its
         * spans. Each MentionSpan is handed to MentionSpanReplacer, going through them in reverse
         * of the order getSpans returns them.
         */
        fun plainText(body: MentionsEditable): String {
            val builder = SpannableStringBuilder(body)
            val spanReplacer = MentionSpanReplacer(builder)
            builder.getSpans(0, builder.length, MentionSpan::class.java).reversed().forEach {
                spanReplacer.replaceSpan(it)
            }
            return builder.toString()
        }
    }

    /**
     * The delegate is lazy, so the view model is built on first access and then reused.
     */
    val viewModel: SearchViewModel by viewModels {
        viewModelFactory
    }

    /**
     * The suggestion collector fills this adapter, and the end of onCreate attaches it to the
     * mention list with this activity as its click listener.
     */
    private val adapter = MentionsAdapter()

    lateinit var binding: ChatInputBinding

    override fun onQueryReceived(queryToken: QueryToken): List<String> {
        // No explicit mention character was typed
        if (queryToken.explicitChar == '\u0000') {
            return emptyList()
        }

        // The returned bucket list tells the library whether suggestions are pending. The
        // suggestions themselves arrive later through viewModel.suggestions, not through this
        // return value. For example, "@ann" has explicitChar '@', so its token goes to
        // userSuggestionsInput and ["mentions"] is returned.
        val buckets = listOf("mentions")
        when (queryToken.explicitChar) {
            '@' -> {
                viewModel.userSuggestionsInput.tryEmit(queryToken)
            }
            '#' -> {
                viewModel.channelSuggestionsInput.tryEmit(queryToken)
            }
            else -> {
                return emptyList()
            }
        }

        return buckets
    }

    /**
     * The library calls this, and so do the suggestion collector and onMentionSelected. Visibility
     * of the recycler is the only state kept.
     */
    override fun displaySuggestions(display: Boolean) {
        with(binding) {
            if (display) recyclerViewMentions.show() else recyclerViewMentions.hide()
        }
    }

    override fun isDisplayingSuggestions(): Boolean {
        return binding.recyclerViewMentions.isVisible
    }

    override fun onMentionSelected(item: Mentionable) {
        // Throws ClassCastException if the item is any Mentionable other than Mention.
        with((item as Mention)) {
            // The trailing space matters because space is one of the tokenizer's word-break
            // characters, so the next typed text starts a new word.
            binding.editTextSearch.insertMention(this)
            binding.editTextSearch.append(" ")
            binding.editTextSearch.showKeyboard()
            displaySuggestions(false)
        }
    }

    /**
     * A blank query resets the field and leaves results if they are on top. Any other query opens
     * results, updates the view model and records the query in recent queries.
     */
    fun performSearch(
        query: String,
    ) {

        if (query.isBlank()) {
            binding.editTextSearch.setText("")
            binding.editTextSearch.clearFocus()
            binding.editTextSearch.hideKeyboard()

            if (supportFragmentManager.getTopFragment() is ResultsFragment) {
                findNavController(R.id.nav_host_fragment).popBackStack()
            }
        } else {
            findNavController(R.id.nav_host_fragment).navigate(
                R.id.action_results_to_resultsFragment,
                Bundle()
            )

            // Resubmitting the same text skips updateQuery, so the view model does not get a
            // repeat update.
            if (query != viewModel.messageSearchData.value.query) {
                viewModel.updateQuery(query)
            }

            // Recent queries are recorded only when the top fragment is a FiltersFragment;
            // otherwise this step is skipped.
            val filters = supportFragmentManager.getTopFragment() as? FiltersFragment
            filters?.let {
                val filtersViewModel = it.filtersViewModel
                // A query that already exists has its entry deleted before being inserted again,
                // so the list holds one entry per query text. The insert sits in onSuccess, so it
                // runs only after the delete completes, and not at all if the delete fails.
                val existed = filtersViewModel.recentQueries.any { item -> item.query == query }
                if (existed) {
                    val recentSearchResults = filtersViewModel.recentQueries.toMutableList()
                    recentSearchResults.firstOrNull { item -> item.query == query }?.let { item ->
                        filtersViewModel.launch(
                            block = { filtersViewModel.deleteRecentQuery(item.id) },
                            onSuccess = {
                                filtersViewModel.launch(
                                    block = { filtersViewModel.insertRecentQuery(query) },
                                )
                            }
                        )
                    }
                } else {
                    filtersViewModel.launch(
                        block = { filtersViewModel.insertRecentQuery(query) },
                    )
                }
            }

            binding.editTextSearch.hideKeyboard()
        }
    }

    /**
     * Setting text runs only once the field is laid out with no layout pending. Otherwise the work
     * is deferred to the next layout change.
     */
    fun applyQuery(query: String) {
        with(binding) {
            if (editTextSearch.isLaidOut && !editTextSearch.isLayoutRequested) {
                editTextSearch.setText(query)
                setTextWithMentions(editTextSearch, viewModel.mentionsRepository.mentions.value, query)
                performSearch(query)
            } else {
                editTextSearch.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        // The listener removes itself first, so the text is set and the search
                        // runs once rather than on every later layout pass.
                        v.removeOnLayoutChangeListener(this)
                        editTextSearch.setText(query)
                        setTextWithMentions(editTextSearch, viewModel.mentionsRepository.mentions.value, query)
                        performSearch(query)
                    }
                })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and before any other use of injected fields.
        appComponent.inject(this)
        super.onCreate(savedInstanceState)

        // Every view of the layout must be present, otherwise binding fails
        val view = layoutInflater.inflate(R.layout.activity_search, null, false)
        // Builds the same exception a generated view binding throws, naming the missing resource.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val backButton = ViewBindings.findChildViewById<ImageView>(view, R.id.btnBack)
            ?: throw missingView(R.id.btnBack)
        val searchButton = ViewBindings.findChildViewById<ImageView>(view, R.id.btnSearch)
            ?: throw missingView(R.id.btnSearch)
        val searchEditText = ViewBindings.findChildViewById<MentionsEditText>(view, R.id.edit_text_search)
            ?: throw missingView(R.id.edit_text_search)
        // This lookup and the tvScreenTitle lookup only assert that the view exists; neither
        // result is passed to ChatInputBinding.
        ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.nav_host_fragment)
            ?: throw missingView(R.id.nav_host_fragment)
        val mentionsRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view_mentions)
            ?: throw missingView(R.id.recycler_view_mentions)
        val toolbarView = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
            ?: throw missingView(R.id.toolbar)
        ViewBindings.findChildViewById<TextView>(view, R.id.tvScreenTitle)
            ?: throw missingView(R.id.tvScreenTitle)

        // The inflated root must be a ConstraintLayout, or this cast throws ClassCastException.
        binding = ChatInputBinding(
            view as ConstraintLayout,
            backButton,
            searchButton,
            searchEditText,
            mentionsRecyclerView,
            toolbarView
        )
        setContentView(binding.root)

        with(binding) {
            toolbar.applyStatusBarPadding(this@SearchActivity)
            result.applyNavigationBarPadding(this@SearchActivity)
        }

        // Either extra may be absent. If both are present, the channel extra wins because the when
        // below checks it first.
        val fromChannelId = intent?.getStringExtra("extra_from_channel_id")
        val fromUserId = intent?.getStringExtra("extra_from_user_id")

        // Runs on every creation of the activity, including recreation.
        viewModel.launch(
            block = { viewModel.deleteOldSearchResults() },
        )

        lifecycleScope.launch {
            // CREATED keeps this collecting until the activity is destroyed, and collectLatest
            // drops an update still being handled when a newer one arrives.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.suggestions.collectLatest {
                    val items = it.suggestions.filterNotNull()
                    adapter.setItems(items)

                    // Suggestions show only when there is at least one item and the cursor is not
                    // inside a code or quote span. An empty list always hides them.
                    displaySuggestions(
                        items.isNotEmpty() && !textFormatter.hasCodeOrQuoteSpan(
                            binding.editTextSearch.selectionStart,
                            binding.editTextSearch.mentionsText
                        )
                    )
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Clears the field the same way the blank branch of performSearch does, but
                // without popping the results fragment.
                viewModel.newSearchTrigger.collectLatest {
                    binding.editTextSearch.setText("")
                    binding.editTextSearch.clearFocus()
                    binding.editTextSearch.hideKeyboard()
                }
            }
        }

        when {
            fromChannelId != null -> {
                // For a channel id c1 this gives "in:<<#c1>> "; the trailing space ends the
                // prefilled text with a word break.
                applyQuery("in:<<#$fromChannelId>> ")
            }
            fromUserId != null -> {
                applyQuery("from:<<@$fromUserId>> ")
            }
        }

        // The colon is a word-break character, so in text like in:#gen the '#' can start a token
        // right after the colon. The explicit characters "#@" match the two cases onQueryReceived
        // accepts.
        val config = WordTokenizerConfig.Builder()
            .setLineSeparator(System.getProperty("line.separator"))
            .setThreshold(1)
            .setMaxNumKeywords(1)
            .setExplicitChars("#@")
            .setWordBreakChars(":, \n")
            .build()

        val tokenizer = WordTokenizer(config)

        // The tokenizer, query receiver and visibility manager are all wired to this activity
        // before the user can type.
        binding.editTextSearch.setTokenizer(tokenizer)
        binding.editTextSearch.setQueryTokenReceiver(this)
        binding.editTextSearch.setSuggestionsVisibilityManager(this)

        // The search runs for every editor action. Only IME_ACTION_SEARCH reports the action as
        // handled; others also search but return false.
        binding.editTextSearch.setOnEditorActionListener { _, actionId, _ ->
            performSearch(plainText(binding.editTextSearch.mentionsText))
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        binding.btnSearch.setOnClickListener {
            performSearch(plainText(binding.editTextSearch.mentionsText))
        }
        binding.btnBack.setOnClickListener(
            SearchNavClickListener(
                1,
                this
            )
        )

        // Inside this block a bare adapter resolves to RecyclerView.adapter, so the activity's
        // field has to be qualified.
        with(binding.recyclerViewMentions) {
            adapter = this@SearchActivity.adapter
            this@SearchActivity.adapter.clickListener = this@SearchActivity
        }
    }
}

/**
 * Ignores its receiver and delegates to the companion function, so that the call in the collector
 * reads as a call on the injected textFormatter.
 */
private fun RichTextEditor.hasCodeOrQuoteSpan(spanStart: Int, spanned: android.text.Editable) =
    RichTextEditor.hasCodeOrQuoteSpan(spanStart, spanned)
