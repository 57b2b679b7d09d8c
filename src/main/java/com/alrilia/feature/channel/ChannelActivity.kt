package com.alrilia.feature.channel

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.home.navigation.Action
import app.home.navigation.TwoStringCallback
import app.ui.common2.BaseActivity
import com.alrilia.R

class ChannelActivity : BaseActivity(),
    TwoStringCallback, Action {

    /**
     * Returns a flag asking the caller to open profile editing. setResult comes before finish so
     * the result is delivered.
     */
    override fun run() {
        val intent = Intent().apply {
            putExtra("EXTRA_NAVIGATE_TO_EDIT_USER_PROFILE", true)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Only the channel id is returned; sectionId is dropped.
     */
    override fun onSelection(id: String, sectionId: String?) {
        val intent = Intent().apply {
            putExtra("EXTRA_CHANNEL_ID", id)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate so that fragments restored during it find their
        // dependencies ready.
        appComponent.inject(this)

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_channels)

        // A passed channel id opens its details directly, otherwise the browser is shown.
        val startDestinationId = if (intent.hasExtra("EXTRA_CHANNEL_ID")) {
            R.id.channelDetailsFragment
        } else {
            R.id.channelBrowserFragment
        }
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navGraph = host.navController.navInflater.inflate(R.navigation.graph_channels)
        navGraph.setStartDestination(startDestinationId)
        // The intent extras become the start destination's arguments, so the details screen
        // receives EXTRA_CHANNEL_ID.
        // The details screen reads it as its "channelId" argument.
        intent.getStringExtra("EXTRA_CHANNEL_ID")?.let { intent.putExtra("channelId", it) }
        host.navController.setGraph(navGraph, intent.extras)
    }
}
