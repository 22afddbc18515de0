/*
 * Support types for the lottery page: Gson JSON helpers, a holder for server config, a LiveData
 * used as an app event, and the adapter that draws the prize grid from LotteryData. The adapter
 * reads each item's selected flag and type on every getView, so lighting a cell means changing the
 * flag and rebinding the grid.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.LotteryData
import com.google.gson.Gson

/** JSON through Gson. */
object GsonUtils {
    private val gson = Gson()

    fun toJson(value: Any?): String = gson.toJson(value)

    /**
     * Malformed JSON makes Gson throw JsonSyntaxException, and the JSON text null gives null.
     */
    fun <T> fromJson(json: String, type: Class<T>): T? = gson.fromJson(json, type)
}

/** The app's configuration as the server set it. */
object AppConfigManager {
    /**
     * ad_cddn_list stays null until a config holding it is assigned here.
     */
    var config = AppConfig()

    class AppConfig {
        var ad_cddn_list: AdCddnList? = null
    }

    /** When the piggy-bank ad shows; [cddn_ad_ccxjdjymfhcdy]: after leaving the lottery, 1 once, 2 every time. */
    class AdCddnList {
        var cddn_ad_ccxjdjymfhcdy: Int? = null
    }
}

/** App-wide events as LiveData. */
object AppEventBus {
    private val adCddn = MutableLiveData<Boolean>()

    /** Asks for the piggy-bank ad. */
    fun adCddnEvent() = adCddn
}

/** The lottery grid's cells: each prize's name; the centre cell starts a draw; the cell the run is on is lit. */
class LotteryAdapter(private val context: Context?, private val list: List<LotteryData>) : BaseAdapter() {
    override fun getCount() = list.size

    override fun getItem(position: Int) = list[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses convertView, which the cast assumes is a TextView made here; new cells span the
        // column and are 88 dp tall.
        val cell = convertView as TextView? ?: TextView(context).apply {
            gravity = Gravity.CENTER
            textSize = 16f
            layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp(88))
        }
        val item = list[position]
        cell.text = item.name
        cell.isActivated = item.selected
        // type 0 marks the centre cell.
        val centre = item.type == 0
        // Selection wins over the centre: a lit centre cell takes LIT, and every selected or
        // centre cell gets white text.
        cell.setBackgroundColor(if (item.selected) LIT else if (centre) CENTRE else CELL)
        cell.setTextColor(if (item.selected || centre) Color.WHITE else TEXT)
        return cell
    }

    private companion object {
        val CELL = Color.parseColor("#FFF1D6")
        val TEXT = Color.parseColor("#8A4B00")
        val CENTRE = Color.parseColor("#E53935")
        val LIT = Color.parseColor("#FF7043")
    }
}
