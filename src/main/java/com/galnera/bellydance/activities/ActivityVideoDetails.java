/*
 * Shows one video's details from the service and records it as recently watched. onCreate asks for
 * get_single_video with Constant.LATEST_ID, so that id must be set before the screen opens, and
 * VideoRequest later hands the answer to showVideo on the main thread. showVideo fills the views
 * from the answer's first HD_VIDEO entry, writes that video to the recent table and lists the
 * answer's related array sideways.
 */
package com.galnera.bellydance.activities;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnera.bellydance.R;
import com.galnera.bellydance.adapter.RelatedAdapter;
import com.galnera.bellydance.favorite.RecentDatabaseHelper;
import com.galnera.bellydance.item.ItemMostView;
import com.galnera.bellydance.util.Constant;
import com.galnera.bellydance.util.ItemOffsetDecoration;
import com.galnera.bellydance.util.JsonUtils;
import com.galnera.bellydance.util.VideoRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/** The video in Constant.LATEST_ID and its related videos; opening it records it as recent. */
public class ActivityVideoDetails extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        VideoRequest.send(this, findViewById(R.id.progressBar), this::showVideo,
                "get_single_video", "video_id", Constant.LATEST_ID);
    }

    private void showVideo(String answer) {
        ArrayList<ItemMostView> videos = JsonUtils.getVideos(answer, "HD_VIDEO");
        // An answer that is null, empty, not JSON or without videos stops here with a toast, so
        // nothing is recorded as recent and no related list is built.
        if (videos.isEmpty()) {
            Toast.makeText(this, getString(R.string.no_data), Toast.LENGTH_LONG).show();
            return;
        }
        ItemMostView video = videos.get(0);
        // YouTube videos take the service's large thumbnail for their video id; any other type
        // uses its own image URL.
        String thumbnail = video.getType().equals("youtube")
                ? "https://img.youtube.com/vi/" + video.getVideoId() + "/maxresdefault.jpg" : video.getImageUrl();
        // The view count below is parsed from text and shortened, so "1550" shows as 1.5K.
        Picasso.get().load(thumbnail).placeholder(R.mipmap.app_icon).into((ImageView) findViewById(R.id.image));
        ((TextView) findViewById(R.id.text)).setText(video.getVideoName());
        ((TextView) findViewById(R.id.text_category)).setText(video.getCategoryName());
        ((TextView) findViewById(R.id.text_view)).setText(JsonUtils.Format(Integer.parseInt(video.getViewC())));
        ((TextView) findViewById(R.id.text_description)).setText(video.getDescription());

        // The keys match the recent table's columns; "rate" carries the view count.
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", video.getId());
        contentValues.put("title", video.getVideoName());
        contentValues.put("image", video.getImageUrl());
        contentValues.put("rate", video.getViewC());
        contentValues.put("type", video.getType());
        contentValues.put("playid", video.getVideoId());
        contentValues.put("time", video.getDuration());
        contentValues.put("cname", video.getCategoryName());
        // Replacing on a duplicate id moves a rewatched video to the front of the recent list.
        new RecentDatabaseHelper(this).addRecent("recent", contentValues, null);

        RecyclerView related = findViewById(R.id.rv_related);
        related.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        related.addItemDecoration(new ItemOffsetDecoration(this, R.dimen.item_offset));
        // Related videos come from the same answer, so no second request is made.
        related.setAdapter(new RelatedAdapter(this, JsonUtils.getVideos(answer, "related")));
    }
}
