/*
 * Builds the navigation action from log-in to password log-in. The companion factory wraps the
 * arguments in a private NavDirections that carries the action id.
 */
package com.alrilia.feature.auth.login.manual

import android.os.Bundle
import androidx.navigation.NavDirections
import com.alrilia.R

/**
 * Directions out of the log-in screen.
 */
class LogInFragmentDirections private constructor() {

    private data class ActionLogInToPasswordLogIn(val args: LoginToPasswordArgs) : NavDirections {
        override val actionId: Int = R.id.actionLogInToPasswordLogIn

        /**
         * A new Bundle is built on each read. Its keys must match those the receiving screen
         * reads, as fromBundle does for workspaceId.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("workspaceId", args.workspaceId)
                putString("email", args.email)
            }
    }

    companion object {
        fun actionLogInToPasswordLogIn(args: LoginToPasswordArgs): NavDirections =
            ActionLogInToPasswordLogIn(args)
    }
}
