// Stand-in for JetpackMvvm (not served): LiveData for events, which an observer added later does not
// receive again.
package me.hgj.jetpackmvvm.callback.livedata.event

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class EventLiveData<T> : MutableLiveData<T>() {
    private var version = 0

    override fun setValue(value: T) {
        version++
        super.setValue(value)
    }

    /** Observes with the fragment's view lifecycle; only values set after this call arrive. */
    fun observeInFragment(fragment: Fragment, observer: Observer<T>) {
        val start = version
        observe(fragment.viewLifecycleOwner) { if (version > start) observer.onChanged(it) }
    }
}
