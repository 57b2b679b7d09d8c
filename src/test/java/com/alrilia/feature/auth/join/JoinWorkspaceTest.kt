package com.alrilia.feature.auth.join

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.alrilia.R
import com.alrilia.core.platform.ButtonProgressView
import com.alrilia.feature.auth.AuthActivity
import com.alrilia.feature.custom_views.EditTextContainerView
import com.alrilia.feature.initial.SplashActivity
import com.alrilia.stubs.backend.StandInBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J08: an invited person, or one with a group join link, joins the workspace under a name and home opens. */
@RunWith(RobolectricTestRunner::class)
class JoinWorkspaceTest {

    @Test
    fun acceptingAnInvitationJoinsTheWorkspace() {
        val ws = backend.seedWorkspace("Harbor")
        val owner = backend.seedUser(ws, "Olga Owner", "olga@harbor.example", "pw-olga-1")
        val code = backend.seedInvitationCode(ws, owner, "jane@harbor.example")
        val auth = openAuth()
        val join = openJoin(auth, Bundle().apply { putString("invitationCode", code) })
        waitFor { join.requireView().findViewById<TextView>(R.id.tvWorkspaceName).text.toString() == "Harbor" }
        val home = fillAndJoin(auth, join, "Jane Doe")
        assertEquals(ws, home?.getStringExtra("EXTRA_WORKSPACE_ID"))
        assertEquals("ACTIVATED", backend.userStatusByEmail(ws, "jane@harbor.example"))
    }

    @Test
    fun aGroupJoinLinkAddsTheConfirmedEmail() {
        val ws = backend.seedWorkspace("Lighthouse")
        backend.seedUser(ws, "Lars Owner", "lars@light.example", "pw-lars-1")
        val leadId = backend.seedActivatedLead("kim@sea.example")
        val auth = openAuth()
        val join = openJoin(auth, Bundle().apply {
            putString("invitationCode", backend.groupJoinCode(ws))
            putString("leadId", leadId)
        })
        waitFor { join.requireView().findViewById<TextView>(R.id.tvWorkspaceName).text.toString() == "Lighthouse" }
        val home = fillAndJoin(auth, join, "Kim Sea")
        assertEquals(ws, home?.getStringExtra("EXTRA_WORKSPACE_ID"))
        assertEquals("ACTIVATED", backend.userStatusByEmail(ws, "kim@sea.example"))
    }

    @Test
    fun anUnknownInvitationIsReported() {
        val auth = openAuth()
        openJoin(auth, Bundle().apply { putString("invitationCode", "no-such-invitation") })
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Invitation not found", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(auth).nextStartedActivity)
    }

    private fun fillAndJoin(auth: AppCompatActivity, join: Fragment, name: String): Intent? {
        join.requireView().findViewById<EditTextContainerView>(R.id.etFullName).text = name
        join.requireView().findViewById<CheckBox>(R.id.cbCakeAgreementWithTerms).isChecked = true
        join.requireView().findViewById<ButtonProgressView>(R.id.btnJoin).buttonView.performClick()
        return waitForStarted(auth)
    }

    private fun openAuth(): AppCompatActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = waitForStarted(splash)
        assertEquals(AuthActivity::class.java.name, next?.component?.className)
        return Robolectric.buildActivity(AuthActivity::class.java, next).setup().get()
    }

    /** The step the workspace list takes for a pending invitation or a join link. */
    private fun openJoin(auth: AppCompatActivity, args: Bundle): Fragment {
        val host = auth.supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment
        host.navController.navigate(R.id.joinFragment, args)
        shadowOf(Looper.getMainLooper()).idle()
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(40)
        }
    }

    private fun waitForStarted(activity: AppCompatActivity): Intent? {
        for (i in 0 until 150) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(40)
        }
        return null
    }

    companion object {
        private val backend = StandInBackend()

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
