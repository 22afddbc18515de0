package com.garrilix.common.bean.walk

/** Posted when the user's phone verification has ended, successfully or not. */
class UserVerityEvent(val isSuccess: Boolean)
