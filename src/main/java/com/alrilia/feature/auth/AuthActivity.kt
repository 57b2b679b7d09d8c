/*
 * Chooses the first auth screen from the launching intent's extras. An add-workspace flag wins and
 * returns early. Otherwise three sources can each request a navigation, in this order: a lead ID
 * string, a Workspaces parcel carrying a lead ID, and any non-null extras bundle. One intent can
 * therefore trigger several navigations.
 */
package com.alrilia.feature.auth

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.navOptions
import app.channels.getNavController
import app.channels.navigateIfPresent
import app.initial.OnBoardingToCreateWorkspaceNameAction
import app.initial.OnBoardingToGetStartedAction
import app.initial.OnBoardingToSelectWorkspaceAction
import app.items.ItemsIntents
import app.ui.common2.BaseActivity
import com.alrilia.R
import app.navigation.args.Workspaces

class AuthActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected members are already set when the base
        // class's setup runs.
        appComponent.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)

        // Opened from home's workspace drawer: the choice of adding a workspace comes first.
        if (intent?.getBooleanExtra("EXTRA_ADD_WORKSPACE", false) == true) {
            // Popping up to and including onBoardingFragment leaves addWorkspaceFragment with no
            // onboarding screen beneath it, and the return skips every other extra.
            getNavController().navigate(R.id.addWorkspaceFragment, null, navOptions {
                popUpTo(id = R.id.onBoardingFragment) {
                    inclusive = true
                }
            })
            return
        }

        intent?.getStringExtra("LEAD_ID_EXTRA")?.let { leadId ->
            val action = OnBoardingToCreateWorkspaceNameAction(leadId).apply {
                arguments.put("isOAuthFlow", true)
            }
            getNavController().navigateIfPresent(action, null)
        }

        intent?.let { intent ->
            val workspaces = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On API 33 and up the value is hard-cast, so a non-Workspaces item throws, while
                // the older branch's safe cast yields null instead.
                ItemsIntents.getItems(intent) as Workspaces?
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("EXTRA_ITEMS") as? Workspaces
            }

            workspaces?.leadId?.let { leadId ->
                val action = OnBoardingToSelectWorkspaceAction(leadId)
                getNavController().navigateIfPresent(action, null)
            }
        }
        intent?.extras?.let {
            // Bundle.getBoolean returns false for an absent key, so any extras at all start the
            // get-started route, with createWorkspaceFlow false unless it is set.
            val createWorkspaceFlow = it.getBoolean("CREATE_NEW_WORKSPACE")
            val action = OnBoardingToGetStartedAction().apply {
                arguments.put("createWorkspaceFlow", createWorkspaceFlow)
            }
            // Removes the onboarding screen from the back stack while navigating
            getNavController().navigateIfPresent(
                action,
                navOptions {
                    popUpTo(id = R.id.onBoardingFragment) {
                        inclusive = true
                    }
                },
            )
        }
    }
}
