/*
 * Hosts a navigation graph inside a single fragment container and hands the launching intent's
 * extras to that graph as its arguments.
 */
package com.alrilia.feature.conversation

import android.os.Bundle
import androidx.fragment.app.FragmentContainerView
import app.channel.getNavController
import app.ui.common2.BaseActivity
import com.alrilia.R

class DynamicSelectMenuActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_dynamic_select_menu, null, false)
            ?: throw NullPointerException("rootView")
        // The layout root must be a FragmentContainerView or this cast throws; the content is set
        // before the nav controller lookup so that the container already exists.
        setContentView(view as FragmentContainerView)
        val navController = getNavController(R.id.fragmentContainer)
        navController.setGraph(
            navController
                .navInflater
                .inflate(R.navigation.graph_dynamic_menu), intent.extras
        )
    }

    companion object {

        const val defaultFlags: Int = 0
    }
}
