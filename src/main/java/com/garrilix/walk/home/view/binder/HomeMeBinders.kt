/*
 * Binders for the "me" page's rows. The user row has its own layout and fills name, id, gold and
 * cash from the profile's data. Every other row type reuses HomeRowBinder with an identity
 * mapping, so each bean serves as its own HomeRowTask and behaves as a plain home row.
 */
package com.garrilix.walk.home.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.walk.HomeBannerInfo
import com.garrilix.common.bean.walk.HomeImageAdTask
import com.garrilix.common.bean.walk.HomeMeCompany
import com.garrilix.common.bean.walk.HomeMeFeatures
import com.garrilix.common.bean.walk.HomeMeUserInfo
import com.garrilix.walk.R
import me.drakeet.multitype.ItemViewBinder
import unnamed.HomeMeCallback

/** The "me" page's user row: name, id, gold and cash; its 设置 asks [callback] for the settings page. */
class HomeMeUserInfoViewBinder(private val callback: HomeMeCallback?) :
    ItemViewBinder<HomeMeUserInfo, HomeMeUserInfoViewBinder.Holder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        Holder(inflater.inflate(R.layout.home_me_user_info_layout, parent, false))

    override fun onBindViewHolder(holder: Holder, item: HomeMeUserInfo) {
        // A row without data returns early, and the recycled holder keeps whatever a previous bind
        // left.
        val data = item.data ?: return
        val res = holder.itemView.resources
        holder.name.text = data.nickname
        // Each value is placed into a format string, so the label text lives in the resources.
        holder.uid.text = res.getString(R.string.me_uid, data.uid)
        holder.gold.text = res.getString(R.string.me_gold, data.gold)
        holder.money.text = res.getString(R.string.me_money, data.money)
        // The listener is set again on each bind; with a null callback a tap does nothing.
        holder.settings.setOnClickListener { callback?.onSettingsClick() }
    }

    /**
     * Views are looked up once per holder and reused on every bind.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.me_nickname)
        val uid: TextView = view.findViewById(R.id.me_uid)
        val gold: TextView = view.findViewById(R.id.me_gold)
        val money: TextView = view.findViewById(R.id.me_money)
        val settings: View = view.findViewById(R.id.me_settings)
    }
}

/**
 * The banner is bound as a plain row, with the bean serving as its own HomeRowTask.
 */
class HomeBannerViewBinder : HomeRowBinder<HomeBannerInfo>({ it })

/** A feature entry: a tap leads to its page. */
class HomeMeFeatureViewBinder : HomeRowBinder<HomeMeFeatures.DataBean.ListBean>({ it })

class HomeMeCompanyViewBinder : HomeRowBinder<HomeMeCompany>({ it })

/**
 * An image ad row is bound as a plain row too, so a tap posts the row's link.
 */
class HomeImageAdTaskBinder : HomeRowBinder<HomeImageAdTask>({ it })
