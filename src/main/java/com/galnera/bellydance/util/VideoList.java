/*
 * Fills a video_list layout with two columns of videos, either from a service answer (load) or
 * from a given list (show). load sends the request through VideoRequest and passes the parsed
 * HD_VIDEO array to show once the answer arrives.
 */
package com.galnera.bellydance.util;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnera.bellydance.R;
import com.galnera.bellydance.adapter.RecentViewAdapter;
import com.galnera.bellydance.item.ItemMostView;

import java.util.ArrayList;

/** The list screens' video rows (layout video_list): two columns of RecentViewAdapter rows. */
public class VideoList {

    /** Shows the videos of the service's answer to that method (and parameter). */
    public static void load(Activity activity, View view, String methodName, String... parameter) {
        // parameter is passed on unchanged: none, or a name and its value.
        VideoRequest.send(activity, view.findViewById(R.id.progressBar),
                answer -> show(activity, view, JsonUtils.getVideos(answer, "HD_VIDEO")), methodName, parameter);
    }

    /** Shows the videos, or the no-data toast when there are none. */
    public static void show(Activity activity, View view, ArrayList<ItemMostView> videos) {
        // An empty list still gets an empty adapter after the toast.
        if (videos.isEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.no_data), Toast.LENGTH_LONG).show();
        }
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // Two columns, with rows filled left to right.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView.addItemDecoration(new ItemOffsetDecoration(activity, R.dimen.item_offset));
        recyclerView.setAdapter(new RecentViewAdapter(activity, videos));
    }
}
