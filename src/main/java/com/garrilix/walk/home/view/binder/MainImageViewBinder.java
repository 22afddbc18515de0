/*
 * Shows a row of one, two or three clickable images for a HomeToolImageTask item in a multitype
 * RecyclerView list, and routes taps to other screens. onBindViewHolder picks the layout that
 * matches the list size, loads each entry's src image through Glide and stores each entry's url on
 * the ImageViewHolder. The holder's onClick later maps the tapped view to one of those stored
 * urls. App-link urls are dispatched by their action to activities, to an EventBus event or to the
 * ClickListener given to the constructor; any other url opens in WebViewActivity.
 */
package com.garrilix.walk.home.view.binder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garrilix.common.app.AppHolder;
import com.garrilix.common.bean.walk.HomeToolImageTask;
import com.garrilix.common.bean.walk.HomeViewPageEvent;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.DispatchActivity;
import com.garrilix.walk.home.activity.InnerSplashActivity;
import com.garrilix.walk.utils.UrlUtils;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

import unnamed.ClickListener;
import unnamed.Logger;

public class MainImageViewBinder extends ItemViewBinder<HomeToolImageTask, MainImageViewBinder.ImageViewHolder> {

    private String TAG = "MainImageViewBinder";

    /**
     * Supplied by the host screen and copied into each holder on bind, so that onClick can report
     * the "aqjc" action through onGuideClick.
     */
    private ClickListener listener;

