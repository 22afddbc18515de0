/*
 * Exercises data binding for fragment_red_home under Robolectric. Inflating through
 * DataBindingUtil must give the generated FragmentRedHomeBindingImpl, attached to its parent with
 * its view fields resolved. Binding a plain FrameLayout must throw.
 */
package com.garrilix

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.garrilix.walk.R
import com.garrilix.walk.databinding.FragmentRedHomeBinding
import com.garrilix.walk.databinding.FragmentRedHomeBindingImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun inflatesAFirstCommitBindingThroughTheAppMapper() {
        val parent = FrameLayout(context)
        // attachToParent is true, so the inflated root is added to parent, which the assertSame on
        // the first child then checks.
        val binding = DataBindingUtil.inflate<FragmentRedHomeBinding>(LayoutInflater.from(context), R.layout.fragment_red_home, parent, true)
        assertTrue("got $binding", binding is FragmentRedHomeBindingImpl)
        assertSame(parent.getChildAt(0), binding.root)
        assertEquals(R.id.play_tv, binding.playTv.id)
        assertEquals(R.id.task_layout, binding.taskLayout.id)
        // Bound views lose their lookup tags, and binding the root again gives the same binding.
        assertEquals(null, binding.bgIconIv.tag)
        assertSame(binding, DataBindingUtil.bind<FragmentRedHomeBinding>(binding.root))
    }

    @Test(expected = IllegalArgumentException::class)
    fun aPlainViewIsNotABindingLayout() {
        // A FrameLayout created in code carries no binding layout, so bind is expected to reject
        // it with IllegalArgumentException.
        DataBindingUtil.bind<FragmentRedHomeBinding>(FrameLayout(context))
    }
}
