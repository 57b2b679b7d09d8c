/*
 * Shows a full-screen call screen that can appear over the lock screen and hosts a navigation
 * graph. On creation it opens the join-call destination only when the view model has no call state
 * and the intent carries call data or a matching link. Intents that arrive later never start a
 * call; they only show a toast. The companion's launcher writes the call data under the same extra
 * key that the checks here look for.
 */
package com.alrilia.feature.calls

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import app.ui.common2.BaseActivity
import app.calls.incoming.JoinCallNavDirections
import com.alrilia.R
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

class AlriliaCallsActivity : BaseActivity() {

    private val callViewModel: CallViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that viewModelFactory is set before anything
        // resolves callViewModel.
        appComponent.inject(this)

        super.onCreate(savedInstanceState)

        // Lets an incoming call wake the device, appear above the lock screen and ask the system
        // to dismiss the keyguard.
        setShowWhenLocked(true)
        setTurnScreenOn(true)

        val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        keyguardManager.requestDismissKeyguard(this, null)

        // Draws edge to edge with the system bars hidden; a swipe shows them only briefly.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val windowInsetsControllerCompat = WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsControllerCompat.hide(WindowInsetsCompat.Type.systemBars())
        windowInsetsControllerCompat.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        val rootView = layoutInflater.inflate(R.layout.activity_alrilia_calls, null, false)
            ?: throw NullPointerException("rootView")
        setContentView(rootView as FragmentContainerView)
        val fragmentManager = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = fragmentManager.navController

        // A null data URI becomes the string "null" and does not match. An existing call state
        // skips navigation, so the join screen is not pushed twice.
        if (callViewModel.callState.value == null && (intent.hasExtra("alrilia_call_extras") || "${intent.data}".contains("calls.example"))) {
            navController.navigate(JoinCallNavDirections(null))
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Either extra means another call was requested while this screen is open; the user is
        // told to end the current call instead of switching.
        if (intent?.hasExtra("alrilia_call_extras") == true ||
            intent?.hasExtra("incoming_call_extras") == true
        ) {
            Toast.makeText(this, R.string.end_call_to_answer_new, Toast.LENGTH_SHORT).show()
        }
    }

    companion object CallLauncher {
        /**
         * Puts callIntentData under "alrilia_call_extras", the key onCreate and
         * CallIntentData.fromIntent read.
         */
        fun launch(
            context: Context,
            callIntentData: CallIntentData,
        ) {
            context.startActivity(
                Intent(
                    context,
                    AlriliaCallsActivity::class.java,
                ).apply {
                    putExtra(
                        "alrilia_call_extras",
                        callIntentData,
                    )
                },
            )
        }
    }

}
