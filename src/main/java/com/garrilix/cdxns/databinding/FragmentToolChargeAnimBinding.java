/*
 * Gives ChargeAnimActivity typed access to the background image, the picture view and the video
 * SurfaceView of fragment_tool_charge_anim, plus the viewModel variable whose text and visibility
 * the activity fills. The subclass implements setViewModel, and getViewModel returns the stored
 * value. inflate and bind use the default binding component.
 */
package com.garrilix.cdxns.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garrilix.cdxns.viewmodel.ToolVideoDetailViewModel;

/**
 * Binding for fragment_tool_charge_anim, the charging animation shown over the app.
 */
public abstract class FragmentToolChargeAnimBinding extends ViewDataBinding {
  @NonNull public final AppCompatImageView ivBg;
  @NonNull public final ImageView gifIv;
  /**
   * ChargeAnimActivity gives this surface to the player before prepare, so the video is drawn
   * here.
   */
  @NonNull public final SurfaceView videoSurfaceView;
  @Bindable protected ToolVideoDetailViewModel mViewModel;
  protected FragmentToolChargeAnimBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivBg, ImageView gifIv, SurfaceView videoSurfaceView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBg = ivBg;
    this.gifIv = gifIv;
    this.videoSurfaceView = videoSurfaceView;
  }


  /**
   * The subclass stores the model and marks the binding dirty, so the layout picks up its values
   * on the next bind.
   */
  public abstract void setViewModel(@Nullable ToolVideoDetailViewModel viewModel);
  @Nullable public ToolVideoDetailViewModel getViewModel() { return mViewModel; }

  @NonNull
  public static FragmentToolChargeAnimBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // ChargeAnimActivity passes a null root and false, then uses the returned root as its content
    // view.
    return (FragmentToolChargeAnimBinding) ViewDataBinding.inflateInternal(inflater, com.garrilix.cdxns.R.layout.fragment_tool_charge_anim, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static FragmentToolChargeAnimBinding bind(@NonNull View view) {
    return (FragmentToolChargeAnimBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.garrilix.cdxns.R.layout.fragment_tool_charge_anim);
  }
}
