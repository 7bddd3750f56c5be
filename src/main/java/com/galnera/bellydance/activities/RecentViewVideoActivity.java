/*
 * Lists the recently watched videos straight from the local recent table, newest first, with no
 * network request; an empty table shows the no-data toast.
 */
package com.galnera.bellydance.activities;

import android.app.Activity;
import android.os.Bundle;

import com.galnera.bellydance.R;
import com.galnera.bellydance.favorite.RecentDatabaseHelper;
import com.galnera.bellydance.util.VideoList;

public class RecentViewVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_list);
        VideoList.show(this, findViewById(android.R.id.content), new RecentDatabaseHelper(this).getFavouriteRecent());
    }
}
