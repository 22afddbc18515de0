/*
 * Nested holders for the server's page of animations. The list item is Serializable, so it can be
 * put into an Intent or Bundle as an extra.
 */
package com.garrilix.common.model.callshow

/** A page of charging animations as the server sends it. */
class VideoTypeListBean(val result: Result? = null) {
    class Result(val data: Data? = null) {
        class Data(val data: List<Data_2>? = null, val total: Int = 0) {
            /**
             * One animation: its cover and its video. The pages name the pair typeName / video_thumb
             * or coverImg / resource; [cover] and [video] read whichever was given.
             */
            data class Data_2(
                val typeName: String? = null,
                val video_thumb: String? = null,
                val coverImg: String? = null,
                val resource: String? = null,
            ) : java.io.Serializable {
                /**
                 * coverImg wins when both are given. For example, coverImg "a.png" with typeName
                 * "t" gives "a.png", while a null coverImg gives "t"; video picks resource over
                 * video_thumb the same way.
                 */
                val cover: String? get() = coverImg ?: typeName
                val video: String? get() = resource ?: video_thumb
            }
        }
    }
}
