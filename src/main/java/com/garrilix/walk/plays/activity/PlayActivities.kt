/*
 * Hosts a single fragment per activity: each subclass passes the fragment's constructor, and
 * PlayActivity adds that fragment over the whole content area.
 */
package com.garrilix.walk.plays.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.garrilix.walk.plays.fragment.RedHomeFragment
import com.garrilix.walk.plays.fragment.TaskFragment

/** A play page: shows the one fragment that [page] makes. */
abstract class PlayActivity(private val page: () -> Fragment) : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // fragment itself and adding again would stack a second copy. commitNow makes the fragment
        // present before onCreate returns.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(android.R.id.content, page()).commitNow()
    }
}

/** The hundred-yuan cash red envelope: the tasks that earn it. */
class CashRedEnvelopeActivity : PlayActivity(::TaskFragment)

/** The red-envelope rain page (extra "url", the task's link). */
class HbyActivity : PlayActivity(::RedHomeFragment)
