/*
 * Covers workspace creation for an activated lead. The tests skip the code-verification screens by
 * navigating the auth NavController straight to the destination with a leadId argument, then fill
 * the form, tap create and wait for the activity AuthActivity starts. Success is judged by the
 * backend's workspaces of that name and by EXTRA_WORKSPACE_ID in the started intent. The refused
 * case uses a lead id the backend never seeded and expects the server message in the name field's
 * helper text, no started activity and no workspace. openAuth starts from SplashActivity so
 * AuthActivity gets the intent the app itself builds.
 */
package com.alrilia.feature.auth.signup.createworkspace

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
import com.alrilia.feature.tap
import com.alrilia.stubs.backend.StandInBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An activated e-mail (lead) names a new workspace; the workspace is created and home opens. */
@RunWith(RobolectricTestRunner::class)
class CreateWorkspaceTest {

    @Test
    fun namingTheWorkspaceCreatesItAndOpensHome() {
        val leadId = backend.seedActivatedLead("owner@team.example")
        val auth = openAuth()
        val fragment = openCreateWorkspaceName(auth, leadId)
        fragment.requireView().findViewById<EditTextContainerView>(R.id.etWorkspaceName).text = "Rocket Team"
        // The terms checkbox is ticked before the create button is tapped.
        tap(fragment.requireView().findViewById<CheckBox>(R.id.cbCakeAgreementWithTerms))
        tap(fragment.requireView().findViewById<ButtonProgressView>(R.id.btnCreateWorkspace).buttonView)
        val home = waitForStarted(auth)
        assertNotNull("home opens", home)
        val ids = backend.workspaceIdsNamed("Rocket Team")
        // Exactly one workspace with that name means the creation ran once.
        assertEquals(1, ids.size)
        assertEquals(ids[0], home!!.getStringExtra("EXTRA_WORKSPACE_ID"))
    }

    /** A confirmed new e-mail with no workspace gets the create-account screen: its name and organisation make the workspace. */
    @Test
    fun creatingAnAccountWithAnOrganisationCreatesItsWorkspace() {
        val leadId = backend.seedActivatedLead("nora@brandnew.example")
        val auth = openAuth()
        val host = auth.supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment
        // workspaceId is put explicitly as null, so the destination gets a lead and no workspace;
        // the test expects that case to lead to CreateAccountFragment.
        host.navController.navigate(R.id.workspaceSelectFragment, Bundle().apply { putString("leadId", leadId); putString("workspaceId", null) })
        var account: Fragment? = null
        // Up to 100 rounds of 40 ms; a fragment counts only once it is a CreateAccountFragment
        // with its view created, otherwise account stays null and the !! below fails.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            account = host.childFragmentManager.primaryNavigationFragment?.takeIf { it is CreateAccountFragment && it.view != null }
            if (account != null) break
            Thread.sleep(40)
        }
        val view = account!!.requireView()
        view.findViewById<EditTextContainerView>(R.id.etName).text = "Nora Vale"
        view.findViewById<EditTextContainerView>(R.id.etOrganizationName).text = "Vale Lanterns"
        val create = view.findViewById<ButtonProgressView>(R.id.btnCreate).buttonView
        // The button must be usable before the tap, so a disabled form fails here rather than as a
        // missing home intent.
        assertTrue(create.isShown && create.isEnabled)
        tap(create)
        val home = waitForStarted(auth)
        val ids = backend.workspaceIdsNamed("Vale Lanterns")
        assertEquals(1, ids.size)
        // A null home makes the comparison with the non-null id fail.
        assertEquals(ids[0], home?.getStringExtra("EXTRA_WORKSPACE_ID"))
    }

    @Test
    fun refusedCreationShowsTheServerMessageOnTheName() {
        val auth = openAuth()
        val fragment = openCreateWorkspaceName(auth, "no-such-lead")
        val name = fragment.requireView().findViewById<EditTextContainerView>(R.id.etWorkspaceName)
        name.text = "Ghost Team"
        tap(fragment.requireView().findViewById<CheckBox>(R.id.cbCakeAgreementWithTerms))
        tap(fragment.requireView().findViewById<ButtonProgressView>(R.id.btnCreateWorkspace).buttonView)
        val helper = name.findViewById<TextView>(R.id.helper_text)
        for (i in 0 until 100) {
            // The helper text is checked before each idle, so the loop stops as soon as the server
            // message containing "Lead" is shown.
            if (helper.text.contains("Lead")) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(40)
        }
        assertTrue(helper.text.toString(), helper.text.contains("Lead"))
        // A refused creation must not start any activity.
        assertNull(shadowOf(auth).nextStartedActivity)
        assertTrue(backend.workspaceIdsNamed("Ghost Team").isEmpty())
    }

    private fun openAuth(): AppCompatActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = waitForStarted(splash)
        // Signed out, SplashActivity goes on to AuthActivity.
        assertEquals(AuthActivity::class.java.name, next?.component?.className)
        return Robolectric.buildActivity(AuthActivity::class.java, next).setup().get()
    }

    /** The step the lead verification screen takes once the code is confirmed. */
    private fun openCreateWorkspaceName(auth: AppCompatActivity, leadId: String): Fragment {
        val host = auth.supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment
        // Opens the workspace-name destination directly with the leadId argument.
        host.navController.navigate(R.id.createWorkspaceNameFragment, Bundle().apply { putString("leadId", leadId) })
        // One idle runs the pending navigation so the new destination is the primary navigation
        // fragment; the !! fails if it is not.
        shadowOf(Looper.getMainLooper()).idle()
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    private fun waitForStarted(activity: AppCompatActivity): Intent? {
        // Up to 200 rounds of 40 ms, about eight seconds.
        for (i in 0 until 200) {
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
