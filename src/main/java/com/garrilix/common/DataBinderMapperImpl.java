/*
 * Resolves layout_default_page to LayoutDefaultPageBindingImpl from the layout id and the root
 * view's tag. It also maps that tag back to the layout id and the BR ids back to their names. Any
 * other layout, tag or id gives null, or zero from getLayoutId.
 */
package com.garrilix.common;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.databinding.LayoutDefaultPageBindingImpl;

/**
 * Resolves the common module's data binding layouts to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.layout_default_page) {
      // A missing tag and a wrong tag fail in different ways: null throws RuntimeException, while
      // an unmatched string throws IllegalArgumentException naming the tag it got.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if ("layout/layout_default_page_0".equals(tag)) {
        return new LayoutDefaultPageBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for layout_default_page is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return "layout/layout_default_page_0".equals(tag) ? R.layout.layout_default_page : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return localId == BR._all ? "_all" : localId == BR.listener ? "listener" : localId == BR.pageState ? "pageState" : null;
  }
}
