// Stand-in for the data-binding mapper that the library me.hgj.jetpackmvvm generates; none of its layouts is
// used by the app, so it maps nothing.
package me.hgj.jetpackmvvm;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
