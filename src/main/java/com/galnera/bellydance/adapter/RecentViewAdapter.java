/*
 * Binds a list of ItemMostView entries to rows showing a thumbnail, the video name, a formatted
 * view count and a favourite toggle, and opens ActivityVideoDetails when a row is tapped. The
 * thumbnail source is chosen by the item's type string: a YouTube image URL built from the video
 * id, or the item's own image URL. Favourite state is read from DatabaseHelper on every bind and
 * written back on every toggle. A tap stores the id in the static Constant.LATEST_ID and advances
 * Constant.AD_COUNT. Once that count reaches 3, the tap tries an interstitial ad, which the
 * constructor starts loading, before navigating.
 */
package com.galnera.bellydance.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.galnera.bellydance.R;
import com.galnera.bellydance.activities.ActivityVideoDetails;
import com.galnera.bellydance.favorite.DatabaseHelper;
import com.galnera.bellydance.item.ItemMostView;
import com.galnera.bellydance.util.Constant;
import com.galnera.bellydance.util.JsonUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RecentViewAdapter extends RecyclerView.Adapter {

    ArrayList<ItemMostView> dataList;
    Activity activity;
    DatabaseHelper databaseHelper;
    /**
     * Null until an asynchronous load succeeds, and set back to null by every full-screen
     * callback; showInterstitial treats null as no ad available.
     */
    private InterstitialAd mInterstitialAd;

    public RecentViewAdapter(Activity activity, ArrayList<ItemMostView> dataList) {
        this.dataList = dataList;
        this.activity = activity;
        // Requests the ad at construction so one may be ready by the time the counter reaches 3;
        // the result arrives later through the load callback.
        loadads();
             databaseHelper = new DatabaseHelper(this.activity);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_most_view_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder)holder;
        final ItemMostView singleItem = dataList.get(position);
        viewHolder.text.setText(singleItem.getVideoName());

       // The view count is stored as a string and must parse as a decimal int, because
       // Integer.parseInt throws NumberFormatException otherwise.
       viewHolder.text_view.setText(JsonUtils.Format(Integer.parseInt(singleItem.getViewC())));

        switch (singleItem.getType()) {
            case "youtube":
                Picasso.get()
                        .load("http://img.youtube.com/vi/" + singleItem.getVideoId() + "/maxresdefault.jpg")
                        .placeholder(R.mipmap.app_icon)
                        .into(viewHolder.image);
                break;
            case "server_url":
            case "embeded_code":
            case "local": {
                Picasso.get()
                        .load(singleItem.getImageUrl())
                        .placeholder(R.mipmap.app_icon)
                        .into(viewHolder.image);
                break;
            }
        }


        viewHolder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no extras, so the chosen id is handed over through
                // Constant.LATEST_ID. It is set before both paths, including the one that
                // navigates only after an ad closes.
                Constant.LATEST_ID = singleItem.getId();
                // AD_COUNT is a static counter, shared with any other code that uses Constant.
                // Taps 1 and 2 bring it to 1 and 2 and navigate at once, while tap 3 brings it to
                // 3 and goes to showInterstitial. Only the ad callbacks reset it, so while no ad
                // is loaded each later tap also goes through showInterstitial, which then
                // navigates directly.
                Constant.AD_COUNT = Constant.AD_COUNT + 1;

                if (Constant.AD_COUNT < 3) {
                    onClickIntent();
                } else {
                    showInterstitial();
                }
            }
        });

        // The icon is taken from the database on each bind rather than from the item, so a reused
        // holder shows the stored state of its new item.
        if (databaseHelper.getFavouriteById(singleItem.getId())) {
            viewHolder.floating_fav.setImageResource(R.drawable.ic_fav_hover_list);
        } else {
            viewHolder.floating_fav.setImageResource(R.drawable.ic_fav_list);
        }

        viewHolder.floating_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ContentValues contentValues = new ContentValues();

                // The database is checked again at click time, so the toggle follows the stored
                // state rather than the icon. The icon is then updated in place without notifying
                // the adapter.
                if (databaseHelper.getFavouriteById(singleItem.getId())) {
                    databaseHelper.removeFavouriteById(singleItem.getId());
                    viewHolder.floating_fav.setImageResource(R.drawable.ic_fav_list);
                    Toast.makeText(activity, activity.getString(R.string.favourite_remove), Toast.LENGTH_SHORT).show();
                } else {
                    // These keys become the columns of one row in the favourite table; the view
                    // count is stored under rate.
                    contentValues.put("id", singleItem.getId());
                    contentValues.put("title", singleItem.getVideoName());
                    contentValues.put("image", singleItem.getImageUrl());
                    contentValues.put("rate", singleItem.getViewC());
                    contentValues.put("type", singleItem.getType());
                    contentValues.put("playid", singleItem.getVideoId());
                    contentValues.put("time", singleItem.getDuration());
                    contentValues.put("cname", singleItem.getCategoryName());
                    databaseHelper.addFavourite("favourite", contentValues,
                            null);
                    viewHolder.floating_fav.setImageResource(R.drawable.ic_fav_hover_list);
                    Toast.makeText(activity, activity.getString(R.string.favourite_add), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void onClickIntent() {
        Intent intent = new Intent(activity, ActivityVideoDetails.class);
        // If ActivityVideoDetails is already in the task, the activities above it are cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return (dataList != null) ? dataList.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView text, text_view;
        public LinearLayout lyt_parent;
        public ImageView floating_fav;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            text = itemView.findViewById(R.id.text);
            lyt_parent = itemView.findViewById(R.id.rootLayout);
            text_view = itemView.findViewById(R.id.text_view);
            floating_fav = itemView.findViewById(R.id.floating_fav);
        }
    }

    private void loadads() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load is asynchronous. A failure leaves mInterstitialAd null, so a later
        // showInterstitial navigates without an ad.
        InterstitialAd.load(activity, this.activity.getString(R.string.fullscreen_ads_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                Log.i("LatestVideoAdapte", "onAdLoaded");
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                Log.i("LatestVideoAdapte", loadAdError.getMessage());
                mInterstitialAd = null;
            }
        });
    }

    private void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(activity);
            // Each interstitial object serves one showing, so every callback drops the reference.
            // After dismissal, or a failed show, a new ad is requested and the video opens.
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was dismissed.");
                    if (mInterstitialAd == null) {
                        loadads();
                    }
                    Constant.AD_COUNT = 0;
                    onClickIntent();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad failed to show.");
                    Constant.AD_COUNT = 0;
                    // Reuses the dismissal path, so a failed show still requests a new ad and
                    // opens the video.
                    onAdDismissedFullScreenContent();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // The shown ad is dropped at once, but navigation waits for the dismissal
                    // callback.
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                    Constant.AD_COUNT = 0;
                }
            });
        } else {
            // No ad available: open the video anyway
            onClickIntent();
        }
    }
}
