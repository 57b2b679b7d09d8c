/*
 * Hosts the preferences screen by inflating a layout whose root must be a FragmentContainerView
 * and making it the activity's content.
 */
package com.alrilia.feature.preferences

import android.os.Bundle
import androidx.fragment.app.FragmentContainerView
import app.ui.common2.BaseActivity
import com.alrilia.R

class PreferencesActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(R.layout.activity_preferences_items, null, false)
            ?: throw NullPointerException("rootView")
        setContentView(rootView as FragmentContainerView)
    }
}
