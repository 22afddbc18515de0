/*
 * Supplies a multitype ItemViewBinder that turns each HomeMeDivider item into a RecyclerView row
 * built only from the home_me_divider_layout resource. onCreateViewHolder inflates that layout
 * without attaching it to the parent, and a bare ViewHolder holds it.
 */
package com.garrilix.walk.home.view.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

public class HomeMeDividerViewBinder extends ItemViewBinder<HomeMeDivider, HomeMeDividerViewBinder.HomeMeDividerViewHolder> {

    @NonNull
    @Override
    protected HomeMeDividerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new HomeMeDividerViewHolder(inflater.inflate(R.layout.home_me_divider_layout, parent, false));
    }

    /**
     * No item data is applied here, so every HomeMeDivider draws exactly as the inflated layout
     * defines it.
     */
    @Override
    protected void onBindViewHolder(@NonNull HomeMeDividerViewHolder holder, @NonNull HomeMeDivider item) {
    }

    static class HomeMeDividerViewHolder extends RecyclerView.ViewHolder {
        HomeMeDividerViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
