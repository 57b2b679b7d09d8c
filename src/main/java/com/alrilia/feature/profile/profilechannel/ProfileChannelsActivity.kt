/*
 * Shows a searchable list of channel items handed over in the launching intent. onCreate inflates
 * the layout and checks each required child view in turn, then builds the binding from the root,
 * search field, list and toolbar. After that it reads the parcelable channel list from the intent,
 * stores it in channels, hands it to the adapter with an empty query and attaches a
 * ChannelSearchWatcher built from this activity to the search field. If any required view is
 * missing, it throws and names the view that was not found.
 */
package com.alrilia.feature.profile.profilechannel

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.common2.BaseActivity
import com.google.android.material.appbar.MaterialToolbar
import com.alrilia.R
import app.ui.binding.SearchBarBinding
import app.profile.intent.ChannelSearchWatcher
import app.profile.intent.ProfileChannelsAdapter
import app.profile.intent.ProfileChannelsIntent
import app.profile.intent.ProfileChannelItem

class ProfileChannelsActivity : BaseActivity() {
    companion object {
        const val INITIAL_VALUE = 0
    }

    private lateinit var binding: SearchBarBinding
    /**
     * Created with the activity, so it already exists when onCreate attaches it to the list.
     */
    val adapter = ProfileChannelsAdapter()

    /**
     * Set only after the intent extra is read successfully. Reading it earlier, or after an early
     * return, throws.
     */
    lateinit var channels: ArrayList<ProfileChannelItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_profile_channels, null, false)
        // Id of the view currently looked up, reported if it is missing
        var viewId = R.id.etSearch
        val etSearch = ViewBindings.findChildViewById<EditText>(view, R.id.etSearch)
        if (etSearch != null) {
            // viewId moves forward before each lookup, so the exception at the end names the first
            // view that came back null.
            viewId = R.id.rvProfileChannels
            val rvProfileChannels = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvProfileChannels)
            if (rvProfileChannels != null) {
                viewId = R.id.topAppBar
                val topAppBar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.topAppBar)
                if (topAppBar != null) {
                    viewId = R.id.vDivider2
                    // The divider and shadow are only checked for presence and are not passed into
                    // the binding.
                    if (ViewBindings.findChildViewById<View>(view, R.id.vDivider2) != null) {
                        viewId = R.id.vToolbarShadow
                        if (ViewBindings.findChildViewById<View>(view, R.id.vToolbarShadow) != null) {
                            // Assumes the layout root is a ConstraintLayout; any other root type
                            // throws ClassCastException here.
                            val root = view as ConstraintLayout
                            binding = SearchBarBinding(root, etSearch, rvProfileChannels, topAppBar)
                            setContentView(root)
                            intent?.let {
                                // API 33 and above read the list through ProfileChannelsIntent,
                                // while older versions use the untyped getter with the key
                                // "extra_profile_channels". If either returns null, onCreate
                                // returns with the layout shown but no adapter attached.
                                val profileChannels = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    ProfileChannelsIntent.getProfileChannels(it)
                                } else {
                                    it.getParcelableArrayListExtra<ProfileChannelItem>("extra_profile_channels")
                                } ?: return

                                channels = profileChannels
                                adapter.onItemClick = {}
                                // The adapter is seeded with an empty query and the full list
                                // before it is set on the RecyclerView.
                                adapter.filterChannels("", channels)
                                binding.list.adapter = adapter
                                binding.toolbarTop.setNavigationOnClickListener { onBackPressed() }
                                binding.input.addTextChangedListener(ChannelSearchWatcher(this))
                            }
                            return
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; viewId then holds the ID that failed.
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
