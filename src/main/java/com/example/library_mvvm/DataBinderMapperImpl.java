/*
 * Maps the single title_bar_white layout to TitleBarWhiteBindingImpl. getDataBinder first turns
 * the resource id into local code 1 through layoutIds, then demands the root tag
 * layout/title_bar_white_0. getLayoutId runs the reverse lookup from that same tag.
 */
package com.example.library_mvvm;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.library_mvvm.databinding.TitleBarWhiteBindingImpl;

/**
 * Resolves the library_mvvm module's data binding layouts to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_TITLEBARWHITE = 1;

  private static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(R.layout.title_bar_white, LAYOUT_TITLEBARWHITE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an id it lacks, and 0 never equals 1, so other modules'
    // layouts fall through to null.
    if (layoutIds.get(layoutId) == LAYOUT_TITLEBARWHITE) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if ("layout/title_bar_white_0".equals(tag)) {
        return new TitleBarWhiteBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for title_bar_white is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Any other tag, including null, gives 0.
    return "layout/title_bar_white_0".equals(tag) ? R.layout.title_bar_white : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only binding variable id 0 is named; every other id returns null.
    return localId == 0 ? "_all" : null;
  }
}
