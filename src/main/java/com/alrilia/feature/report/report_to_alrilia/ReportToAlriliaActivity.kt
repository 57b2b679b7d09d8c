/*
 * Hosts the report navigation graph and passes the launch intent's extras in as its start
 * arguments. IntentFactory builds that launch intent.
 */
package com.alrilia.feature.report.report_to_alrilia

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ui.common2.BaseActivity
import com.alrilia.R
import app.channels.getNavController

class ReportToAlriliaActivity : BaseActivity() {
    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        appComponent.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.report_to_alrilia_activity)
        val navController = getNavController()
        val extras = intent.extras
        // intent.extras, which holds report_to_alrilia_args, becomes the graph's start arguments;
        // it is null if the intent has no extras.
        navController.setGraph(navController.navInflater.inflate(R.navigation.graph_report_to_alrilia), extras)
    }

    object IntentFactory {
        fun createIntent(context: Context, data: ReportToAlriliaIntentData): Intent =
            Intent(context, ReportToAlriliaActivity::class.java).apply {
                // The parcelable subtype stored under this key reaches the graph through the
                // extras passed in onCreate.
                putExtra("report_to_alrilia_args", data)
            }
    }
}
