/*
 * Binds the home screen's category row, each position showing one ItemCategory's name and its
 * image loaded by Picasso. The adapter keeps the very list it is given, so later changes to that
 * list appear after the usual notify calls.
 */
package com.galnera.bellydance.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnera.bellydance.R;
import com.galnera.bellydance.item.ItemCategory;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Category row of the home screen: image and name. Taps are handled by the home screen's
 * RecyclerTouchListener.
 */
public class HomeCatAdapter extends RecyclerView.Adapter<HomeCatAdapter.ItemRowHolder> {

    private final ArrayList<ItemCategory> dataList;
    private final Activity activity;

    public HomeCatAdapter(Activity activity, ArrayList<ItemCategory> dataList) {
        this.dataList = dataList;
        this.activity = activity;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but without attaching, since RecyclerView
        // attaches rows itself.
        View v = LayoutInflater.from(activity).inflate(R.layout.row_home_cat_item, parent, false);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder, int position) {
        final ItemCategory singleItem = dataList.get(position);
        holder.text.setText(singleItem.getCategoryName());
        // The app icon is shown while the image loads.
        Picasso.get()
                .load(singleItem.getCategoryImageUrl())
                .placeholder(R.mipmap.app_icon)
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class ItemRowHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView text;

        /**
         * Looks the two views up once per holder, so binding a recycled row does no search.
         */
        public ItemRowHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            text = (TextView) itemView.findViewById(R.id.text);
        }
    }
}
