package com.alrilia.feature.profile.manage_cake

import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.alrilia.R
import com.alrilia.feature.scrollTo
import com.alrilia.feature.tap
import com.alrilia.feature.tapSpan
import com.alrilia.feature.home.HomeActivity
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.waitFor
import com.alrilia.feature.profile.EditUserProfileDialogFragment
import com.alrilia.feature.profile.ProfileFragment
import com.alrilia.feature.profile.UserProfileBottomSheetDialogFragment
import com.alrilia.stubs.backend.StandInBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The account link in my profile opens the vendor's account page with a token exchanged for me. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the text is laid out with its characters' widths, so the link's words have a place
class ManageAccountWebViewTest {

    @Test
    fun accountLinkLoadsTheVendorPageWithAnExchangedToken() {
        val home = signInAndOpenHome(ws, "alice@w.example", "alice-pass")
        val edit = openEditProfile(home)
        val info = edit.requireView().findViewById<TextView>(R.id.accountInfo)
        scrollTo(info)
        // single() fails if the text has no ClickableSpan or more than one; tapSpan taps the one
        // found.
        tapSpan(info, (info.text as Spanned).getSpans(0, info.text.length, ClickableSpan::class.java).single())

        // Read straight away, without a wait, so the tap must start the activity synchronously.
        val toAccount = shadowOf(home).nextStartedActivity
        assertEquals(ManageCakeWebViewActivity::class.java.name, toAccount.component?.className)
        val activity = Robolectric.buildActivity(ManageCakeWebViewActivity::class.java, toAccount).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webView)
        // The page URL is set only once the activity has loaded it.
        assertTrue(waitFor { shadowOf(webView).lastLoadedUrl != null })

        val page = Uri.parse(shadowOf(webView).lastLoadedUrl)
        assertEquals("account.vendor.example", page.host)
        assertEquals("/product-redirect", page.path)
        assertEquals("MANAGE_CAKE_ACCOUNT", page.getQueryParameter("feature"))
        // The token in the URL is traced back through the backend to the user it was exchanged
        // for.
        assertEquals(alice, backend.cakeTokenOwner(page.getQueryParameter("token")!!))
        assertEquals(activity.getString(R.string.profile_details_manage_cake_button), activity.findViewById<com.google.android.material.appbar.MaterialToolbar>(R.id.topAppBar).title)
    }

    @Test
    fun pagesOutsideTheAccountSiteAreRefusedWithTheErrorScreen() {
        val home = signInAndOpenHome(ws, "alice@w.example", "alice-pass")
        val intent = android.content.Intent(home, ManageCakeWebViewActivity::class.java).putExtra("manage_cake_arg", ManageCakeWebViewIntent.Account)
        val activity = Robolectric.buildActivity(ManageCakeWebViewActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webView)
        assertTrue(waitFor { shadowOf(webView).lastLoadedUrl != null })
        // The client is called directly with hand-made requests instead of loading real pages.
        val client = shadowOf(webView).webViewClient

        // Returning false lets the WebView load the page itself, and the error layout stays
        // hidden.
        assertEquals(false, client.shouldOverrideUrlLoading(webView, request("https://account.vendor.example/profile")))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layoutError).visibility)
        // Returning true refuses the page; the error layout is then shown and the web view hidden.
        assertEquals(true, client.shouldOverrideUrlLoading(webView, request("https://elsewhere.example/offer")))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutError).visibility)
        assertEquals(View.GONE, webView.visibility)
    }

    /**
     * A main-frame GET with a user gesture, no redirect and no headers.
     */
    private fun request(url: String) = object : android.webkit.WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    /** The "You" tab, my profile sheet, then its edit dialog. */
    private fun openEditProfile(home: HomeActivity): EditUserProfileDialogFragment {
        waitFor { home.findViewById<View>(R.id.youFragment) != null }
        click(home.findViewById(R.id.youFragment))
        waitFor { findFragment<ProfileFragment>(home.supportFragmentManager)?.isResumed == true }
        val profile = findFragment<ProfileFragment>(home.supportFragmentManager)!!
        // The view-profile row gets its click action only once the signed-in user is loaded.
        waitFor { profile.requireView().findViewById<View>(R.id.textViewViewProfile).hasOnClickListeners() }
        click(profile.requireView().findViewById(R.id.textViewViewProfile))
        assertTrue(waitFor { findFragment<UserProfileBottomSheetDialogFragment>(home.supportFragmentManager)?.isResumed == true })
        val sheet = findFragment<UserProfileBottomSheetDialogFragment>(home.supportFragmentManager)!!
        // Only my own sheet shows the edit button that leads to the dialog.
        click(sheet.requireView().findViewById(R.id.btnEditProfile))
        assertTrue(waitFor { findFragment<EditUserProfileDialogFragment>(home.supportFragmentManager)?.isResumed == true })
        return findFragment<EditUserProfileDialogFragment>(home.supportFragmentManager)!!
    }

    private fun click(view: View) {
        scrollTo(view)
        tap(view)
    }

    companion object {
        private val backend = StandInBackend()
        private lateinit var ws: String
        private lateinit var alice: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            ws = backend.seedWorkspace("Acme")
            alice = backend.seedUser(ws, "Alice", "alice@w.example", "alice-pass")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
