/*
 * Shows a web page in a WebView with a title bar, back and refresh buttons and an animated
 * progress bar. onCreate wires the settings and two clients. The chrome client drives progress,
 * the title and image picking. The web client routes clicked URLs either into the WebView or out
 * to other apps. The first page comes from the intent's data URI if present, otherwise from the
 * web_url extra, sent as a POST when web_data is given. Picked images reach the page through
 * filePathCallback, which onShowFileChooser stores and fileChooserLauncher answers.
 */
package tech.quamerel.ipoetry.ui.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.ContentFrameLayout
import anim.ProgressBarAnimation
import app.flow.onClick
import app.layout.ContentLayoutObserver
import app.navigation.IntentNavigator
import state.PageLoadState
import tech.quamerel.ipoetry.R
import ui.base.BaseActivity

/**
 * Needed because onCreate turns JavaScript on in the WebView settings.
 */
@SuppressLint("SetJavaScriptEnabled")
class WebViewActivity: BaseActivity() {
    private var titleView: TextView? = null
    private var webView: WebView? = null
    private var progressBar: ProgressBar? = null

    override fun getLayoutResId(): Int = R.layout.activity_webview

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageView>(R.id.iv_action_bar_back).onClick { finish() }
        findViewById<ImageView>(R.id.iv_action_bar_refresh).onClick {
            // Setting LOAD_NO_CACHE before reload makes the refresh fetch from the network.
            this.webView?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
            this.webView?.reload()
        }

        titleView = findViewById(R.id.tv_action_bar_title)

        progressBar = findViewById(R.id.pb_progress)
        webView = findViewById(R.id.webview)
        webView?.settings?.blockNetworkImage = false
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.domStorageEnabled = true
        webView?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
        webView?.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                progressBar?.visibility = View.VISIBLE
                // Each update animates from the bar's current value to the new one over 250 ms. At
                // 100 the bar is hidden right after that animation starts.
                val animation = ProgressBarAnimation(progressBar, progressBar?.progress ?: 0, newProgress)
                animation.duration = 250
                progressBar?.startAnimation(animation)
                if (newProgress == 100)
                    progressBar?.visibility = View.GONE
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // A null or empty title clears the bar. A title containing http is ignored, so the
                // last shown title stays.
                if (title.isNullOrEmpty() || !title.contains("http"))
                    titleView?.text = title
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Returning true tells the WebView that this callback will be answered, which
                // fileChooserLauncher does with the picked image or null.
                this@WebViewActivity.filePathCallback = filePathCallback
                val galleryIntent = Intent(Intent.ACTION_GET_CONTENT)
                galleryIntent.addCategory(Intent.CATEGORY_OPENABLE)
                galleryIntent.type = "image/*"
                val chooserIntent = Intent(Intent.ACTION_CHOOSER)
                chooserIntent.putExtra(Intent.EXTRA_INTENT, galleryIntent)
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "图片选择")
                fileChooserLauncher.launch(chooserIntent)
                return true
            }
        }

        webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (!PageLoadState.isLoading())
                    progressBar?.visibility = View.GONE
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url.isNullOrEmpty())
                    return super.shouldOverrideUrlLoading(view, url)
                try {
                    if (url.startsWith("http://", false) || url.startsWith("https://", false)) {
                        if (url.startsWith("ipoetry://", false)) {
                            IntentNavigator.handleUri(this@WebViewActivity, url)
                            return true
                        } else if (url.startsWith("mailto:", false)) {
                            val email = url.substring(7)
                            IntentNavigator.sendEmail(this@WebViewActivity, email)
                            return true
                        } else if (view == null) {
                            return true
                        }
                    } else {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                        return true
                    }
                } catch (exception: Exception) {
                    return true
                }
                view?.loadUrl(url)
                return true
            }

            // WebViewClient's default for this overload delegates to the String overload above, so
            // request-based calls reach the same routing.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean = super.shouldOverrideUrlLoading(view, request)
        }
        val intent = intent

        // Only the scheme, host and path are kept, so any port, query or fragment on the launching
        // URI is not passed to the page.
        val uri = intent.data
        if (uri != null) {
            try {
                val scheme = uri.scheme
                val host = uri.host
                val path = uri.path
                val msg = "Scheme: $scheme\nhost: $host\npath: $path"
                Log.e("data", msg)

                val url = "$scheme://$host$path"
                webView?.loadUrl(url)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            val url = intent.getStringExtra("web_url")
            val postData = intent.getStringExtra("web_data")
            // Without post data the URL is loaded by GET, and a missing web_url loads an empty
            // string. Post data is sent as UTF-8 bytes.
            if (postData.isNullOrEmpty()) {
                webView?.loadUrl(url ?: "")
            } else {
                webView?.postUrl(url ?: "", postData.toByteArray())
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back steps through the page history first and closes the activity only when there is
        // none.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView?.canGoBack() == true) {
            webView?.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return super.onTouchEvent(event)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Runs on every focus gain or loss. Each run builds a new ContentLayoutObserver from the
        // content frame's current height, and each observer adds its own layout listener. Passing
        // false means no status bar height is subtracted.
        val h = (findViewById<View>(android.R.id.content) as ContentFrameLayout).height
        ContentLayoutObserver(this, h, false)
    }

    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * As a property initializer this registers during construction, before the activity starts, as
     * the result API requires. Only RESULT_OK with data yields a one-element array. Otherwise null
     * is passed, which the WebView treats as a cancelled pick.
     */
    private val fileChooserLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            { result ->
                var results: Array<Uri>? = null
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null) {
                        results = arrayOf(Uri.parse(data.dataString))
                    }
                }
                filePathCallback?.onReceiveValue(results)
            })

    companion object
    {
        // The companion under the name the member page reads it by.
        @JvmField val companion = this
    }
}
