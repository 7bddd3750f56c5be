/*
 * Binds ItemMostView entries to thumbnail-only rows and opens ActivityVideoDetails for the tapped
 * item. The thumbnail URL is built from the YouTube video id or taken from the item's image URL,
 * depending on the type string. A tap writes the id to Constant.LATEST_ID and advances the static
 * Constant.AD_COUNT. Other adapters use that same counter, so taps in different lists add up
 * toward the threshold of 3, where showInterstitial is tried. An interstitial is requested at
 * construction and again after each dismissal or failed show.
 */
package com.galnera.bellydance.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.galnera.bellydance.item.ItemMostView;
import com.galnera.bellydance.util.Constant;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RelatedAdapter extends RecyclerView.Adapter<RelatedAdapter.ItemRowHolder> {

    ArrayList<ItemMostView> dataList;
    private final Activity activity;
    /**
     * Holds at most one loaded ad. It is null before the first load finishes, after a failed load,
     * and once an ad has been shown.
     */
    private InterstitialAd mInterstitialAd;

    public RelatedAdapter(Activity activity, ArrayList<ItemMostView> dataList) {
        this.dataList = dataList;
        this.activity = activity;
        // Starts the asynchronous ad request so an ad may be ready by the time a tap reaches the
        // threshold.
        loadads();
    }

    @Override
    public RelatedAdapter.ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context. The layout must contain the ids image and
        // rootLayout, which ItemRowHolder looks up.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_recent_item, parent, false);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(RelatedAdapter.ItemRowHolder holder, int position) {
       final ItemMostView singleItem = dataList.get(position);
        // Types other than the four listed start no image load for this row.
        switch (singleItem.getType()) {
            case "youtube":
                Picasso.get()
                        .load("http://img.youtube.com/vi/" + singleItem.getVideoId() + "/maxresdefault.jpg")
                        .placeholder(R.mipmap.app_icon)
                        .into(holder.image);
                break;
            case "server_url":
            case "embeded_code":
            case "local": {
                Picasso.get()
                        .load(singleItem.getImageUrl())
                        .placeholder(R.mipmap.app_icon)
                        .into(holder.image);
                break;
            }
        }


        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent has no extras, so the chosen id travels through Constant.LATEST_ID.
                Constant.LATEST_ID = singleItem.getId();
                // For example, with AD_COUNT at 2 from taps in any list, this tap makes it 3 and
                // goes to showInterstitial. A shown, dismissed or failed ad resets it to 0, while
                // a missing ad leaves it at 3 or above.
                Constant.AD_COUNT = Constant.AD_COUNT + 1;

                if (Constant.AD_COUNT < 3) {
                    onClickIntent();
                } else {
                   showInterstitial();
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
        return (dataList != null) ? dataList.size() : 0;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public LinearLayout lyt_parent;

        public ItemRowHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            lyt_parent = itemView.findViewById(R.id.rootLayout);
        }
    }

    private void loadads() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The result arrives later on the callback. Until onAdLoaded runs, showInterstitial sees
        // null and navigates directly.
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
            // Each callback drops the used ad and resets the counter. Dismissal, or a failed show,
            // requests a new ad and opens the video.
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
                    // Falls into the dismissal path, so a failed show still requests a new ad and
                    // opens the video.
                    onAdDismissedFullScreenContent();
                }

                @Override
                public void onAdShowedFullScreenContent() {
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