    public MainImageViewBinder(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * Urls ending in ".gif" take Glide's asGif path with ARGB_8888 decoding and disk caching of
     * the decoded resource; every other url, including null, takes the plain load call. Glide is
     * bound to the application context, so the request follows the application lifecycle rather
     * than an activity's. Exceptions are printed and swallowed, so one failing image does not
     * abort the rest of the bind.
     */
    private void loadImage(String imageUrl, ImageView imageView) {
        try {
            Logger.d(TAG, "imageUrl = " + imageUrl);
            if (imageUrl != null && imageUrl.endsWith(".gif")) {
                Glide.with(AppHolder.appContext).asGif()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .load(imageUrl)
                        .into(imageView);
            } else {
                Glide.with(AppHolder.appContext)
                        .load(imageUrl).into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    protected ImageViewHolder onCreateViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // One inflated layout holds all three arrangements, and binding switches between them only
        // by visibility.
        return new ImageViewHolder(inflater.inflate(R.layout.home_three_image_task_view, parent, false));
    }


    @Override
    protected void onBindViewHolder(@NonNull ImageViewHolder holder, @NonNull HomeToolImageTask task) {
        if (task == null) {
            return;
        }
        // When data or the list is null, the holder keeps everything the last bind set, including
        // its stored urls, listener and visible layout.
        if (task.getData() != null && task.getData().getList() != null) {
            // The holder is a static class with no reference to the binder, so the listener is
            // handed over on every bind.
            holder.listener = this.listener;
            List<HomeToolImageTask.DataBean.ListBean> lst = task.getData().getList();
            int size = lst.size();
            Logger.d(TAG, "image size = " + size);
            // Example: with 3 entries, entry 0 sets firstUrl and fills the left image, entry 1
            // sets secondUrl and fills the middle one, and entry 2 sets thirdUrl and fills the
            // right one. The single image and the two-image layout are hidden. A list of size 0 or
            // more than 3 matches no branch, so visibility and urls stay as they were.
            if (size == 3) {
                holder.oneLayFirstImage.setVisibility(View.GONE);
                holder.twoLay.setVisibility(View.GONE);
                holder.threeLay.setVisibility(View.VISIBLE);
                for (int i = 0; i < size; i++) {
                    if (i == 0) {
                        holder.firstUrl = lst.get(i).getUrl();
                        loadImage(lst.get(i).getSrc(), holder.threeLayFirstImage);
                    } else if (i == 1) {
                        holder.secondUrl = lst.get(i).getUrl();
                        loadImage(lst.get(i).getSrc(), holder.threeLaySecondImage);
                    } else if (i == 2) {
                        holder.thirdUrl = lst.get(i).getUrl();
                        loadImage(lst.get(i).getSrc(), holder.threeLayThirdImage);
                    }
                }

                for (int i = 0; i < size; i++) {
                    HomeToolImageTask.DataBean.ListBean listBean = lst.get(i);
                    if (UrlUtils.isAppLink(listBean.getUrl()) && "aqjc".equals(UrlUtils.getAction(listBean.getUrl())) && listBean.isShowGuide()) {
                        break;
                    }
                }
            } else if (size == 2) {
                holder.oneLayFirstImage.setVisibility(View.GONE);
                holder.threeLay.setVisibility(View.GONE);
                holder.twoLay.setVisibility(View.VISIBLE);
                for (int i = 0; i < size; i++) {
                    if (i == 0) {
                        holder.firstUrl = lst.get(i).getUrl();
                        loadImage(lst.get(i).getSrc(), holder.twoLayFirstImage);
                    } else if (i == 1) {
                        holder.secondUrl = lst.get(i).getUrl();
                        loadImage(lst.get(i).getSrc(), holder.twoLaySecondImage);
                    }
                }

                for (int i = 0; i < size; i++) {
                    HomeToolImageTask.DataBean.ListBean listBean = lst.get(i);
                    if (UrlUtils.isAppLink(listBean.getUrl()) && "aqjc".equals(UrlUtils.getAction(listBean.getUrl())) && listBean.isShowGuide()) {
                        break;
                    }
                }
            } else if (size == 1) {
                holder.oneLayFirstImage.setVisibility(View.VISIBLE);
                holder.threeLay.setVisibility(View.GONE);
                holder.twoLay.setVisibility(View.GONE);
                for (int i = 0; i < size; i++) {
                    if (i == 0) {
                        holder.firstUrl = lst.get(i).getUrl();
                        loadImage(lst.get(i).getSrc(), holder.oneLayFirstImage);
                    }
                }

                for (int i = 0; i < size; i++) {
                    HomeToolImageTask.DataBean.ListBean listBean = lst.get(i);
                    if (UrlUtils.isAppLink(listBean.getUrl()) && "aqjc".equals(UrlUtils.getAction(listBean.getUrl())) && listBean.isShowGuide()) {
                        break;
                    }
                }
            }
        }
    }


    /**
     * Holds one view for every image slot across the three layouts, plus the urls bound to them.
     * The holder itself is the click listener for all six images, and onClick tells them apart by
     * view id.
     */
    static final class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout twoLay;
        private LinearLayout threeLay;
        private ImageView threeLayFirstImage;
        private ImageView threeLaySecondImage;
        private ImageView threeLayThirdImage;
        private ImageView twoLayFirstImage;
        private ImageView twoLaySecondImage;
        private ImageView oneLayFirstImage;
        /**
         * Chosen from the three stored urls at click time and then read by the dispatch below; it
         * is reassigned on every click.
         */
        private String clickUrl;
        private String firstUrl;
        private String secondUrl;
        private String thirdUrl;
        public ClickListener listener;

        private ImageViewHolder(@NonNull View view) {
            super(view);
            twoLay = view.findViewById(R.id.two_lay);
            threeLay = view.findViewById(R.id.three_lay);
            threeLayFirstImage = view.findViewById(R.id.three_lay_one_image_view);
            threeLaySecondImage = view.findViewById(R.id.three_lay_two_image_view);
            threeLayThirdImage = view.findViewById(R.id.three_lay_three_image_view);
            twoLayFirstImage = view.findViewById(R.id.two_lay_one_image_view);
            twoLaySecondImage = view.findViewById(R.id.two_lay_two_image_view);
            oneLayFirstImage = view.findViewById(R.id.one_lay_one_image_view);
            threeLayFirstImage.setOnClickListener(this);
            threeLaySecondImage.setOnClickListener(this);
            threeLayThirdImage.setOnClickListener(this);
            twoLayFirstImage.setOnClickListener(this);
            twoLaySecondImage.setOnClickListener(this);
            oneLayFirstImage.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // Both guards return before any url is chosen, so a missing view or context starts
            // nothing.
            if (itemView == null) {
                return;
            }
            Context context = itemView.getContext();
            if (context == null) {
                return;
            }
            // The slot's position decides the url: the first image of every layout reads firstUrl,
            // each second image reads secondUrl, and only the right image of the three-image
            // layout reads thirdUrl.
            if (v.getId() == R.id.three_lay_one_image_view) { //点击左边
                clickUrl = firstUrl;
            } else if (v.getId() == R.id.three_lay_two_image_view) { //点击中间
                clickUrl = secondUrl;
            } else if (v.getId() == R.id.three_lay_three_image_view) { //点击右边
                clickUrl = thirdUrl;
            } else if (v.getId() == R.id.two_lay_one_image_view) {
                clickUrl = firstUrl;
            } else if (v.getId() == R.id.two_lay_two_image_view) {
                clickUrl = secondUrl;
            } else if (v.getId() == R.id.one_lay_one_image_view) {
                clickUrl = firstUrl;
            }
            Logger.d("MainImageViewBinder", "mUrl = " + clickUrl);

            // App links are split by the action that UrlUtils extracts. flop, sjjw,
            // index_guideLottery and chouhongbao all open InnerSplashActivity and differ only in
            // the EXTRA_TYPE value they pass (0, 6, 2 and 3).
            if (UrlUtils.isAppLink(clickUrl)) {
                String action = UrlUtils.getAction(clickUrl);
                if ("flop".equals(action)) {
                    Intent intent = new Intent(context, InnerSplashActivity.class);
                    intent.putExtra(InnerSplashActivity.EXTRA_TYPE, 0);
                    context.startActivity(intent);
                } else if ("aqjc".equals(action)) {
                    // With no listener set, an "aqjc" click does nothing.
                    if (listener != null) {
                        listener.onGuideClick();
                    }
                } else if ("sjjw".equals(action)) {
                    Intent intent = new Intent(context, InnerSplashActivity.class);
                    intent.putExtra(InnerSplashActivity.EXTRA_TYPE, 6);
                    context.startActivity(intent);
                } else if ("idionsPuzzle".equals(action)){
                    // Posts a HomeViewPageEvent carrying HOME_CCY_PAGE on the default EventBus
                    // instead of starting an activity, so whichever component subscribes to that
                    // event carries out the change.
                    EventBus.getDefault().post(new HomeViewPageEvent(HomeViewPageEvent.HOME_CCY_PAGE));
                } else if ("signed".equals(action)) {
                    DispatchActivity.start(context, "index_guideSign", "");
                } else if ("index_guideLottery".equals(action)) {
                    Intent intent = new Intent(context, InnerSplashActivity.class);
                    intent.putExtra(InnerSplashActivity.EXTRA_TYPE, 2);
                    context.startActivity(intent);
                } else if ("chouhongbao".equals(action)) {
                    Intent intent = new Intent(context, InnerSplashActivity.class);
                    intent.putExtra(InnerSplashActivity.EXTRA_TYPE, 3);
                    context.startActivity(intent);
                } else {
                    // Any action not matched above is passed unchanged to DispatchActivity, with
                    // an empty string as the extra argument.
                    DispatchActivity.start(context, action, "");
                }
            } else {

                // A url that is not an app link opens in WebViewActivity, with the url under the
                // "Url" key and an empty "Title".
                Intent intent = new Intent(context, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Url", clickUrl);
                bundle.putString("Title", "");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }


        }
    }
}
