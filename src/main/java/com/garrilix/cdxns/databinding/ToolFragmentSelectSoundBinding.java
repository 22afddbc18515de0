/*
 * Exposes the select-sound layout to code: the white title bar include as a nested binding, a
 * FrameLayout named flTranslucent, a TabLayout named magicIndicator and a ViewPager2 named vpNews.
 * It also holds bindable slots for a view model and a ClickProxy from ToolSelectSoundFragment.
 * inflate and bind resolve the layout by id with the default binding component and cast the result
 * to this type. Callers then set the view model and the click proxy through the abstract setters,
 * and the concrete subclass records each as a dirty bit and schedules a rebind.
 */
package com.garrilix.cdxns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.example.library_mvvm.databinding.TitleBarWhiteBinding;
import com.garrilix.cdxns.ui.fragment.ToolSelectSoundFragment;
import com.garrilix.cdxns.viewmodel.ToolSelectSoundViewModel;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for tool_fragment_select_sound: the title, the tabs and the pager of the sound chooser.
 */
public abstract class ToolFragmentSelectSoundBinding extends ViewDataBinding {
  /**
   * The include is held as its own binding, so the title bar's views are reached through
   * includeTitle rather than found by id here.
   */
  @NonNull public final TitleBarWhiteBinding includeTitle;
  @NonNull public final FrameLayout flTranslucent;
  @NonNull public final TabLayout magicIndicator;
  @NonNull public final ViewPager2 vpNews;
  @Bindable protected ToolSelectSoundViewModel mVm;
  @Bindable protected ToolSelectSoundFragment.ClickProxy mClick;
  protected ToolFragmentSelectSoundBinding(Object _bindingComponent, View _root, int _localFieldCount, TitleBarWhiteBinding includeTitle, FrameLayout flTranslucent, TabLayout magicIndicator, ViewPager2 vpNews) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeTitle = includeTitle;
    this.flTranslucent = flTranslucent;
    this.magicIndicator = magicIndicator;
    this.vpNews = vpNews;
  }


  public abstract void setVm(@Nullable ToolSelectSoundViewModel vm);
  @Nullable public ToolSelectSoundViewModel getVm() { return mVm; }

  public abstract void setClick(@Nullable ToolSelectSoundFragment.ClickProxy click);
  @Nullable public ToolSelectSoundFragment.ClickProxy getClick() { return mClick; }

  @NonNull
  public static ToolFragmentSelectSoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (ToolFragmentSelectSoundBinding) ViewDataBinding.inflateInternal(inflater, com.garrilix.cdxns.R.layout.tool_fragment_select_sound, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Ties an already inflated view of this layout to a binding, using the default component.
   */
  public static ToolFragmentSelectSoundBinding bind(@NonNull View view) {
    return (ToolFragmentSelectSoundBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.garrilix.cdxns.R.layout.tool_fragment_select_sound);
  }
}
