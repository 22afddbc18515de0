/*
 * Shows a home task as a card with its title and content, and turns a tap on the card's root
 * layout into a page-switch event. The view holder keeps the item from the latest bind so the
 * click handler, which runs later, can read its URL. Only the URL "qunhongbao" posts a
 * HomeViewPageEvent with HOME_HBQ_PAGE on the default EventBus, and a tap with any other URL does
 * nothing. The attach and detach callbacks only log.
 */
package com.garrilix.walk.home.view.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeSingleImageTask;
import com.garrilix.common.bean.walk.HomeViewPageEvent;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

import unnamed.Logger;

public class HomeSingleImageItemViewBinder extends ItemViewBinder<HomeSingleImageTask, HomeSingleImageItemViewBinder.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleText;


        /**
         * Set on each bind and null until the first one, which is why onClick checks it before
         * reading the URL.
         */
        private HomeSingleImageTask mData;
        private TextView detailText;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title);
            detailText = itemView.findViewById(R.id.detail_content);
            TextView buttonText = itemView.findViewById(R.id.button);
            View rootView = itemView.findViewById(R.id.root_lay);
            // Only root_lay gets the click listener, and the button view found above gets none.
            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemView.getContext() == null) {
                return;
            }
            // Guards an unbound holder or a task without data. Calling equals on the literal also
            // makes a null URL simply not match.
            if (mData != null && mData.getData() != null) {
                if ("qunhongbao".equals(mData.getData().getUrl())) {
                    HomeViewPageEvent pageEvent = new HomeViewPageEvent(HomeViewPageEvent.HOME_HBQ_PAGE);
                    EventBus.getDefault().post(pageEvent);
                    return;
                }
            }
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeSingleImageTask item) {
        holder.mData = item;
        // When data is null the texts are left as they were, so a recycled holder keeps the
        // previous item's title and content.
        if (item.getData() != null) {
            holder.titleText.setText(item.getData().getTitle());
            holder.detailText.setText(item.getData().getContent());
        }
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        Logger.d("HomeSingleImageItemViewBinder", "onViewDetachedFromWindow " );

    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        Logger.d("HomeSingleImageItemViewBinder", "onViewAttachedToWindow  ");
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // Passing the parent with attachToRoot false gives the row its layout params while leaving
        // it to RecyclerView to add the view.
        return new ViewHolder(layoutInflater.inflate(R.layout.home_signle_image_layout, viewGroup, false));
    }
}
