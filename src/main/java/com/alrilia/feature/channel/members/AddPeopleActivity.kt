/*
 * Hosts the screen for adding people to an existing channel, handing the intent's channel id to an
 * AddMemberFragment in the container.
 */
package com.alrilia.feature.channel.members

import android.os.Bundle
import androidx.core.os.bundleOf
import app.ui.common2.BaseActivity
import app.channel.addFragment
import com.alrilia.R

class AddPeopleActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        val channelId = intent.getStringExtra("EXTRA_CHANNEL_ID")
        val fragment = AddMemberFragment()
        // isNewChannel is fixed to false here; channelId is null when the extra is absent.
        fragment.arguments = bundleOf("channelId" to channelId, "isNewChannel" to false)
        // On recreation the fragment manager restores the fragment that was already shown.
        if (savedInstanceState == null) addFragment(fragment, R.id.fragment_container)
    }
}
