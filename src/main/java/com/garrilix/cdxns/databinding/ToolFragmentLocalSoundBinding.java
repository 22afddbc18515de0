/*
 * Typed handle for the local sound list layout: rvSound is a final field, and the view model and a
 * PermissionRequester are bindable variables with getters. The setters are abstract, and
 * ToolFragmentLocalSoundBindingImpl implements them. inflate and bind create or wrap the layout
 * using the library's default binding component.
 */
package com.garrilix.cdxns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garrilix.cdxns.ui.fragment.ToolLocalSoundFragment;
import com.garrilix.cdxns.viewmodel.ToolLocalSoundViewModel;

/**
 * Binding for tool_fragment_local_sound: the device's audio files, or the request for the permission to read them.
 */
public abstract class ToolFragmentLocalSoundBinding extends ViewDataBinding {
  @NonNull public final RecyclerView rvSound;
  @Bindable protected ToolLocalSoundViewModel mViewModel;
  /**
   * The click variable is typed as PermissionRequester, and the implementation calls only its
   * checkAndLoad.
   */
  @Bindable protected ToolLocalSoundFragment.PermissionRequester mClick;
  /**
   * Only rvSound is passed up; the prompt text and the root view stay private to the
   * implementation.
   */
  protected ToolFragmentLocalSoundBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvSound) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvSound = rvSound;
  }


  public abstract void setViewModel(@Nullable ToolLocalSoundViewModel viewModel);
  @Nullable public ToolLocalSoundViewModel getViewModel() { return mViewModel; }

  public abstract void setClick(@Nullable ToolLocalSoundFragment.PermissionRequester click);
  @Nullable public ToolLocalSoundFragment.PermissionRequester getClick() { return mClick; }

  @NonNull
  public static ToolFragmentLocalSoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root right away.
    return (ToolFragmentLocalSoundBinding) ViewDataBinding.inflateInternal(inflater, com.garrilix.cdxns.R.layout.tool_fragment_local_sound, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static ToolFragmentLocalSoundBinding bind(@NonNull View view) {
    return (ToolFragmentLocalSoundBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.garrilix.cdxns.R.layout.tool_fragment_local_sound);
  }
}
