package com.garrilix.walk.home.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.plays.fragment.NineLotteryFragment

/** The page that a task's type leads to ([start] passes the type, its gold and where it came from). */
class DispatchActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getStringExtra("type") == "nineLottery") {
            BaseReplaceFragmentActivity.start(NineLotteryFragment(), this)
            finish()
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, type: String?, gold: String?, source: Int) = context.startActivity(
            Intent(context, DispatchActivity::class.java).putExtra("type", type).putExtra("gold", gold).putExtra("source", source))

        @JvmStatic
        fun start(context: Context, action: String?, extra: String?) = start(context, action, extra, 0)
    }
}

/** The splash before a play page; [EXTRA_TYPE] says which. */
class InnerSplashActivity : AppCompatActivity() {
    companion object {
        const val EXTRA_TYPE = "extra_type"
    }
}
