/*
 * Resolves which ViewDataBinding class to build for a layout in this module and answers reverse
 * lookups between tag strings, layout ids and binding variable names. getDataBinder first maps the
 * R.layout id to a local number 1 to 24 through layoutIds. It then requires the root view's tag to
 * equal "layout/<name>_0" for that number before constructing the binding. getLayoutId and
 * convertBrIdToString read two lazily initialised holder maps. collectDependencies lists the
 * mappers of the library modules so their layouts can be resolved as well. The three tables and
 * the switch must agree entry for entry.
 */
package com.garrilix.cdxns;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.cdxns.databinding.DialogHomeSetBindingImpl;
import com.garrilix.cdxns.databinding.FragmentLogOutBindingImpl;
import com.garrilix.cdxns.databinding.FragmentToolChargeAnimBindingImpl;
import com.garrilix.cdxns.databinding.FragmentToolMainBindingImpl;
import com.garrilix.cdxns.databinding.FragmentToolMainHwBindingImpl;
import com.garrilix.cdxns.databinding.ItemSelectVideoListBindingImpl;
import com.garrilix.cdxns.databinding.SwitchButtonLayoutBindingImpl;
import com.garrilix.cdxns.databinding.ToolAboutUsFragmentBindingImpl;
import com.garrilix.cdxns.databinding.ToolFragmentDiyVideoMoreBindingImpl;
import com.garrilix.cdxns.databinding.ToolFragmentLocalSoundBindingImpl;
import com.garrilix.cdxns.databinding.ToolFragmentLocalVideoPreviewBindingImpl;
import com.garrilix.cdxns.databinding.ToolFragmentLocalVideoSelectBindingImpl;
import com.garrilix.cdxns.databinding.ToolFragmentMainSoundBindingImpl;
import com.garrilix.cdxns.databinding.ToolFragmentOnlineSoundBindingImpl;
import com.garrilix.cdxns.databinding.ToolFragmentSelectSoundBindingImpl;
import com.garrilix.cdxns.databinding.ToolFragmentUserBindingImpl;
import com.garrilix.cdxns.databinding.ToolFragmentVideoDetailBindingImpl;
import com.garrilix.cdxns.databinding.ToolFragmentVideoListBindingImpl;
import com.garrilix.cdxns.databinding.ToolFragmentVideoTypeListBindingImpl;
import com.garrilix.cdxns.databinding.ToolFramgentMainVideoBindingImpl;
import com.garrilix.cdxns.databinding.ToolFramgentMainVideoHwBindingImpl;
import com.garrilix.cdxns.databinding.ToolHomeBottomLayoutBindingImpl;
import com.garrilix.cdxns.databinding.ToolHomeCenterLayoutBindingImpl;
import com.garrilix.cdxns.databinding.ToolHomeCenterLayoutHwBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout ids and values are the local numbers used as switch cases.
   * SparseIntArray.get returns 0 for an absent key, so 0 is reserved to mean "not a layout of this
   * module", and numbering starts at 1.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(24);

  static {
    // Each number here must match the case that checks the same layout's tag. Renumbering one side
    // alone would build the wrong binding class or throw on a valid tag.
    layoutIds.put(R.layout.dialog_home_set, 1);
    layoutIds.put(R.layout.fragment_log_out, 2);
    layoutIds.put(R.layout.fragment_tool_charge_anim, 3);
    layoutIds.put(R.layout.fragment_tool_main, 4);
    layoutIds.put(R.layout.fragment_tool_main_hw, 5);
    layoutIds.put(R.layout.item_select_video_list, 6);
    layoutIds.put(R.layout.switch_button_layout, 7);
    layoutIds.put(R.layout.tool_about_us_fragment, 8);
    layoutIds.put(R.layout.tool_fragment_diy_video_more, 9);
    layoutIds.put(R.layout.tool_fragment_local_sound, 10);
    layoutIds.put(R.layout.tool_fragment_local_video_preview, 11);
    layoutIds.put(R.layout.tool_fragment_local_video_select, 12);
    layoutIds.put(R.layout.tool_fragment_main_sound, 13);
    layoutIds.put(R.layout.tool_fragment_online_sound, 14);
    layoutIds.put(R.layout.tool_fragment_select_sound, 15);
    layoutIds.put(R.layout.tool_fragment_user, 16);
    layoutIds.put(R.layout.tool_fragment_video_detail, 17);
    layoutIds.put(R.layout.tool_fragment_video_list, 18);
    layoutIds.put(R.layout.tool_fragment_video_type_list, 19);
    layoutIds.put(R.layout.tool_framgent_main_video, 20);
    layoutIds.put(R.layout.tool_framgent_main_video_hw, 21);
    layoutIds.put(R.layout.tool_home_bottom_layout, 22);
    layoutIds.put(R.layout.tool_home_center_layout, 23);
    layoutIds.put(R.layout.tool_home_center_layout_hw, 24);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list is built on each call. The capacity of 5 matches the five mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.example.library_mvvm.DataBinderMapperImpl());
    result.add(new com.garrilix.common.DataBinderMapperImpl());
    result.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout this module does not know, the lookup yields 0 and the method skips straight to
    // returning null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag is reported with a plain RuntimeException. This is separate from a tag that
      // is present but wrong, which gets an IllegalArgumentException below.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Worked case: layoutId R.layout.fragment_log_out maps to 2, so the tag must be exactly
          // "layout/fragment_log_out_0". Any other value throws and quotes the received tag.
          // Calling equals on the literal keeps the comparison free of a null receiver.
          if ("layout/dialog_home_set_0".equals(tag)) {
            return new DialogHomeSetBindingImpl(component, view);
          }
          // Each case ends in either a return or a throw, so control never falls through into the
          // next case.
          throw new IllegalArgumentException("The tag for dialog_home_set is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fragment_log_out_0".equals(tag)) {
            return new FragmentLogOutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_log_out is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/fragment_tool_charge_anim_0".equals(tag)) {
            return new FragmentToolChargeAnimBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tool_charge_anim is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/fragment_tool_main_0".equals(tag)) {
            return new FragmentToolMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tool_main is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/fragment_tool_main_hw_0".equals(tag)) {
            // The _hw layouts have their own binding classes, separate from the plain variants.
            // Tag and class must come from the same layout name.
            return new FragmentToolMainHwBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tool_main_hw is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/item_select_video_list_0".equals(tag)) {
            return new ItemSelectVideoListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_select_video_list is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/switch_button_layout_0".equals(tag)) {
            return new SwitchButtonLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for switch_button_layout is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/tool_about_us_fragment_0".equals(tag)) {
            return new ToolAboutUsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_about_us_fragment is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/tool_fragment_diy_video_more_0".equals(tag)) {
            return new ToolFragmentDiyVideoMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_fragment_diy_video_more is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/tool_fragment_local_sound_0".equals(tag)) {
            return new ToolFragmentLocalSoundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_fragment_local_sound is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/tool_fragment_local_video_preview_0".equals(tag)) {
            return new ToolFragmentLocalVideoPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_fragment_local_video_preview is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/tool_fragment_local_video_select_0".equals(tag)) {
            return new ToolFragmentLocalVideoSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_fragment_local_video_select is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/tool_fragment_main_sound_0".equals(tag)) {
            return new ToolFragmentMainSoundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_fragment_main_sound is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/tool_fragment_online_sound_0".equals(tag)) {
            return new ToolFragmentOnlineSoundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_fragment_online_sound is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/tool_fragment_select_sound_0".equals(tag)) {
            return new ToolFragmentSelectSoundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_fragment_select_sound is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/tool_fragment_user_0".equals(tag)) {
            return new ToolFragmentUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_fragment_user is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/tool_fragment_video_detail_0".equals(tag)) {
            return new ToolFragmentVideoDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_fragment_video_detail is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/tool_fragment_video_list_0".equals(tag)) {
            return new ToolFragmentVideoListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_fragment_video_list is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/tool_fragment_video_type_list_0".equals(tag)) {
            return new ToolFragmentVideoTypeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_fragment_video_type_list is invalid. Received: " + tag);
        }
        case  20: {
          // "framgent" is spelled as in the layout resource name. The tag, the R.layout constant
          // and the lookup key must all keep this exact spelling to match.
          if ("layout/tool_framgent_main_video_0".equals(tag)) {
            return new ToolFramgentMainVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_framgent_main_video is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/tool_framgent_main_video_hw_0".equals(tag)) {
            return new ToolFramgentMainVideoHwBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_framgent_main_video_hw is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/tool_home_bottom_layout_0".equals(tag)) {
            return new ToolHomeBottomLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_home_bottom_layout is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/tool_home_center_layout_0".equals(tag)) {
            return new ToolHomeCenterLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_home_center_layout is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/tool_home_center_layout_hw_0".equals(tag)) {
            return new ToolHomeCenterLayoutHwBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_home_center_layout_hw is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutIds has no entry, because every known number returns or throws
    // inside the switch.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. Every path after this check ends in null or the
      // missing-tag exception, because no layout here is mapped to a multi-view binding.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same "unknown" value used when the tag has no entry.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/tool_fragment_user_0" returns R.layout.tool_fragment_user. An unknown
    // string leaves tmpVal null, and the ternary yields 0 instead of unboxing null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 7 map to the variable names below. SparseArray.get returns null for any other id,
    // and that null is passed back unchanged.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * As a static nested class, this table is filled on the first access to sKeys rather than when
   * the outer mapper loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      // Id 0 is paired with "_all". Every later id must keep the same name-to-number pairing as
      // the bindings that refer to these ids.
      sKeys.put(0, "_all");
      sKeys.put(1, "callback");
      sKeys.put(2, "click");
      sKeys.put(3, "controller");
      sKeys.put(4, "errorDescription");
      sKeys.put(5, "resource");
      sKeys.put(6, "type");
      sKeys.put(7, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Each key repeats a tag string from getDataBinder's switch, and each value is the R.layout id
     * that layoutIds also maps. Together they form the reverse direction of that check.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(24);

    static {
      // This table is filled lazily on the first getLayoutId call that passes a non-null tag,
      // because a null tag returns before sKeys is read.
      sKeys.put("layout/dialog_home_set_0", R.layout.dialog_home_set);
      sKeys.put("layout/fragment_log_out_0", R.layout.fragment_log_out);
      sKeys.put("layout/fragment_tool_charge_anim_0", R.layout.fragment_tool_charge_anim);
      sKeys.put("layout/fragment_tool_main_0", R.layout.fragment_tool_main);
      sKeys.put("layout/fragment_tool_main_hw_0", R.layout.fragment_tool_main_hw);
      sKeys.put("layout/item_select_video_list_0", R.layout.item_select_video_list);
      sKeys.put("layout/switch_button_layout_0", R.layout.switch_button_layout);
      sKeys.put("layout/tool_about_us_fragment_0", R.layout.tool_about_us_fragment);
      sKeys.put("layout/tool_fragment_diy_video_more_0", R.layout.tool_fragment_diy_video_more);
      sKeys.put("layout/tool_fragment_local_sound_0", R.layout.tool_fragment_local_sound);
      sKeys.put("layout/tool_fragment_local_video_preview_0", R.layout.tool_fragment_local_video_preview);
      sKeys.put("layout/tool_fragment_local_video_select_0", R.layout.tool_fragment_local_video_select);
      sKeys.put("layout/tool_fragment_main_sound_0", R.layout.tool_fragment_main_sound);
      sKeys.put("layout/tool_fragment_online_sound_0", R.layout.tool_fragment_online_sound);
      sKeys.put("layout/tool_fragment_select_sound_0", R.layout.tool_fragment_select_sound);
      sKeys.put("layout/tool_fragment_user_0", R.layout.tool_fragment_user);
      sKeys.put("layout/tool_fragment_video_detail_0", R.layout.tool_fragment_video_detail);
      sKeys.put("layout/tool_fragment_video_list_0", R.layout.tool_fragment_video_list);
      sKeys.put("layout/tool_fragment_video_type_list_0", R.layout.tool_fragment_video_type_list);
      sKeys.put("layout/tool_framgent_main_video_0", R.layout.tool_framgent_main_video);
      sKeys.put("layout/tool_framgent_main_video_hw_0", R.layout.tool_framgent_main_video_hw);
      sKeys.put("layout/tool_home_bottom_layout_0", R.layout.tool_home_bottom_layout);
      sKeys.put("layout/tool_home_center_layout_0", R.layout.tool_home_center_layout);
      // A layout added to this module needs an entry in this table, in layoutIds and in the
      // switch. Missing any one of them breaks either binding creation or the reverse lookup.
      sKeys.put("layout/tool_home_center_layout_hw_0", R.layout.tool_home_center_layout_hw);
    }
  }
}
