/*
 * Hosts the channel editing screen: reads the channel id from the launching intent and hands it to
 * an EditChannelFragment placed in the fragment container.
 */
package com.alrilia.feature.channel.edit

import android.os.Bundle
import androidx.core.os.bundleOf
import app.ui.common2.BaseActivity
import app.channel.addFragment
import com.alrilia.R

class EditChannelActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        val channelId = intent.getStringExtra("EXTRA_CHANNEL_ID")
        val fragment = EditChannelFragment()
        // A missing extra leaves channelId null, and the fragment then closes the screen on its
        // own.
        fragment.arguments = bundleOf("channelId" to channelId)
        // On recreation the fragment manager restores the fragment that was already shown.
        if (savedInstanceState == null) addFragment(fragment, R.id.fragment_container)
    }
}
