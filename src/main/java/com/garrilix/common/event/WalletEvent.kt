package com.garrilix.common.event

/** Posted when a reward ad for the wallet's scene [type] has been watched. */
class WalletEvent(val type: Int)
