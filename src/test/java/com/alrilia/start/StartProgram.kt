package com.alrilia.start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alrilia.stubs.backend.StandInBackend
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (`tools/start.sh`), not a test: runs the program under Robolectric as its manifest
 * declares it (the application, then the launcher activity), follows the activities it starts and prints the
 * screen it reached: the activity, its visible fragments and the texts shown. The app talks to the stand-in
 * backend unless `alrilia.api.url` points elsewhere. It saves a picture of that screen to `target/start-screen.png`
 * (another file with `-Dalrilia.screenshot=PATH`); drawing real pixels needs Robolectric's native graphics.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {

    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        var intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        var activity: Activity? = null
        var shown: ActivityController<Activity>? = null
        for (step in 0 until 60) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            if (activity == null || activity.javaClass != type) {
                // Each screen is started and resumed; only the one reached is drawn (below): the splash holds its
                // first frame back (setKeepOnScreenCondition), which native graphics would retry without end.
                shown = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume()
                activity = shown.get()
                println("start: ${type.name}")
            }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
            intent = shadowOf(activity).nextStartedActivity ?: continue
        }
        shown!!.visible()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity!!
        val fragments = (screen as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty()
        println("screen: ${screen.javaClass.name} ${shown(fragments)}")
        texts(screen.window.decorView).forEach { println("  $it") }
        val png = File(System.getProperty("alrilia.screenshot", "target/start-screen.png"))
        val root = screen.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${png.absolutePath}")
    }

    /** The texts of the visible text views, buttons and fields, top to bottom as the tree lists them. */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && (view.text.isNotBlank() || !view.hint.isNullOrBlank()) ->
            listOf(view.javaClass.simpleName + ": " + view.text.ifBlank { "(" + view.hint + ")" })
        else -> emptyList()
    }

    private fun shown(fragments: List<Fragment>): String =
        fragments.filter { it.isVisible }.joinToString(" ") { f ->
            f.javaClass.simpleName + shown(f.childFragmentManager.fragments).let { if (it.isEmpty()) "" else " > $it" }
        }

    companion object {
        private var backend: StandInBackend? = null

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            if (System.getProperty("alrilia.api.url") != null) return
            backend = StandInBackend().also {
                it.start()
                System.setProperty("alrilia.api.url", it.url())
                System.setProperty("alrilia.files.url", it.url())
            }
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend?.close()
        }
    }
}
