/*
 * Resolves the answer module's seven binding layouts. layoutIds turns a resource id into a local
 * code from 1 to 7. getDataBinder switches on that code and checks the root view's tag before
 * building the matching Impl. getLayoutId and convertBrIdToString use lazily built tables for the
 * reverse directions. Adding a layout needs a new code, a layoutIds entry, a switch case and an
 * InnerLayoutIdLookup entry, and all four must agree.
 */
package com.garrilix.answer;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.answer.databinding.DialogAnswerHomeSignInBindingImpl;
import com.garrilix.answer.databinding.DialogAnswerQySignInBindingImpl;
import com.garrilix.answer.databinding.DialogAnswerResultBindingImpl;
import com.garrilix.answer.databinding.DialogGameTaskBindingImpl;
import com.garrilix.answer.databinding.FragmentUserWalletBindingImpl;
import com.garrilix.answer.databinding.FramentAnswerHomeBindingImpl;
import com.garrilix.answer.databinding.ItemRollingInfoBindingImpl;

import java.util.HashMap;

/**
 * Resolves the answer module's data binding layouts to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes are positive so that 0, which SparseIntArray returns for a missing key, can mean
   * the layout is not in this module.
   */
  private static final int LAYOUT_DIALOGANSWERHOMESIGNIN = 1;

  private static final int LAYOUT_DIALOGANSWERRESULT = 2;

  private static final int LAYOUT_DIALOGGAMETASK = 3;

  private static final int LAYOUT_FRAMENTANSWERHOME = 4;

  private static final int LAYOUT_ITEMROLLINGINFO = 5;

  private static final int LAYOUT_FRAGMENTUSERWALLET = 6;

  private static final int LAYOUT_DIALOGANSWERQYSIGNIN = 7;

  /**
   * Keyed by R.layout id and valued by local code, sized for the seven entries.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(7);

  static {
    layoutIds.put(R.layout.dialog_answer_home_sign_in, LAYOUT_DIALOGANSWERHOMESIGNIN);
    layoutIds.put(R.layout.dialog_answer_result, LAYOUT_DIALOGANSWERRESULT);
    layoutIds.put(R.layout.dialog_game_task, LAYOUT_DIALOGGAMETASK);
    layoutIds.put(R.layout.frament_answer_home, LAYOUT_FRAMENTANSWERHOME);
    layoutIds.put(R.layout.item_rolling_info, LAYOUT_ITEMROLLINGINFO);
    layoutIds.put(R.layout.fragment_user_wallet, LAYOUT_FRAGMENTUSERWALLET);
    layoutIds.put(R.layout.dialog_answer_qy_sign_in, LAYOUT_DIALOGANSWERQYSIGNIN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.dialog_game_task gives 3. A layout from another module gives 0 and
    // skips to the final null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        // Every layout here is checked through its root tag, so an untagged view cannot be
        // verified and throws instead.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag layout/<name>_0. A view whose tag carries another name or
      // suffix throws IllegalArgumentException naming the tag it received.
      switch (localizedLayoutId) {
        case LAYOUT_DIALOGANSWERHOMESIGNIN: {
          if ("layout/dialog_answer_home_sign_in_0".equals(tag)) {
            return new DialogAnswerHomeSignInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_answer_home_sign_in is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGANSWERRESULT: {
          if ("layout/dialog_answer_result_0".equals(tag)) {
            return new DialogAnswerResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_answer_result is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGGAMETASK: {
          if ("layout/dialog_game_task_0".equals(tag)) {
            return new DialogGameTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_game_task is invalid. Received: " + tag);
        }
        case LAYOUT_FRAMENTANSWERHOME: {
          if ("layout/frament_answer_home_0".equals(tag)) {
            return new FramentAnswerHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frament_answer_home is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMROLLINGINFO: {
          if ("layout/item_rolling_info_0".equals(tag)) {
            return new ItemRollingInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_rolling_info is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTUSERWALLET: {
          if ("layout/fragment_user_wallet_0".equals(tag)) {
            return new FragmentUserWalletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_wallet is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGANSWERQYSIGNIN: {
          if ("layout/dialog_answer_qy_sign_in_0".equals(tag)) {
            return new DialogAnswerQySignInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_answer_qy_sign_in is invalid. Received: " + tag);
        }
      }
    }
    // null means this module has no binding for the id, leaving the merged mapper to ask the other
    // modules' mappers.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload, for a layout bound from several root views, always returns null: none of this
    // module's layouts is resolved that way.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without a lookup. For example, layout/item_rolling_info_0 gives
    // R.layout.item_rolling_info, and an unknown tag also gives 0.
    Integer id = tag == null ? null : InnerLayoutIdLookup.sKeys.get(tag);
    return id == null ? 0 : id;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for any id outside 0 to 8.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Holder class: the JVM builds sKeys only the first time convertBrIdToString touches it, not
   * when the mapper class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      sKeys.put(BindingVariables._all, "_all");
      sKeys.put(BindingVariables.clickProxy, "clickProxy");
      sKeys.put(BindingVariables.fragment, "fragment");
      sKeys.put(BindingVariables.handler, "handler");
      sKeys.put(BindingVariables.item, "item");
      sKeys.put(BindingVariables.result, "result");
      sKeys.put(BindingVariables.tabClick, "tabClick");
      sKeys.put(BindingVariables.type, "type");
      sKeys.put(BindingVariables.viewModel, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Reverse of layoutIds, keyed by tag. Each key must match the string tested in the
     * corresponding getDataBinder case.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/dialog_answer_home_sign_in_0", R.layout.dialog_answer_home_sign_in);
      sKeys.put("layout/dialog_answer_result_0", R.layout.dialog_answer_result);
      sKeys.put("layout/dialog_game_task_0", R.layout.dialog_game_task);
      sKeys.put("layout/frament_answer_home_0", R.layout.frament_answer_home);
      sKeys.put("layout/item_rolling_info_0", R.layout.item_rolling_info);
      sKeys.put("layout/fragment_user_wallet_0", R.layout.fragment_user_wallet);
      sKeys.put("layout/dialog_answer_qy_sign_in_0", R.layout.dialog_answer_qy_sign_in);
    }
  }
}
