/*
 * Builds the page from its intent once, in onCreate: it sets the title from its extra, wires back
 * to the title bar's left click, then loads the URL with JavaScript enabled. start is the helper
 * that fills in the extras.
 */
package com.garrilix.common.webview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.common.R
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

/** Shows a web page (extra "Url" or "web_url") under a title bar with the extra "Title" and a back button. */
class WebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        val titleBar = findViewById<TitleBar>(R.id.web_title_bar)
        // A missing title shows an empty title rather than null.
        titleBar.title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        // Only the left click is handled; the listener's other callbacks keep their default
        // bodies.
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }
        })
        val webView = findViewById<WebView>(R.id.web_view)
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser.
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true
        // Url wins over web_url; if neither is given, an empty string is loaded.
        webView.loadUrl((intent.getStringExtra(EXTRA_URL) ?: intent.getStringExtra(EXTRA_WEB_URL)).orEmpty())
    }

    companion object {
        const val EXTRA_URL = "Url"
        const val EXTRA_TITLE = "Title"
        const val EXTRA_SHOW_CLOSE = "isShowClose"

        /** The link's extra as the answer pages give it. */
        const val EXTRA_WEB_URL = "web_url"

        /**
         * Takes an Activity because the Intent carries no FLAG_ACTIVITY_NEW_TASK.
         */
        fun start(activity: Activity, url: String, title: String, showClose: Boolean) {
            activity.startActivity(
                Intent(activity, WebViewActivity::class.java)
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_TITLE, title)
                    .putExtra(EXTRA_SHOW_CLOSE, showClose)
            )
        }
    }
}
