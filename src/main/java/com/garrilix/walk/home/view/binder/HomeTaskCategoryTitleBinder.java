/*
 * Shows a category header row for a HomeTaskCategoryTitle item in a multitype RecyclerView list.
 * onCreateViewHolder inflates the header layout, and CategoryViewHolder caches its title TextView.
 * onBindViewHolder later writes the item's data text into that cached view.
 */
package com.garrilix.walk.home.view.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeTaskCategoryTitle;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

public class HomeTaskCategoryTitleBinder extends ItemViewBinder<HomeTaskCategoryTitle, HomeTaskCategoryTitleBinder.CategoryViewHolder> {


    @Override
    protected void onBindViewHolder(@NonNull CategoryViewHolder categoryViewHolder, @NonNull HomeTaskCategoryTitle category) {
        if (category == null) {
            return;
        }

        // When the item has no data, the title is left as it was, so a recycled holder keeps the
        // text from the item it showed before.
        if (category.getData() != null) {
            categoryViewHolder.titleView.setText(category.getData().getText());
        }

    }

    @NonNull
    @Override
    protected CategoryViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new CategoryViewHolder(layoutInflater.inflate(R.layout.home_main_flow_task_category_layout, viewGroup, false));
    }

    /**
     * Looks up the row's views once per inflated layout so that binding repeats no findViewById
     * calls; only the title view is kept in a field for later binds.
     */
    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            ImageView categoryIcon = itemView.findViewById(R.id.category_icon);
            RelativeLayout categoryLay = itemView.findViewById(R.id.category_lay);
            titleView = itemView.findViewById(R.id.category_title);
        }

    }

}
