/*
 * Exposes the main-sound layout to code: a FrameLayout named flTranslucent, the sound
 * RecyclerView, and two bindable slots, one for a view model and one for a ClickProxy from
 * ToolMainSoundFragment. inflate and bind both resolve the layout by id through the default
 * binding component and cast the result to this type. Afterwards the caller supplies the view
 * model and the click proxy through the abstract setters. The concrete subclass turns each call
 * into a dirty bit and a rebind request.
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
import androidx.recyclerview.widget.RecyclerView;
import com.garrilix.cdxns.ui.fragment.ToolMainSoundFragment;
import com.garrilix.cdxns.viewmodel.ToolMainSoundViewModel;

/**
 * Binding for tool_fragment_main_sound: the four prompt-sound slots.
 */
public abstract class ToolFragmentMainSoundBinding extends ViewDataBinding {
  @NonNull public final FrameLayout flTranslucent;
  @NonNull public final RecyclerView rvSound;
  @Bindable protected ToolMainSoundViewModel mVm;
  /**
   * Click target kept for layout expressions; getClick returns whatever was last set, and null
   * until then.
   */
  @Bindable protected ToolMainSoundFragment.ClickProxy mClick;
  protected ToolFragmentMainSoundBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flTranslucent, RecyclerView rvSound) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flTranslucent = flTranslucent;
    this.rvSound = rvSound;
  }


  public abstract void setVm(@Nullable ToolMainSoundViewModel vm);
  @Nullable public ToolMainSoundViewModel getVm() { return mVm; }

  public abstract void setClick(@Nullable ToolMainSoundFragment.ClickProxy click);
  @Nullable public ToolMainSoundFragment.ClickProxy getClick() { return mClick; }

  @NonNull
  public static ToolFragmentMainSoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return (ToolFragmentMainSoundBinding) ViewDataBinding.inflateInternal(inflater, com.garrilix.cdxns.R.layout.tool_fragment_main_sound, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static ToolFragmentMainSoundBinding bind(@NonNull View view) {
    return (ToolFragmentMainSoundBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.garrilix.cdxns.R.layout.tool_fragment_main_sound);
  }
}
