package com.alrilia.feature.channel.details

import android.app.Activity
import android.view.View
import app.di2.AlriliaDatabaseFactory
import com.alrilia.R
import com.alrilia.feature.scrollTo
import com.alrilia.feature.tap
import com.alrilia.feature.scrollTo
import com.alrilia.feature.tap
import com.alrilia.feature.channel.ChannelActivity
import com.alrilia.feature.conversation.ChannelMessagesFragment
import com.alrilia.feature.home.HomeActivity
import com.alrilia.feature.home.allFragments
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.splashNext
import com.alrilia.feature.home.waitFor
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Signs in, then starts the program again until the signed-in user is the active one (a start after the first
 * sync stored the workspace's users knows the user's role), and opens home.
 */
fun signInAgainAndOpenHome(ws: String, email: String, password: String): HomeActivity {
    val first = signInAndOpenHome(ws, email, password)
    val db = AlriliaDatabaseFactory(first.applicationContext).database
    try {
        repeat(2) {
            val (_, again) = splashNext()
            val home = Robolectric.buildActivity(HomeActivity::class.java, again).setup().get()
            if (waitFor { runBlocking { db.activeUserDao().getActiveUser() } != null }) return home
        }
        error("the signed-in user never became the active one")
    } finally {
        db.close()
    }
}

/** Opens [channelId] from home and taps its name in the channel's top bar, as the app opens the channel's details. */
fun openChannelDetails(home: HomeActivity, channelId: String): ChannelActivity {
    home.onSelection(channelId, null)
    var started: android.content.Intent? = null
    check(waitFor {
        allFragments(home.supportFragmentManager).filterIsInstance<ChannelMessagesFragment>()
            .mapNotNull { it.view?.findViewById<View>(R.id.tvChannelName) }.firstOrNull { it.isShown }?.let { tap(it) }
        generateSequence { shadowOf(home as Activity).nextStartedActivityForResult?.intent }
            .firstOrNull { it.component?.className == ChannelActivity::class.java.name }?.let { started = it }
        started != null
    }) { "the channel's name opened nothing" }
    return Robolectric.buildActivity(ChannelActivity::class.java, started).setup().get()
}

/** Scrolls [view] into sight as a person does, then taps it. */
fun press(view: View) {
    scrollTo(view)
    tap(view)
}

/** The shown details fragment's view of [activity]. */
fun detailsView(activity: ChannelActivity): View? =
    allFragments(activity.supportFragmentManager).filterIsInstance<ChannelDetailsFragment>().firstOrNull { it.view != null }?.view

/**
 * Lets the screens finish their pending layout passes, so no window of this test is left waiting for a
 * traversal when the next test's looper starts (activities stay registered with AppCompat until collected).
 */
fun settleScreens() {
    waitFor(300) { false }
}
