/*
 * Shows a web page in a WebView, loading whatever URL the view model emits after it handles the
 * intent argument, and titling the toolbar from the view model's page state. The screen moves
 * between three view states: a progress bar while loading, the WebView once a page finishes
 * without error, and an error panel for view model failures or page failures. The loadFailed flag
 * links the WebView client callbacks: a main-frame error, a renderer crash or navigation to
 * another host sets it, so the following onPageFinished leaves the error panel visible. File
 * inputs go through an activity-result launcher, and a JavaScript bridge lets the page close the
 * screen.
 */
package com.alrilia.feature.profile.manage_cake

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.RenderProcessGoneDetail
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import app.ui.common2.BaseActivity
import com.google.android.material.appbar.MaterialToolbar
import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.core.platform.EmptyListStateView
import com.alrilia.databinding.ActivityManageCakeBinding
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.launch
import app.ui.hide
import app.ui.observe
import app.ui.show

class ManageCakeWebViewActivity : BaseActivity() {

    /**
     * The delegate is lazy and needs viewModelFactory, so injection in onCreate must run before
     * the first access to viewModel.
     */
    private val viewModel: ManageCakeWebViewModel by viewModels { viewModelFactory }

    private lateinit var binding: ActivityManageCakeBinding
    /**
     * AndroidX requires result launchers to be registered before the activity starts, which is why
     * this is a field initializer rather than code in onShowFileChooser.
     */
    private val fileChooserLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onFileChooserResult(it) }

    private val webViewClient = PageWebViewClient()
    private val chromeClient = FileChooserChromeClient()

    /**
     * shouldOverrideUrlLoading compares only this host, so any scheme or path on the same host is
     * allowed.
     */
    private val accountHost = Uri.parse("https://account.vendor.example").host

    /**
     * On API 33 and later the typed lookup is used; older versions use the untyped call and a safe
     * cast. Either way the result is null when the extra is missing or has another type.
     */
    @Suppress("DEPRECATION")
    private val args: ManageCakeWebViewIntent?
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("manage_cake_arg", ManageCakeWebViewIntent::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("manage_cake_arg") as? ManageCakeWebViewIntent
        }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appComponent.inject(this)

        // Each required child is looked up by ID, and a missing one throws with that resource name
        // before the binding is built.
        val root = layoutInflater.inflate(R.layout.activity_manage_cake, null, false)
        val layoutError = ViewBindings.findChildViewById<EmptyListStateView>(root, R.id.layoutError)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.layoutError)
            )
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(root, R.id.progressBarHorizontal)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.progressBarHorizontal)
            )
        val topAppBar = ViewBindings.findChildViewById<MaterialToolbar>(root, R.id.topAppBar)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.topAppBar)
            )
        val webViewChild = ViewBindings.findChildViewById<WebView>(root, R.id.webView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.webView)
            )
        binding = ActivityManageCakeBinding(root as ConstraintLayout, layoutError, progressBar, topAppBar, webViewChild, 0)
        setContentView(root)

        // With no argument the view model is not asked to produce a URL.
        args?.let { viewModel.handleIntent(it) }

        // The WebView stays hidden behind the progress bar until the first page finishes.
        resetViews()

        val webView = binding.webView as WebView
        webView.webViewClient = webViewClient
        webView.webChromeClient = chromeClient
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Page script reaches JsBridge as the global object Android.
        webView.addJavascriptInterface(JsBridge(), "Android")

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Blank URLs are skipped, so only a real URL triggers a load. Collecting while
                // CREATED keeps loads going even when the activity is stopped.
                viewModel.redirectUrl.filterNot { it.isBlank() }.collectLatest {
                    (binding.webView as WebView).loadUrl(it)
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Zero is treated as no title; any other value is used as a string resource ID.
                viewModel.pageState.filterNot { it == 0 }.collectLatest {
                    (binding.topAppBar as MaterialToolbar).title = getString(it)
                }
            }
        }
        observe(viewModel.failureEvents, ::handleFailure)

        (binding.topAppBar as MaterialToolbar).setNavigationOnClickListener { finish() }
        (binding.layoutError as EmptyListStateView).setActionButtonClickListener {
            // Resetting first clears loadFailed and shows the spinner, so the retried load can
            // reveal the WebView again.
            resetViews()
            // Before any page was loaded (the token fetch failed), the fetch is run again.
            if ((binding.webView as WebView).url == null) args?.let { viewModel.handleIntent(it) }
            else (binding.webView as WebView).reload()
        }
    }

    private fun resetViews() {
        // Without clearing the flag, a successful retry would still be hidden by onPageFinished.
        loadFailed = false
        binding.webView.visibility = View.GONE
        binding.layoutError.visibility = View.GONE
        (binding.progressBarHorizontal as ProgressBar).show()
    }

    private var loadFailed = false

    /**
     * The callback is null when no chooser is pending. parseResult turns a cancelled result into
     * null, which tells the WebView nothing was picked.
     */
    private fun onFileChooserResult(result: ActivityResult) {
        val callback = chromeClient.fileCallback ?: return
        callback.onReceiveValue(
            WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data)
        )
        // Clearing it stops the same callback from being answered again.
        chromeClient.fileCallback = null
    }

    /**
     * For example, a server error with code 500 is logged as "500 - message" and then shown as the
     * generic error.
     */
    private fun handleFailure(failure: Failure) = when (failure) {
        Failure.NoNetworkFailure -> showErrorState(
            iconRes = R.drawable.ic_signal_wifi_bad,
            titleRes = R.string.error_message_connection_title,
            messageRes = R.string.error_message_connection_message,
        )
        is Failure.ServerErrorWithMessage -> {
            FirebaseCrashlytics.getInstance().recordException(Exception("${failure.code} - ${failure.message}"))
            showGenericError()
        }
        else -> showGenericError()
    }

    private fun showGenericError() {
        return showErrorState(
            iconRes = null,
            titleRes = R.string.error_title_generic,
            messageRes = R.string.error_message_generic,
        )
    }

    private fun showErrorState(
        @DrawableRes iconRes: Int?,
        @StringRes titleRes: Int,
        @StringRes messageRes: Int
    ) {
        // A null icon is set explicitly, so the Wi-Fi icon from an earlier connection error does
        // not linger.
        with(binding.layoutError as EmptyListStateView) {
            if (iconRes != null) {
                setErrorIcon(ContextCompat.getDrawable(this@ManageCakeWebViewActivity, iconRes))
            } else {
                setErrorIcon(null)
            }
            setErrorTitle(getString(titleRes))
            setErrorMessage(getString(messageRes))
        }
        binding.layoutError.visibility = View.VISIBLE
        binding.webView.visibility = View.GONE
        binding.progressBarHorizontal.visibility = View.GONE
    }

    private inner class FileChooserChromeClient : WebChromeClient() {

        var fileCallback: ValueCallback<Array<Uri>>? = null

        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            // Only one chooser can be pending. The earlier callback is answered with null so its
            // request does not hang.
            fileCallback?.onReceiveValue(null)
            fileCallback = filePathCallback

            // Returning false tells the WebView that no chooser was shown.
            val intent = fileChooserParams?.createIntent() ?: return false
            return try {
                fileChooserLauncher.launch(intent)
                true
            } catch (e: ActivityNotFoundException) {
                // When no app can handle the intent, the callback is dropped and the WebView is
                // told the chooser did not open.
                fileCallback = null
                false
            }
        }
    }

    private inner class   PageWebViewClient : WebViewClient() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Each new page load starts with a clean flag.
            loadFailed = false
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            // Failures of images or scripts inside the page are ignored; only the main document
            // switches to the error panel.
            if (request?.isForMainFrame != true) return
            loadFailed = true
            showGenericError()
        }

        override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail
        ): Boolean {
            // Returning true tells the WebView the crash was handled, so the app process keeps
            // running; the destroyed view can't load again.
            loadFailed = true
            showGenericError()
            view?.destroy()
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
            // A request with no URL is left to the WebView to load.
            val url = request?.url?.toString() ?: return false
            val currentHost = Uri.parse(url).host
            // For example, a link to another host is blocked, flags the load as failed and shows
            // the generic error, while a link on the account host loads normally.
            return if (currentHost == accountHost) {
                false
            } else {
                loadFailed = true
                showGenericError()
                true
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // onPageFinished also fires after errors, so the flag keeps the error panel from being
            // replaced.
            if (!loadFailed) {
                binding.webView.visibility = View.VISIBLE
                binding.layoutError.visibility = View.GONE
                (binding.progressBarHorizontal as ProgressBar).hide()
            }
        }
    }

    private inner class JsBridge {
        @JavascriptInterface
        fun profileUpdated(): Boolean {
            // JavaScript interface methods run off the main thread, so the back press is posted to
            // the main thread; the page gets true right away.
            lifecycleScope.launch(Dispatchers.Main) { onBackPressedDispatcher.onBackPressed() }
            return true
        }
    }
}
