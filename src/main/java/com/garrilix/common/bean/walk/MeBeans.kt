/*
 * Holders for the older home header and the me page: user data, header bubbles, feature entries,
 * banner rows and two events.
 */
package com.garrilix.common.bean.walk

/** The older home page's header row: the user's data, the step count, the task bubbles and the sign-in. */
class HomeMainUserInfo {
    var data: HomeMainUserDataBean? = null
    var taskBeanList: List<MainHeaderTaskBean>? = null
    var stepSum = 0
    var homeSignTask: HomeSignTask? = null
}

/** The older header's data: gold, the seconds until the step reward and the luck red packet open. */
class HomeMainUserDataBean {
    var gold = 0
    var yundongRedTime = 0
    var sqhbResiduetime = 0
    var pfhbIcon: String? = null
    var isBaiYuanFinish = false
    var sign_hot: String? = null
}

/** The "me" page's user row. */
class HomeMeUserInfo {
    var data: DataBean? = null

    class DataBean {
        var uid = ""
        var nickname = ""
        var gold = 0
        var money = ""
    }
}

/** The "me" page's feature entries; those beyond the fixed ones go to the settings page. */
class HomeMeFeatures {
    class DataBean {
        class ListBean : HomeRowTask() {
            /**
             * text simply reads title, so an entry's label and a row's title are the same field.
             */
            val text get() = title
            var isFirst = false

            init {
                // Every entry is built with "›" as its button; the arrow stays unless button is
                // set after construction.
                button = "›"
            }
        }
    }
}

/**
 * More rows that share HomeRowTask's fields and differ only by class.
 */
class HomeBannerInfo : HomeRowTask()
class HomeImageAdTask : HomeRowTask()
class HomeMeCompany : HomeRowTask()

/** A WeChat account sync ended; [isSynWeChat] whether it synced. */
class SynWeChatEvent(val isSynWeChat: Boolean)

/** The older home page showed its list; views floating over it place themselves again. */
class HomeUpdateFloatViewEvent
