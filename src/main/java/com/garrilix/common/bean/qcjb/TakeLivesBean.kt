/*
 * Holder of the single nullable life count returned after a claim.
 */
package com.garrilix.common.bean.qcjb

/** The lives after a free energy claim. */
class TakeLivesBean {
    data class Result(val lives: Int? = null)
}
