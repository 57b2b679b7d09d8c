/*
 * Tests sharing a file from its preview screen into the channel "design", using the backend and
 * seeded channel of MessageActionsSteps. Once per class, it seeds two file messages from Bob in
 * the main channel and creates the "design" channel. openPhotoPreview taps the photo in the list
 * and builds the preview activity from the Intent the app fires. shareScreenWithDesignPicked then
 * walks the preview's menu into the share screen and picks "design". One test checks the posted
 * note and the preview's result; the other deletes the file after the pick and checks that nothing
 * is posted.
 */
package com.alrilia.feature.conversation.files

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.R
import com.alrilia.feature.conversation.MessageActionsSteps
import com.alrilia.feature.conversation.ReadChannelMessagesTest
import com.alrilia.feature.fenvaro.ui.FilePreviewActivity
import com.alrilia.feature.fenvaro.ui.FilePreviewFragment
import com.alrilia.feature.fenvaro.ui.openFilePreview
import com.alrilia.feature.fenvaro.ui.tapMenuItem
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.shownTexts
import com.alrilia.feature.home.startProcessLifecycle
import com.alrilia.feature.home.stopProcessLifecycle
import com.alrilia.feature.home.waitFor
import com.alrilia.feature.scrollTo
import com.alrilia.feature.tap
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

/** From a file's preview, in a channel holding several files, the user shares the file, with a note, into another channel. */
@RunWith(RobolectricTestRunner::class)
class ShareFileToChannelTest {

    @Before
    fun startProcess() = startProcessLifecycle(RuntimeEnvironment.getApplication())

    @After
    fun stopProcess() = stopProcessLifecycle()

    /** Alice opens the channel, taps the shown photo and follows the Intent into its preview. */
    private fun openPhotoPreview(): FilePreviewFragment {
        val home = steps.openChannel("Shop photo")
        // From the text view showing "Shop photo", walks up through its parents and searches each
        // ancestor's descendants for a shown imageView; the first hit is the photo of that
        // message's row.
        var image = ReadChannelMessagesTest.findText(home.window.decorView, "Shop photo")?.let { generateSequence<View>(it) { it.parent as? View } }
            ?.firstNotNullOfOrNull { row -> allViews(row).firstOrNull { it.id == R.id.imageView && it.isShown } }
        // Climbs from the image to the nearest clickable ancestor, the view that takes the tap.
        while (image != null && !image.isClickable) image = image.parent as? View
        scrollTo(image!!)
        tap(image!!)
        var next: Intent? = null
        // Under Robolectric the tap only records the Intent, so the test catches it and builds the
        // preview activity from it itself.
        assertTrue(waitFor { shadowOf(home).nextStartedActivity.also { next = it } != null })
        val activity = Robolectric.buildActivity(FilePreviewActivity::class.java, next).setup().get()
        var preview: FilePreviewFragment? = null
        assertTrue(waitFor { findFragment<FilePreviewFragment>(activity.supportFragmentManager).also { preview = it }?.view != null })
        // Seeing the file name shows that the preview has loaded its file.
        assertTrue(waitFor { "shop.png" in shownTexts(preview!!.requireView()) })
        return preview!!
    }

