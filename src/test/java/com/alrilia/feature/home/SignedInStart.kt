package com.alrilia.feature.home

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.alrilia.feature.initial.SplashActivity
import login.LogInWithPasswordViewModel
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Idles the main looper until [done] holds (at most [millis]). */
fun waitFor(millis: Long = 30000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + millis
    while (!done()) {
        if (System.currentTimeMillis() > end) return false
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }
    return true
}

/**
 * Starts SplashActivity and waits for the Intent it starts. Its window is not shown: the splash holds its first frame
 * back (setKeepOnScreenCondition), which native graphics would retry without end.
 */
fun splashNext(): Pair<Activity, Intent?> {
    val splash = Robolectric.buildActivity(SplashActivity::class.java).create().start().postCreate(null).resume().get()
    var next: Intent? = null
    waitFor { shadowOf(splash).nextStartedActivity.also { next = it } != null }
    return splash to next
}

/**
 * Signs in through the app's own sign-in view model (the one the password screen uses), then
 * starts the program again and follows the splash to the home screen.
 */
fun signInAndOpenHome(workspaceId: String, email: String, password: String, beforeHome: () -> Unit = {}): HomeActivity {
    val (splash, _) = splashNext()
    val login = ViewModelProvider(splash as SplashActivity, splash.viewModelFactory)[LogInWithPasswordViewModel::class.java]
    login.logIn(workspaceId, email, password)
    check(waitFor { login.token.value != null }) { "sign-in did not finish" }
    beforeHome()
    val (_, home) = splashNext()
    check(home?.component?.className == HomeActivity::class.java.name) { "splash went to ${home?.component}" }
    val activity = Robolectric.buildActivity(HomeActivity::class.java, home).setup().get()
    // Home is ready once the workspace it loads has started message publishing, whose start marks messages still
    // pending as failed: a message sent before that is left unsent
    val publishing = activity.workspaceViewModel.messagePublishingService
    check(waitFor { org.robolectric.util.ReflectionHelpers.getField<String?>(publishing, "workspaceId") == workspaceId }) { "home did not load" }
    return activity
}

/**
 * Shows [activity]'s window as the window manager does. Under Robolectric it stays hidden, and a view attached again
 * in a hidden window counts as hidden (the voice recorder then drops its listener).
 */
fun showWindow(activity: Activity) {
    org.robolectric.util.ReflectionHelpers.callInstanceMethod<Any>(activity.window.decorView.parent, "dispatchAppVisibility",
        org.robolectric.util.ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, true))
}

/** The texts of the shown TextViews under [view]. */
fun shownTexts(view: android.view.View): List<String> = when {
    view.visibility != android.view.View.VISIBLE -> emptyList()
    view is android.widget.TextView -> listOf(view.text.toString())
    view is android.view.ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The first fragment of type [T] added anywhere under [fm]. */
inline fun <reified T : androidx.fragment.app.Fragment> findFragment(fm: androidx.fragment.app.FragmentManager): T? =
    allFragments(fm).filterIsInstance<T>().firstOrNull()

fun allFragments(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> =
    fm.fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager) }
