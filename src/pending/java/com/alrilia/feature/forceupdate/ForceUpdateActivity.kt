package com.alrilia.feature.forceupdate

import android.os.Bundle
import android.widget.Button
import app.auth2.ClickListener
import app.ui.common2.BaseActivity
import com.alrilia.R

/**
 * Screen that only sets its layout and wires the update-now button.
 */
class ForceUpdateActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_force_update)

        findViewById<Button>(R.id.btnUpdateNow)!!.setOnClickListener(ClickListener(2, this))
    }
}