    /**
     * Returns v followed by all its descendants, depth first.
     */
    private fun allViews(v: View): List<View> =
        listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } } ?: emptyList())

    /** Opens the share screen of the file shown in [preview] from the file menu, and picks the channel "design". */
    private fun shareScreenWithDesignPicked(preview: FilePreviewFragment, name: String): FileShareFragment {
        tap(preview.requireView().findViewById<View>(R.id.image_view_more))
        // Waits until the popup holding share_in_app is up, then taps the item by its title
        // string.
        assertTrue(waitFor { ShadowPopupMenu.getLatestPopupMenu()?.menu?.findItem(R.id.share_in_app) != null })
        tapMenuItem(preview.getString(R.string.menu_share_in_app))
        var share: FileShareFragment? = null
        assertTrue(waitFor { findFragment<FileShareFragment>(preview.requireActivity().supportFragmentManager).also { share = it }?.view != null })
        val root = share!!.requireView()
        // The share screen must name the file being shared.
        assertTrue(name in shownTexts(root))
        // Typing "design" filters the search; the matching row is then looked for among the
        // children laid out at that moment.
        root.findViewById<EditText>(R.id.edit_text_search).setText("design")
        val results = root.findViewById<RecyclerView>(R.id.recycler_view_search_results)
        var row: View? = null
        assertTrue(waitFor {
            row = (0 until results.childCount).map { results.getChildAt(it) }.firstOrNull { "design" in shownTexts(it) }
            row != null
        })
        tap(row!!)
        // Waiting for send to turn enabled confirms that the pick took.
        assertTrue(waitFor { root.findViewById<View>(R.id.image_view_send).isEnabled })
        return share!!
    }

    @Test
    fun fileSharedIntoAnotherChannel() {
        val share = shareScreenWithDesignPicked(openPhotoPreview(), "shop.png")
        val activity = share.requireActivity()
        share.requireView().findViewById<EditText>(R.id.edit_text_message).setText("For the review")
        tap(share.requireView().findViewById<View>(R.id.image_view_send))
        // Entries here read as note, a bar, then the file id, so this one check covers both the
        // note and the photo's file.
        assertTrue(waitFor { "For the review|$photo" in steps.backend.fileMessages(steps.workspaceId, design) })
        // the preview closes with the channel it shared into
        assertTrue(waitFor { activity.isFinishing })
        // The preview's activity returns RESULT_OK and the target channel under EXTRA_CHANNEL_ID.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(design, shadowOf(activity).resultIntent.getStringExtra("EXTRA_CHANNEL_ID"))
    }

    /** A file its owner deleted meanwhile is refused: nothing is posted and the share screen stays open. */
    @Test
    fun deletedFileIsNotShared() {
        // Uses a fresh file rather than the photo, so deleting it leaves the other test's file in
        // place on the shared backend.
        val (fileId, preview) = openFilePreview(steps, "Draft attached", "draft.pdf", "%PDF-1.4 draft".toByteArray())
        val share = shareScreenWithDesignPicked(preview, "draft.pdf")
        // Deleted after the share screen is open and the channel picked, so the refusal can only
        // come at send.
        steps.backend.deleteFile(fileId)
        tap(share.requireView().findViewById<View>(R.id.image_view_send))
        // Waits for a POST that names the design channel, which shows the app did try to share,
        // before the outcome is checked.
        assertTrue(waitFor { steps.backend.requests().any { it.startsWith("POST ") && design in it } })
        // The condition never holds, so this only gives a late post a second to land before its
        // absence is checked.
        waitFor(1000) { false }
        // Matches on the file id at the end of each entry.
        assertTrue(steps.backend.fileMessages(steps.workspaceId, design).none { it.endsWith(fileId) })
        assertTrue(!share.requireActivity().isFinishing && share.isAdded)
    }

    companion object {
        /**
         * start() must run before the ids it provides are read, which startBackend sees to.
         */
        val steps = MessageActionsSteps()
        lateinit var design: String
        lateinit var photo: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            steps.start()
            // The photo's id is kept to match the shared message's entry.
            photo = steps.backend.seedFileMessage(steps.workspaceId, steps.bob, steps.channelId, "Shop photo", "shop.png", "image/png",
                byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()))
            // A second file in the same channel, so the channel holds more than one file.
            steps.backend.seedFileMessage(steps.workspaceId, steps.bob, steps.channelId, "Prices", "prices-2026.pdf",
                "application/pdf", "%PDF-1.4 prices".toByteArray())
            design = steps.backend.seedChannel(steps.workspaceId, steps.bob, "design", false, steps.alice)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = steps.backend.close()
    }
}
