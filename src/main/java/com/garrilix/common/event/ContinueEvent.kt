package com.garrilix.common.event

/** Posted when a reward ad has been watched: [type] is the ad id, [code] the scene it was shown for. */
class ContinueEvent(val type: Int, val code: Int)
