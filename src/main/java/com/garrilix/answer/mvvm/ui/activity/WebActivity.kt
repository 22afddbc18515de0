package com.garrilix.answer.mvvm.ui.activity

/** The answer pages' web page is the app's web page; it takes the link as "web_url" too. */
typealias WebActivity = com.garrilix.common.webview.WebViewActivity
