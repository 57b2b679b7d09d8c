/*
 * Tests joining a workspace from a mailed link, against one backend that is started once per class
 * and whose URL is put in two system properties. openLink resolves the link as a browsable view
 * intent, checks that it lands on AuthActivity and builds that activity, and joinScreen then reads
 * the JoinFragment the nav host shows. The two joining tests fill in a full name, tick the terms
 * box and tap join. They then check the started intent's workspace extra and the joined user's
 * status on the backend. An unknown code must instead end in a toast with no started activity.
 */
package com.alrilia.feature.auth.join

import android.content.Intent
import android.net.Uri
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
import com.alrilia.feature.tap
import com.alrilia.stubs.backend.StandInBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** An invited person, or one with a group join link, joins the workspace under a name and home opens. */
@RunWith(RobolectricTestRunner::class)
class JoinWorkspaceTest {

    @Test
    fun acceptingAnInvitationJoinsTheWorkspace() {
        val ws = backend.seedWorkspace("Harbor")
        val owner = backend.seedUser(ws, "Olga Owner", "olga@harbor.example", "pw-olga-1")
        backend.seedInvitationCode(ws, owner, "jane@harbor.example")
        // The code comes from the last invitation mail the backend holds for the invited address,
        // so the link carries what the seeded invitation sent.
        val auth = openLink("https://app.example/join?invitationCode=${backend.lastMail("jane@harbor.example", "invitation-code")}")
        val join = joinScreen(auth)
        // The result is not checked: this waits up to 100 rounds for the seeded name, and the test
        // goes on either way.
        waitFor { join.requireView().findViewById<TextView>(R.id.tvWorkspaceName).text.toString() == "Harbor" }
        val home = fillAndJoin(auth, join, "Jane Doe")
        // A null home, when no activity started within waitForStarted's rounds, makes this
        // equality fail.
        assertEquals(ws, home?.getStringExtra("EXTRA_WORKSPACE_ID"))
        assertEquals("ACTIVATED", backend.userStatusByEmail(ws, "jane@harbor.example"))
    }

    @Test
    fun aGroupJoinLinkAddsTheConfirmedEmail() {
        val ws = backend.seedWorkspace("Lighthouse")
        backend.seedUser(ws, "Lars Owner", "lars@light.example", "pw-lars-1")
        val leadId = backend.seedActivatedLead("kim@sea.example")
        // A group link carries the workspace's shared join code and the id of a lead already
        // activated for the joining address.
        val auth = openLink("https://app.example/join?invitationCode=${backend.groupJoinCode(ws)}&leadId=$leadId")
        val join = joinScreen(auth)
        waitFor { join.requireView().findViewById<TextView>(R.id.tvWorkspaceName).text.toString() == "Lighthouse" }
        val home = fillAndJoin(auth, join, "Kim Sea")
        assertEquals(ws, home?.getStringExtra("EXTRA_WORKSPACE_ID"))
        assertEquals("ACTIVATED", backend.userStatusByEmail(ws, "kim@sea.example"))
    }

    @Test
    fun anUnknownInvitationIsReported() {
        val auth = openLink("https://app.example/join?invitationCode=no-such-invitation")
        joinScreen(auth)
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Invitation not found", ShadowToast.getTextOfLatestToast())
        // After the toast, no activity may have been started.
        assertNull(shadowOf(auth).nextStartedActivity)
    }

    private fun fillAndJoin(auth: AppCompatActivity, join: Fragment, name: String): Intent? {
        join.requireView().findViewById<EditTextContainerView>(R.id.etFullName).text = name
        tap(join.requireView().findViewById<CheckBox>(R.id.cbCakeAgreementWithTerms))
        tap(join.requireView().findViewById<ButtonProgressView>(R.id.btnJoin).buttonView)
        return waitForStarted(auth)
    }

    /** Opens the mailed link (resolved like a tap on it): the invitation's code and, for a group join, the confirmed e-mail's lead. */
    private fun openLink(link: String): AppCompatActivity {
        // The browsable category makes resolution match the link as a browser tap would; the
        // resolved class is then set explicitly, so Robolectric builds exactly that activity.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo
        assertEquals(AuthActivity::class.java.name, target.name)
        return Robolectric.buildActivity(AuthActivity::class.java, intent.setClassName(target.packageName, target.name)).setup().get()
    }

    private fun joinScreen(auth: AppCompatActivity): Fragment {
        // first throws when no NavHostFragment is attached; the idle lets pending navigation
        // settle, and the cast fails unless the screen shown is a JoinFragment.
        val host = auth.supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment
        shadowOf(Looper.getMainLooper()).idle()
        return host.childFragmentManager.primaryNavigationFragment as JoinFragment
    }

    /**
     * Up to 100 rounds of idling plus a 40 ms sleep, about four seconds plus idle time; on timeout
     * it returns quietly, leaving the next assertion to fail.
     */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(40)
        }
    }

    /**
     * Up to 150 rounds of 40 ms, about six seconds; returns the first started intent, or null if
     * none was started.
     */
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
