/*
 * Holders for the home list's rows. HomeRowTask carries the fields shared by the plain rows and is
 * Serializable, and so are its subclasses. The other classes wrap their content in a nested
 * DataBean, and the last few hold single values from reward and withdrawal answers.
 */
package com.garrilix.common.bean.walk

/** The fields a plain home row shows: an icon, a title, a line of text, a button and where a tap leads. */
open class HomeRowTask : java.io.Serializable {
    var icon: String? = null
    var title: String? = null
    var content: String? = null
    var button: String? = null
    var url: String? = null
}

/**
 * These subclasses add no fields, so only the class itself tells one row kind from another.
 */
class NewHomeSingleTask : HomeRowTask()
class NewHomeDoubleTask : HomeRowTask()
class HomeLotteryTask : HomeRowTask()
class HomeImageTask : HomeRowTask()
class ATMTaskInfo : HomeRowTask()
/**
 * These two hold no fields; an instance stands for its row by its type alone.
 */
class HomeMeDivider
class HomeSignTask

class HomeSingleImageTask {
    var data: DataBean? = null

    class DataBean {
        var title: String? = null
        var content: String? = null
        var url: String? = null
    }
}

class HomeTaskCategoryTitle {
    var data: DataBean? = null

    class DataBean {
        var text: String? = null
    }
}

class HomeToolImageTask {
    var data: DataBean? = null

    class DataBean {
        var list: List<ListBean>? = null

        class ListBean {
            var url: String? = null
            var src: String? = null
            var isShowGuide = false
        }
    }
}

class HomeTask {
    var data: DataBean? = null

    class DataBean {
        var list: List<ListBean>? = null

        /** One task row; finish_num -1 marks a row without progress. */
        class ListBean {
            var task_id = ""
            var url = ""
            var icon = ""
            var title = ""
            var content = ""
            var content2 = ""
            var btnContent = ""
            var rewardGold = ""
            var rewardIcon = ""
            var tagIcon = ""
            var times = 0
            var maxTimes = 0
            var viewTime = 0
            var todaySteps = 0
            var countdown = 0
            /**
             * Unlike need_num, this is a string, so the marker is the text "-1" and must be
             * compared as text or parsed first.
             */
            var finish_num = "-1"
            var need_num = 0
            var isHasGotStepRed = false
            var isHideDivider = false
            var isIs_tx = false
            @JvmField
            var rule_id = 0
        }
    }
}

class MainHeaderTaskBeanList {
    var data: List<MainHeaderTaskBean> = emptyList()
}

class FlowRewardBean {
    var gold = 0
}

class SignRewardBean {
    var gold = 0
}

class HomeWithdrawMoneyInfo {
    var money = ""
}

class WithdrawResult {
    var money = ""
}

/**
 * Each entry is an untyped map, so its keys and value types are known only at runtime.
 */
class BaiYuanListBean {
    var list: List<Map<String, Any>>? = null
}
