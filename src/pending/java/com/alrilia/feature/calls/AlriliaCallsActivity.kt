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
import k2.c0_2
import k2.d1_2
import k2.m2_2

class AlriliaCallsActivity : BaseActivity() {

    private val callViewModel: CallViewModel by viewModels { getViewModelFactory() }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, which may restore fragments that depend on
        // injected state.
        getAppComponent().inject(this)

        super.onCreate(savedInstanceState)

        // Lets a call show over the lock screen and wake the display. The keyguard is then asked
        // to dismiss.
        setShowWhenLocked(true)
        setTurnScreenOn(true)

        val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        keyguardManager.requestDismissKeyguard(this, null)

        d1_2.a(window, false)
        val windowInsetsController = c0_2(window.decorView)
        val windowInsetsControllerCompat = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> m2_2.d_2(window, windowInsetsController)
            else -> m2_2.c_2(window, windowInsetsController)
        }
        windowInsetsControllerCompat.a(7)
        windowInsetsControllerCompat.e()

        val rootView = layoutInflater.inflate(R.layout.activity_alrilia_calls, null, false)
            ?: throw NullPointerException("rootView")
        setContentView(rootView as FragmentContainerView)
        val fragmentManager = U().E(R.id.nav_host_fragment) as NavHostFragment
        val navController = fragmentManager.S0()

        // Join navigation starts only when no call is pending, so recreating the activity mid-call
        // does not restart the join flow. The intent must also carry call extras or a call link.
        if (callViewModel.pendingCall.value == null && (intent.hasExtra("alrilia_call_extras") || intent.data.toString().contains("calls.example"))) {
            navController.n(JoinCallNavDirections(null))
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // A call intent reaching the running activity is never navigated to. Only a toast is
        // shown.
        if (intent?.hasExtra("alrilia_call_extras") == true ||
            intent?.hasExtra("incoming_call_extras") == true
        ) {
            Toast.makeText(this, R.string.end_call_to_answer_new, Toast.LENGTH_SHORT).show()
        }
    }

    companion object CallLauncher {
        fun launch(
            context: Context,
            callIntentData: CallIntentData,
        ) {
            context.startActivity(
                Intent(
                    context,
                    AlriliaCallsActivity::class.java,
                ).apply {
                    // onCreate and onNewIntent check for this exact extra key.
                    putExtra(
                        "alrilia_call_extras",
                        callIntentData,
                    )
                },
            )
        }
    }

}
