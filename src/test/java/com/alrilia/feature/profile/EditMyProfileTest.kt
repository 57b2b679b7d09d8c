package com.alrilia.feature.profile

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.alrilia.R
import com.alrilia.feature.scrollTo
import com.alrilia.feature.tap
import com.alrilia.feature.home.HomeActivity
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.startProcessLifecycle
import com.alrilia.feature.home.stopProcessLifecycle
import com.alrilia.feature.home.waitFor
import com.alrilia.stubs.backend.StandInBackend
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** The "You" tab shows my profile; I edit my title there and it is saved. */
@RunWith(RobolectricTestRunner::class)
class EditMyProfileTest {

    /**
     * Starts the process lifecycle before each test; stopProcess below ends it after each one.
     */
    @Before
    fun startProcess() = startProcessLifecycle(RuntimeEnvironment.getApplication())

    @After
    fun stopProcess() = stopProcessLifecycle()

    @Test
    fun editTitleFromMyProfile() {
        val home = signInAndOpenHome(ws, "alice@w.example", "alice-pass")
        // Waits for Alice's socket, since the sheet's title is updated from the server's
        // announcement rather than from the save itself.
        assertTrue(waitSocket())
        val sheet = openMyProfileSheet(home)
        val name = sheet.requireView().findViewById<TextView>(R.id.tvUserName)
        // The current text is the failure message, so a mismatch shows what the sheet did display.
        assertTrue(name.text.toString(), waitFor { name.text.toString() == "Alice" })
        val edit = sheet.requireView().findViewById<View>(R.id.btnEditProfile)
        // On my own profile the edit button is shown.
        assertEquals(View.VISIBLE, edit.visibility)

        click(edit)
        assertTrue(waitFor { findFragment<EditUserProfileDialogFragment>(home.supportFragmentManager)?.isResumed == true })
        val dialog = findFragment<EditUserProfileDialogFragment>(home.supportFragmentManager)!!
        val save = dialog.requireView().findViewById<View>(R.id.btnSave)
        // Save starts disabled because the field still holds the stored title.
        assertTrue(waitFor { !save.isEnabled })
        dialog.requireView().findViewById<EditText>(R.id.editTextTitle).setText("Head of Sales")
        assertTrue(waitFor { save.isEnabled })
        click(save)

        assertTrue(waitFor { backend.profileTitle(ws, alice) == "Head of Sales" })
        // The latest toast must match the success string resource.
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == home.getString(R.string.profile_details_edit_saved_success_message) })
        assertTrue(waitFor { findFragment<EditUserProfileDialogFragment>(home.supportFragmentManager) == null })
        // The profile sheet follows the change the server announces.
        val title = sheet.requireView().findViewById<TextView>(R.id.tvUserTitle)
        // The sheet opened before the edit shows the new title once the announcement arrives.
        assertTrue(title.text.toString(), waitFor { title.text.toString() == "Head of Sales" })
    }

    @Test
    fun saveIsOfferedOnlyWhileTheTitleDiffersFromTheStoredOne() {
        val home = signInAndOpenHome(ws, "bob@w.example", "bob-pass")
        val sheet = openMyProfileSheet(home)
        assertTrue(waitFor { sheet.requireView().findViewById<TextView>(R.id.tvUserName).text.toString() == "Bob" })
        click(sheet.requireView().findViewById(R.id.btnEditProfile))
        assertTrue(waitFor { findFragment<EditUserProfileDialogFragment>(home.supportFragmentManager)?.isResumed == true })
        val dialog = findFragment<EditUserProfileDialogFragment>(home.supportFragmentManager)!!.requireView()
        val title = dialog.findViewById<EditText>(R.id.editTextTitle)
        val save = dialog.findViewById<View>(R.id.btnSave)
        // The dialog is pre-filled with Bob's stored title.
        assertTrue(waitFor { title.text.toString() == "Engineer" })
        title.setText("Lead engineer")
        assertTrue(waitFor { save.isEnabled })
        // Back to the stored title, with spaces around it: nothing to save.
        title.setText("  Engineer ")
        // Spaces around the text are ignored, so "  Engineer " equals the stored title and Save
        // turns off again.
        assertTrue(waitFor { !save.isEnabled })
        // Nothing was saved by typing alone.
        assertEquals("Engineer", backend.profileTitle(ws, bob))
    }

    @Test
    fun aSaveThatEndsWhileIAmAwayStillClosesTheEditor() {
        val home = signInAndOpenHome(ws, "alice@w.example", "alice-pass")
        val sheet = openMyProfileSheet(home)
        assertTrue(waitFor { sheet.requireView().findViewById<TextView>(R.id.tvUserName).text.toString() == "Alice" })
        click(sheet.requireView().findViewById(R.id.btnEditProfile))
        assertTrue(waitFor { findFragment<EditUserProfileDialogFragment>(home.supportFragmentManager)?.isResumed == true })
        val dialog = findFragment<EditUserProfileDialogFragment>(home.supportFragmentManager)!!.requireView()
        val save = dialog.findViewById<View>(R.id.btnSave)
        dialog.findViewById<EditText>(R.id.editTextTitle).setText("Chief of Staff")
        assertTrue(waitFor { save.isEnabled })
        click(save)
        // I switch to another app before the answer comes back.
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(home); callActivityOnStop(home) }
        // The save still completes at the backend and the dialog still goes away while home is
        // stopped.
        assertTrue(waitFor { backend.profileTitle(ws, alice) == "Chief of Staff" })
        assertTrue(waitFor { findFragment<EditUserProfileDialogFragment>(home.supportFragmentManager) == null })
    }

    /** Opens the "You" tab and its "view profile" row: my own profile sheet. */
    private fun openMyProfileSheet(home: HomeActivity): UserProfileBottomSheetDialogFragment {
        // The You tab's view exists only once home's navigation is laid out.
        waitFor { home.findViewById<View>(R.id.youFragment) != null }
        click(home.findViewById(R.id.youFragment))
        waitFor { findFragment<ProfileFragment>(home.supportFragmentManager)?.isResumed == true }
        val profile = findFragment<ProfileFragment>(home.supportFragmentManager)!!
        // The row gets its action once the signed-in user is loaded.
        waitFor { profile.requireView().findViewById<View>(R.id.textViewViewProfile).hasOnClickListeners() }
        click(profile.requireView().findViewById(R.id.textViewViewProfile))
        // Tapping the row shows the sheet; it counts as open only once it is resumed.
        assertTrue(waitFor { findFragment<UserProfileBottomSheetDialogFragment>(home.supportFragmentManager)?.isResumed == true })
        return findFragment<UserProfileBottomSheetDialogFragment>(home.supportFragmentManager)!!
    }

    /**
     * Polls up to 100 times. Each round advances the main looper's scheduled time by 200 ms and
     * sleeps 20 ms of real time, giving background work a chance to run. It returns false if Alice
     * never connects.
     */
    private fun waitSocket(): Boolean {
        repeat(100) {
            if (backend.isConnected(ws, alice)) return true
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        return false
    }

    /**
     * Scrolls first, so a view outside the visible area can still be tapped.
     */
    private fun click(view: View) {
        scrollTo(view)
        tap(view)
    }

    companion object {
        private val backend = StandInBackend()
        private lateinit var ws: String
        private lateinit var alice: String
        private lateinit var bob: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            ws = backend.seedWorkspace("Acme")
            alice = backend.seedUser(ws, "Alice", "alice@w.example", "alice-pass")
            bob = backend.seedUser(ws, "Bob", "bob@w.example", "bob-pass")
            // Gives Bob a stored title, so the second test can return to it.
            backend.seedProfileTitle(ws, bob, "Engineer")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
