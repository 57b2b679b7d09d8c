/*
 * Lets sharing go ahead only when there is an active workspace. With no workspace id, or a blank
 * one, it shows a sign-in toast, opens the splash screen and finishes; otherwise it shows the
 * share layout.
 */
package com.alrilia.feature.share

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.alrilia.R
import com.alrilia.feature.initial.SplashActivity
import app.ui.common2.BaseActivity

class ShareActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        appComponent.inject(this)
        super.onCreate(savedInstanceState)
        val workspaceId = workspaceContext.getActiveWorkspaceId()
        if (workspaceId == null || workspaceId.isBlank()) {
            Toast.makeText(this, R.string.share_please_sign_in, Toast.LENGTH_LONG).show()
            startActivity(Intent(this, SplashActivity::class.java))
            finish()
            return
        }
        // Reached only when the active workspace id is neither null nor blank.
        setContentView(R.layout.activity_share)
    }
}
