/*
 * Response holders for the nine-cell lottery. NineLotteryBean carries the grid and its counters,
 * and each LotteryData is one cell or the prize a draw gave. A cash prize nests a WithdrawInfoData
 * for its withdrawal.
 */
package com.garrilix.common.bean

/** The nine-cell lottery: draws left ([cxjdj_num]), the draws an ad adds and whether one can ([lingqu_ad_type] > 0), the cells, the ticker. */
class NineLotteryBean {
    /**
     * The counters are nullable, so a field the response leaves out reads as null, not zero.
     */
    var cxjdj_num: Int? = null
    var lingqu_ad_num: Int? = null
    var lingqu_ad_type: Int? = null
    var list: List<LotteryData>? = null
    var lunbo: List<Ticker>? = null

    class Ticker {
        var text: String? = null
    }
}

/** A cell of the grid, or the prize a draw gave: [type] 1 gold, 2 cash ([tixian_gui_ze]), 3 and 4 a gift; 0 the centre. */
class LotteryData {
    var index = 0
    var type: Int? = null
    var name: String? = null
    var gold: Int? = null
    var tixian_gui_ze: WithdrawInfoData? = null

    /** The cell the draw's run is on. */
    @Transient
    var selected = false
}

/** A cash prize to withdraw: its order [id] and [money]. */
class WithdrawInfoData {
    var id: String? = null
    var money: String? = null
}
