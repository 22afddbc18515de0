/*
 * Nested holders that mirror the server's reply: result, then data, then the list and total. Every
 * level may be null, so callers reach it with safe calls.
 */
package com.garrilix.common.model.callshow

/** A page of prompt sounds as the server sends it. */
class SoundTypeListBean(val result: Result? = null) {
    class Result(val data: Data? = null) {
        /** The page: its sounds and the count of all sounds of the category. */
        class Data(val data: List<Data_2>? = null, val total: Int = 0) {
            /** One sound: its name and the address of its audio. */
            data class Data_2(val audiourl: String = "", val title: String = "") {
                /**
                 * Declared outside the constructor, so a sound's equals, hashCode and copy ignore
                 * whether it plays or is selected.
                 */
                var isPlay = false
                var isSelect = false
            }
        }
    }
}
