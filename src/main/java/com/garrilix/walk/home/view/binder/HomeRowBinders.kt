/*
 * A single row binder that every plain home task type reuses. Each subclass only says how its bean
 * yields a HomeRowTask and, optionally, how many seconds the row must wait. Binding fills the
 * holder from that task and wait. A tap goes out on the EventBus as an EventTaskClick rather than
 * to a listener, so whoever handles task links subscribes there. Only VideoTaskBinder maps to an
 * inner object and waits.
 */
package com.garrilix.walk.home.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garrilix.common.bean.walk.ATMTaskInfo
import com.garrilix.common.bean.walk.EventTaskClick
import com.garrilix.common.bean.walk.HomeImageTask
import com.garrilix.common.bean.walk.HomeLotteryTask
import com.garrilix.common.bean.walk.HomeRowTask
import com.garrilix.common.bean.walk.NewHomeDoubleTask
import com.garrilix.common.bean.walk.NewHomeSingleTask
import com.garrilix.common.bean.walk.VideoTaskInfo
import com.garrilix.common.utils.ClickUtils
import com.garrilix.walk.R
import com.garrilix.walk.utils.TimeUtils
import me.drakeet.multitype.ItemViewBinder
import org.greenrobot.eventbus.EventBus

/**
 * A plain home row: icon, title, text and button. A tap is reported as [EventTaskClick] with the row's
 * link; while [waitSeconds] runs, the button shows the time left and taps are ignored.
 */
open class HomeRowBinder<T : Any>(private val row: (T) -> HomeRowTask?) : ItemViewBinder<T, HomeRowBinder.Holder>() {
    /**
     * Zero or less means the row is ready; a subclass returns a positive count to hold the button.
     */
    open fun waitSeconds(item: T) = 0

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        Holder(inflater.inflate(R.layout.home_task_row_layout, parent, false))

    /**
     * The wait is read only at bind time, so the countdown text changes only when the row is bound
     * again.
     */
    override fun onBindViewHolder(holder: Holder, item: T) = holder.show(row(item), waitSeconds(item))

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        private val icon: ImageView = view.findViewById(R.id.icon)
        private val title: TextView = view.findViewById(R.id.title)
        private val content: TextView = view.findViewById(R.id.detail_content)
        private val button: TextView = view.findViewById(R.id.button)

        fun show(task: HomeRowTask?, wait: Int) {
            title.text = task?.title
            content.text = task?.content
            // A disabled button also blocks the row's tap below, because the click handler checks
            // it.
            button.isEnabled = wait <= 0
            // The wait is in seconds and the formatter takes milliseconds; for example, a
            // 90-second wait passes 90000.
            button.text = if (wait > 0) TimeUtils.formatCountDown(wait * 1000L) else task?.button
            // An empty button text hides the button entirely; this happens when there is no label
            // and no wait.
            button.visibility = if (button.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            // When there is no icon, nothing is loaded and the image view keeps what it last
            // showed.
            if (!task?.icon.isNullOrEmpty()) Glide.with(itemView.context).load(task?.icon).into(icon)
            itemView.setOnClickListener {
                // Posts only when the button is enabled and ClickUtils.isFastClick() returns true;
                // a null task posts an empty link.
                if (button.isEnabled && ClickUtils.isFastClick()) EventBus.getDefault().post(EventTaskClick(task?.url.orEmpty()))
            }
        }
    }
}

class SingleTaskBinder : HomeRowBinder<NewHomeSingleTask>({ it })

class DoubleTaskBinder(activity: FragmentActivity) : HomeRowBinder<NewHomeDoubleTask>({ it })

class LotteryTaskBinder : HomeRowBinder<HomeLotteryTask>({ it })

class ImageTaskBinder : HomeRowBinder<HomeImageTask>({ it })

class AtmTaskBinder : HomeRowBinder<ATMTaskInfo>({ it })

/**
 * The row's fields come from the video task's data. A null data gives an empty row, and its button
 * is hidden.
 */
class VideoTaskBinder : HomeRowBinder<VideoTaskInfo>({ it.data }) {
    // A missing remaining time counts as zero, so the button is enabled.
    override fun waitSeconds(item: VideoTaskInfo) = item.data?.remain_time ?: 0
}
