/*
 * Shows a screen whose single button sends the user to this app's store listing, trying the store
 * app's market link first and falling back to the web listing when no activity handles it.
 */
package com.alrilia.feature.forceupdate

import android.os.Bundle
import android.widget.Button
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.ui.common2.BaseActivity
import com.alrilia.R

class ForceUpdateActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_force_update)

        // The !! throws at start-up if the layout lacks this button.
        findViewById<Button>(R.id.btnUpdateNow)!!.setOnClickListener {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.alrilia")))
            } catch (_: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.alrilia"),
                    )
                )
            }
        }
    }
}
