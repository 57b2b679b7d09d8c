/*
 * Hosts a file preview screen whose flow runs through a navigation graph started with the
 * launching intent's extras. A channel id, chosen through the callback or returned by another
 * activity with RESULT_OK, is sent back to the caller as this activity's result before it
 * finishes. While resumed, the window stays awake and a timeout coroutine runs; pausing clears
 * both.
 */
package com.alrilia.feature.fenvaro.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import app.ui.common2.BaseActivity
import app.home.navigation.TwoStringCallback
import com.alrilia.R
import app.filepreview3.KeepScreenOnTimeoutAction
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.channel.getNavController

/**
 * UI flow of the activity is controlled with Navigation component.
 */
class FilePreviewActivity : BaseActivity(), TwoStringCallback {
    companion object {
        const val DEFAULT_CODE = 0
    }

    @JvmField
    var keepScreenOnJob: Job? = null

    /**
     * The extra argument is ignored; only the id is returned, under EXTRA_CHANNEL_ID.
     */
    override fun onSelection(id: String, extra: String?) {
        val data = Intent()
        data.putExtra("EXTRA_CHANNEL_ID", id)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // A missing extra or another result code is dropped, so the activity stays open.
            val channelId = data?.getStringExtra("EXTRA_CHANNEL_ID")
            if(channelId != null) {
                onSelection(channelId, null)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        appComponent.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_preview)
        val navController = getNavController(R.id.nav_host_fragment)
        val graph = navController.navInflater.inflate(R.navigation.graph_file_preview)
        // The intent extras become the start destination's arguments.
        navController.setGraph(graph, getIntent().getExtras())
    }

    override fun onPause() {
        super.onPause()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        keepScreenOnJob?.cancel()
        keepScreenOnJob = null
    }

    override fun onResume() {
        super.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Cancelling any earlier job first keeps only one timeout action running.
        keepScreenOnJob?.cancel()
        keepScreenOnJob = lifecycleScope.launch { KeepScreenOnTimeoutAction(this@FilePreviewActivity)(this) }
    }

}
