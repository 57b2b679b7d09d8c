/*
 * Shows the invite screen by setting the activity's content to the activity_invite_people layout.
 */
package com.alrilia.feature.home.invite

import android.os.Bundle
import app.ui.common2.BaseActivity
import com.alrilia.R

class InvitePeopleActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite_people)
    }
}
