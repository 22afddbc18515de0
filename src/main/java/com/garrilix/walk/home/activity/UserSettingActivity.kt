/*
 * Lists the "me" page's feature items, passed in the HomeMeFeaturesList extra, one row each, drawn
 * by HomeMeFeatureViewBinder.
 */
package com.garrilix.walk.home.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.walk.HomeMeFeatures
import com.garrilix.walk.R
import com.garrilix.walk.home.view.binder.HomeMeFeatureViewBinder
import me.drakeet.multitype.MultiTypeAdapter

/** The settings page: the "me" page's other features (extra "HomeMeFeaturesList"), each leading to its page. */
class UserSettingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_setting)
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = MultiTypeAdapter().apply {
                register(HomeMeFeatures.DataBean.ListBean::class.java, HomeMeFeatureViewBinder())
                // The extra is read as any list. If it is missing or is not a List, the page shows
                // no rows. Only ListBean items have a binder registered.
                items = (intent.getSerializableExtra("HomeMeFeaturesList") as? List<*>).orEmpty()
            }
        }
    }
}
