/*
 * Asks for the rank each time the popup shows and redraws from every rankLiveData value: the first
 * three entries fill the three FirstThreeView slots, the rest become plain rows, and my_rank sets
 * the footer. The observer is bound to the popup's own lifecycle in onCreate, before onShow sends
 * the request.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import com.garrilix.answer.R
import com.garrilix.answer.mvvm.ui.customview.FirstThreeView
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel
import com.lxj.xpopup.core.CenterPopupView

/** The challenge rank: the first three on top, the others below, and the user's own place. */
@SuppressLint("ViewConstructor")
class RankDialog(activity: Activity, private val vm: AnswerHomeViewModel) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_rank

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_close).setOnClickListener { dismiss() }
        val top = listOf(R.id.ftv_first, R.id.ftv_second, R.id.ftv_third).map { findViewById<FirstThreeView>(it) }
        val rest = findViewById<LinearLayout>(R.id.ll_rank_list)
        vm.rankLiveData.observe(this) { rank ->
            val list = rank?.list.orEmpty()
            // A missing entry, as with a null rank or a short list, leaves its slot at 虚位以待 with
            // no pass count or head image.
            top.forEachIndexed { i, view ->
                val item = list.getOrNull(i)
                view.setName(item?.name ?: "虚位以待")
                view.setPass(if (item == null) "" else "<b>${item.cg_num}</b>关")
                view.setHeadImg(item?.head_img.orEmpty())
            }
            // Clearing first makes each new value replace the rows instead of adding to them; rows
            // are numbered from 4, e.g. the fifth entry reads "5.".
            rest.removeAllViews()
            list.drop(3).forEachIndexed { i, item ->
                rest.addView(TextView(context).apply { text = "${i + 4}. ${item.name}  ${item.cg_num}关" })
            }
            // A null my_rank, 0 or below reads 未上榜; e.g. 7 reads 第7名.
            findViewById<TextView>(R.id.tv_my_rank).text =
                if ((rank?.my_rank ?: 0) > 0) "我的排名：第${rank?.my_rank}名" else "我的排名：未上榜"
        }
    }

    override fun onShow() {
        super.onShow()
        vm.loadRank()
    }
}
