/*
 * Maps the module's four binding layouts to their binding classes and back. getDataBinder turns a
 * layout resource id into a local number through layoutIds, then checks the root view's tag before
 * building the binding. getLayoutId goes from tag to layout id, and convertBrIdToString goes from
 * BR id to name. A new layout needs a local constant, a layoutIds entry, a case and a tag entry,
 * all kept in step.
 */
package com.garrilix.walk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.databinding.FragmentRedEnvelopRainFallBindingImpl;
import com.garrilix.walk.databinding.FragmentNineLotteryBindingImpl;
import com.garrilix.walk.databinding.FragmentRedHomeBindingImpl;
import com.garrilix.walk.databinding.FragmentTaskBindingImpl;

import java.util.HashMap;

/**
 * Resolves the walk module's data binding layouts to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTREDENVELOPRAINFALL = 1;

  private static final int LAYOUT_FRAGMENTREDHOME = 2;

  private static final int LAYOUT_FRAGMENTTASK = 3;

  /**
   * Layout resource id to local number; every local number is above 0.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(4);

  private static final int LAYOUT_FRAGMENTNINELOTTERY = 4;


  static {
    layoutIds.put(R.layout.fragment_red_envelop_rain_fall, LAYOUT_FRAGMENTREDENVELOPRAINFALL);
    layoutIds.put(R.layout.fragment_red_home, LAYOUT_FRAGMENTREDHOME);
    layoutIds.put(R.layout.fragment_task, LAYOUT_FRAGMENTTASK);
    layoutIds.put(R.layout.fragment_nine_lottery, LAYOUT_FRAGMENTNINELOTTERY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray gives 0 for an unknown layout, so other layouts fall through to null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        // The root's tag names the layout it was inflated from, such as layout/fragment_task_0.
        // Without the tag there is nothing to check.
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_FRAGMENTREDENVELOPRAINFALL: {
          if ("layout/fragment_red_envelop_rain_fall_0".equals(tag)) {
            return new FragmentRedEnvelopRainFallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_red_envelop_rain_fall is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTREDHOME: {
          if ("layout/fragment_red_home_0".equals(tag)) {
            return new FragmentRedHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_red_home is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTTASK: {
          if ("layout/fragment_task_0".equals(tag)) {
            return new FragmentTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_task is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTNINELOTTERY: {
          if ("layout/fragment_nine_lottery_0".equals(tag)) {
            return new FragmentNineLotteryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nine_lottery is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout with several roots is mapped here, so this answers null for every layout id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0.
    Integer id = tag == null ? null : InnerLayoutIdLookup.sKeys.get(tag);
    return id == null ? 0 : id;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An unknown id gives null.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Loaded on the first call that reads sKeys, not together with the mapper.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.listener, "listener");
      sKeys.put(BR.pageState, "pageState");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/fragment_red_envelop_rain_fall_0", R.layout.fragment_red_envelop_rain_fall);
      sKeys.put("layout/fragment_red_home_0", R.layout.fragment_red_home);
      sKeys.put("layout/fragment_task_0", R.layout.fragment_task);
      sKeys.put("layout/fragment_nine_lottery_0", R.layout.fragment_nine_lottery);
    }
  }
}
