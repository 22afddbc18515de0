package com.garrilix.common.bean.walk

/** Posted when WeChat has authorised the app: its auth [code], for the page at [position]. */
class BindWXEvent(val code: String?, val position: String?)
