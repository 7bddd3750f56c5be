/*
 * Lists the most viewed videos: the activity's content root holds the video_list layout, so
 * VideoList finds its progress bar and list inside it.
 */
package com.galnera.bellydance.activities;

import android.app.Activity;
import android.os.Bundle;

import com.galnera.bellydance.R;
import com.galnera.bellydance.util.VideoList;

public class MostViewVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_list);
        VideoList.load(this, findViewById(android.R.id.content), "get_most_viewed_video");
    }
}
