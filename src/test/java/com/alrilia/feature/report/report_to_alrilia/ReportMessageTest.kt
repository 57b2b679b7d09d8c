/*
 * Drives the report flow under Robolectric against a shared MessageActionsSteps fixture, which is
 * started once per class and supplies the backend, the users and Bob's message. Each test runs
 * between startProcessLifecycle and stopProcessLifecycle. openReportScreen goes through the
 * message's actions, taps the report row, takes the intent Home started for a result and builds
 * the report activity from it. The test then checks that submit stays disabled until an issue is
 * chosen, and that submitting records exactly one report line made from the message id, the
 * reporter and the chosen issue's label.
 */
package com.alrilia.feature.report.report_to_alrilia

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import com.alrilia.R
import com.alrilia.feature.conversation.MessageActionsSteps
import com.alrilia.feature.conversation.rowWithWords
import com.alrilia.feature.home.startProcessLifecycle
import com.alrilia.feature.home.stopProcessLifecycle
import com.alrilia.feature.home.waitFor
import com.alrilia.feature.tap
import com.alrilia.core.platform.ButtonProgressView
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** From a message's actions sheet the user reports it; the backend records the report (not before an issue is chosen). */
@RunWith(RobolectricTestRunner::class)
class ReportMessageTest {

    /**
     * Runs before each test, paired with stopProcess after it, so every test gets its own process
     * lifecycle.
     */
    @Before
    fun startProcess() = startProcessLifecycle(RuntimeEnvironment.getApplication())

    @After
    fun stopProcess() = stopProcessLifecycle()

    @Test
    fun reportMessage() {
        val report = openReportScreen()
        val submit = report.findViewById<ButtonProgressView>(R.id.btnSubmit)
        // Ticking the confirmation box alone must not enable submit; the two assertions below
        // check both halves.
        tap(report.findViewById<CheckBox>(R.id.submitCheckbox))
        assertTrue(report.findViewById<CheckBox>(R.id.submitCheckbox).isChecked)
        assertFalse("submit enabled without an issue", submit.isButtonEnabled)
        tap(report.findViewById<View>(R.id.selectIssue))
        // The issue choices appear only after selectIssue is tapped, so the lookup is polled.
        assertTrue(waitFor { report.findViewById<View>(R.id.rbIssueSpam) != null })
        val issue = report.findViewById<RadioButton>(R.id.rbIssueSpam)
        // The label is read before tapping, because the backend's report line carries the issue's
        // shown text.
        val issueText = issue.text.toString()
        tap(issue)
        // The enabled state is polled because it changes only once the screen reacts to the
        // choice.
        assertTrue("submit not enabled once an issue is chosen", waitFor { report.findViewById<ButtonProgressView>(R.id.btnSubmit)?.isButtonEnabled == true })
        // The tap goes to the inner buttonView, not to the ButtonProgressView wrapper.
        tap(report.findViewById<ButtonProgressView>(R.id.btnSubmit).buttonView)

        // Waits for any report first, so the equality check below sees the finished list.
        assertTrue(waitFor { steps.backend.reports().isNotEmpty() })
        // The expected entry is "message <message id> <reporter> <issue label>"; comparing against
        // a one-item list means a second report would fail.
        assertEquals(listOf("message ${steps.bobMessageId} ${steps.alice} $issueText"), steps.backend.reports())
        // The report screen is expected to close itself after a submit.
        assertTrue(waitFor { report.isFinishing })
    }

    /** Opens the actions of Bob's message and taps "report", which opens the report screen. */
    private fun openReportScreen(): ReportToAlriliaActivity {
        val home = steps.openChannel("Hello from Bob")
        tap(rowWithWords(steps.openActions(home, "Hello from Bob"), R.string.menu_report))
        var intent: Intent? = null
        // The report screen is started for a result, so its intent comes from
        // nextStartedActivityForResult; also copies it out while the lambda returns whether one
        // exists.
        waitFor { shadowOf(home).nextStartedActivityForResult?.intent.also { intent = it } != null }
        assertEquals(ReportToAlriliaActivity::class.java.name, intent?.component?.className)
        // Built from that intent, so the screen gets the same extras Home passed.
        return Robolectric.buildActivity(ReportToAlriliaActivity::class.java, intent).setup().get()
    }

    companion object {
        /**
         * Shared by every test in the class; its backend is started once in startBackend and
         * closed in stopBackend.
         */
        val steps = MessageActionsSteps()

        @BeforeClass
        @JvmStatic
        fun startBackend() { steps.start() }

        @AfterClass
        @JvmStatic
        fun stopBackend() = steps.backend.close()
    }
}
