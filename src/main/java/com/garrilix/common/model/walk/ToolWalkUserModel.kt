/*
 * Serves only as a namespace for the nested About row type; the outer classes hold no fields.
 */
package com.garrilix.common.model.walk

/** The user page of the charging tools. */
class ToolWalkUserModel {
    class Result {
        /** One menu row: its title and its icon. */
        class About(val text: String?, val img: Int)
    }
}
