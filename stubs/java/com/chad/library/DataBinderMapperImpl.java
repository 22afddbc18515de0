// Stand-in for the data-binding mapper that the library com.chad.library generates; none of its layouts is
// used by the app, so it maps nothing.
package com.chad.library;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
