package com.alrilia.feature.calls

import android.app.Activity
import android.app.KeyguardManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.view.View
import com.alrilia.R
import com.alrilia.feature.calls.ui.options.MoreOptionsDialogFragment
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.waitFor
import com.alrilia.feature.tap
import com.alrilia.stubs.backend.StandInBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowCameraCharacteristics

/** Signs in, opens [channelId], taps its call button and follows the app into the call screen of a new call. */
fun callFrom(backend: StandInBackend, ws: String, email: String, password: String, channelId: String): AlriliaCallsActivity {
    val calls = backend.callIds().size
    val home = signInAndOpenHome(ws, email, password)
    home.onSelection(channelId, null)
    val screen = tapCallButton(home).get()
    assertTrue(waitFor { backend.callIds().size == calls + 1 })
    return screen
}

/**
 * Taps the call button in the bar of the channel [home] shows, on a phone with a front camera, and follows the app
 * into the call screen it starts.
 */
fun tapCallButton(home: Activity): ActivityController<AlriliaCallsActivity> {
    var call: View? = null
    assertTrue(waitFor { home.window.decorView.findViewById<View>(R.id.btnCall).also { call = it }?.isEnabled == true })
    tap(call!!)
    val next = shadowOf(home).nextStartedActivity
    assertEquals(AlriliaCallsActivity::class.java.name, next?.component?.className)
    val app = RuntimeEnvironment.getApplication()
    // Robolectric's keyguard refuses the call screen's null dismiss callback unless the phone is locked.
    shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
    val front = ShadowCameraCharacteristics.newCameraCharacteristics()
    shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
    shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("1", front)
    val screen = Robolectric.buildActivity(AlriliaCallsActivity::class.java, next).setup()
    assertTrue(waitFor { findFragment<CallsFragment>(screen.get().supportFragmentManager)?.view != null })
    return screen
}

/** Taps the call controls' options button, then the option [optionId] of the sheet. */
fun tapCallOption(screen: AlriliaCallsActivity, optionId: Int) {
    tapControl(screen, R.id.btnMoreOptions)
    var options: MoreOptionsDialogFragment? = null
    assertTrue(waitFor { findFragment<MoreOptionsDialogFragment>(screen.supportFragmentManager).also { options = it }?.view?.isShown == true })
    tap(options!!.requireView().findViewById(optionId))
}

/** Taps the call control [id], or its twin of the other orientation (id + "V") when that one is shown. */
fun tapControl(screen: AlriliaCallsActivity, id: Int) {
    val name = screen.resources.getResourceEntryName(id)
    val button = listOf(id, screen.resources.getIdentifier(name + "V", "id", screen.packageName))
        .map { screen.findViewById<View>(it) }.first { it.isShown }
    assertTrue(button.isEnabled)
    tap(button)
}
