package com.alrilia.feature.conversation.files

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.R
import com.alrilia.feature.conversation.MessageActionsSteps
import com.alrilia.feature.fenvaro.ui.openFilePreview
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.shownTexts
import com.alrilia.feature.home.startProcessLifecycle
import com.alrilia.feature.home.stopProcessLifecycle
import com.alrilia.feature.home.waitFor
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

/** From a file's preview the user shares the file, with a note, into another channel. */
@RunWith(RobolectricTestRunner::class)
class ShareFileToChannelTest {

    @Before
    fun startProcess() = startProcessLifecycle(RuntimeEnvironment.getApplication())

    @After
    fun stopProcess() = stopProcessLifecycle()

    /** Opens the preview of a new file, its share screen from the file menu, and picks the channel "design". */
    private fun shareScreenWithDesignPicked(text: String, name: String): Pair<String, FileShareFragment> {
        val (fileId, preview) = openFilePreview(steps, text, name, "%PDF-1.4 $name".toByteArray())
        preview.requireView().findViewById<View>(R.id.image_view_more).performClick()
        assertTrue(waitFor { ShadowPopupMenu.getLatestPopupMenu()?.menu?.findItem(R.id.share_in_app) != null })
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.share_in_app))
        var share: FileShareFragment? = null
        assertTrue(waitFor { findFragment<FileShareFragment>(preview.requireActivity().supportFragmentManager).also { share = it }?.view != null })
        val root = share!!.requireView()
        assertTrue(name in shownTexts(root))
        root.findViewById<EditText>(R.id.edit_text_search).setText("design")
        val results = root.findViewById<RecyclerView>(R.id.recycler_view_search_results)
        var row: View? = null
        assertTrue(waitFor {
            row = (0 until results.childCount).map { results.getChildAt(it) }.firstOrNull { "design" in shownTexts(it) }
            row != null
        })
        row!!.performClick()
        assertTrue(waitFor { root.findViewById<View>(R.id.image_view_send).isEnabled })
        return fileId to share!!
    }

    @Test
    fun fileSharedIntoAnotherChannel() {
        val (fileId, share) = shareScreenWithDesignPicked("Plan attached", "plan.pdf")
        val activity = share.requireActivity()
        share.requireView().findViewById<EditText>(R.id.edit_text_message).setText("For the review")
        share.requireView().findViewById<View>(R.id.image_view_send).performClick()
        assertTrue(waitFor { "For the review|$fileId" in steps.backend.fileMessages(steps.workspaceId, design) })
        // the preview closes with the channel it shared into
        assertTrue(waitFor { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(design, shadowOf(activity).resultIntent.getStringExtra("EXTRA_CHANNEL_ID"))
    }

    /** A file its owner deleted meanwhile is refused: nothing is posted and the share screen stays open. */
    @Test
    fun deletedFileIsNotShared() {
        val (fileId, share) = shareScreenWithDesignPicked("Draft attached", "draft.pdf")
        steps.backend.deleteFile(fileId)
        share.requireView().findViewById<View>(R.id.image_view_send).performClick()
        assertTrue(waitFor { steps.backend.requests().any { it.startsWith("POST ") && design in it } })
        waitFor(1000) { false }
        assertTrue(steps.backend.fileMessages(steps.workspaceId, design).none { it.endsWith(fileId) })
        assertTrue(!share.requireActivity().isFinishing && share.isAdded)
    }

    companion object {
        val steps = MessageActionsSteps()
        lateinit var design: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            steps.start()
            design = steps.backend.seedChannel(steps.workspaceId, steps.bob, "design", false, steps.alice)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = steps.backend.close()
    }
}
