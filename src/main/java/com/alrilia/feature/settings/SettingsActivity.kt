/*
 * Hosts the settings navigation graph, subscribes the shared view model to settings, and picks the
 * start screen from the launching intent.
 */
package com.alrilia.feature.settings

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.ui.common2.BaseActivity
import com.alrilia.R

class SettingsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so viewModelFactory is in place before any
        // restored fragment attaches during that call.
        appComponent.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        val viewModel = ViewModelProvider(this, viewModelFactory)[NotificationSettingsViewModel::class.java]
        // The fragments look this instance up with the activity as owner, so they share one
        // subscription.
        viewModel.subscribeToNotificationSettings()

        // Only whether the extra exists matters; its value is never read.
        val startId = if (intent.hasExtra("EXTRA_PAUSE_NOTIFICATIONS")) {
            R.id.pauseNotificationsFragment
        } else {
            R.id.notificationsFragment
        }

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController

        val inflater = navController.navInflater
        val graph = inflater.inflate(R.navigation.settings)
        // The start destination is set before the graph is assigned, since assigning it navigates
        // to that start.
        graph.setStartDestination(startId)
        navController.graph = graph

    }
}
