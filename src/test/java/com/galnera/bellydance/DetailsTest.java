/*
 * Robolectric tests of the video details screen: a tap on a slider page or a related row starts
 * ActivityVideoDetails, whose title, category, view count and description come from the served
 * data, and a later home screen then lists the videos opened. Each test launches MainActivity
 * through App and clicks real views. It then takes the Intent the click started from the
 * activity's shadow and builds the details activity from it with App.open. The service is started
 * once for the whole class, and the static ad counter is zeroed before every test.
 */
package com.galnera.bellydance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galnera.bellydance.activities.ActivityVideoDetails;
import com.galnera.bellydance.activities.MainActivity;
import com.galnera.bellydance.favorite.DatabaseHelper;
import com.galnera.bellydance.util.Constant;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    @BeforeClass
    public static void startService() throws Exception {
        App.startService();
    }

    @Before
    public void resetCounter() {
        // AD_COUNT is static and outlives a test, so zeroing it keeps taps made in earlier tests
        // from changing which tap here has to wait for an ad before it starts a screen.
        Constant.AD_COUNT = 0;
    }

    /** Taps the slider's page at that position and opens the details that the tap asks for. */
    private static ActivityVideoDetails tapSlider(MainActivity activity, int position) throws Exception {
        ViewPager slider = activity.findViewById(R.id.viewPager);
        // Passing false moves to the page without animation, so that page is in place at once and
        // its view can be found by tag on the next line.
        slider.setCurrentItem(position, false);
        // Pages are found by the tag made of this prefix and the position; findViewWithTag gives
        // null when no view has that tag, and the click would then throw a NullPointerException.
        slider.findViewWithTag("ENCHANTED_VIEWPAGER_POSITION" + position).performClick();
        // getNextStartedActivity takes the oldest recorded start off the shadow's queue and gives
        // null when the click started nothing.
        return App.open(ActivityVideoDetails.class, shadowOf(activity).getNextStartedActivity());
    }

    private static String text(ActivityVideoDetails details, int id) {
        // The cast is unchecked, so an id that names a view other than a TextView throws
        // ClassCastException.
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    @Test
    public void sliderTapOpensDetailsAndHomeShowsTheRecentVideos() throws Exception {
        MainActivity activity = App.start();
        // Before any video has been opened, the recent section is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.lay_recent).getVisibility());
        ActivityVideoDetails details = tapSlider(activity, 0);
        assertEquals("Drum Solo Finale", text(details, R.id.text));
        assertEquals("Egyptian", text(details, R.id.text_category));
        // The view count is shown shortened by JsonUtils.Format, which gives one decimal and a K
        // for thousands (see HomeTest.viewCountFormat).
        assertEquals("129.0K", text(details, R.id.text_view));
        assertEquals("Accents on every tabla hit.", text(details, R.id.text_description));
        // This second opening, of page 1, only has to record a second recent video; its activity
        // is not needed.
        tapSlider(activity, 1);

        // The check uses a new MainActivity, so the recent section is built after both videos were
        // opened, whereas the first home was built before any was.
        MainActivity home = App.start();
        assertEquals(View.VISIBLE, home.findViewById(R.id.lay_recent).getVisibility());
        RecyclerView recent = home.findViewById(R.id.rv_recent_video);
        // Two rows, one for each video opened above.
        assertEquals(2, recent.getAdapter().getItemCount());
        // Tapping a recent row stores that video's id in the static Constant.LATEST_ID, the value
        // the details screen reads to choose what to show.
        recent.getLayoutManager().findViewByPosition(0).performClick();
        assertEquals("7", Constant.LATEST_ID);
    }

    @Test
    public void relatedTapOpensThatVideo() throws Exception {
        // Page 2 of the slider is the third of HomeTest.NEWEST, a video in the Tribal Fusion
        // category.
        ActivityVideoDetails details = tapSlider(App.start(), 2);
        assertEquals("Fusion Veil Work", text(details, R.id.text));
        RecyclerView related = details.findViewById(R.id.rv_related);
        // Related lists the other videos of the same category without the shown one: Tribal Fusion
        // holds two (see NavigationTest), so one row is left.
        assertEquals(1, related.getAdapter().getItemCount());
        related.getLayoutManager().findViewByPosition(0).performClick();
        assertEquals(ActivityVideoDetails.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        // An empty Intent is enough, because the details screen takes its video from
        // Constant.LATEST_ID, which the related tap has just set.
        assertEquals("Tribal Fusion Drills", text(App.open(ActivityVideoDetails.class, new Intent()), R.id.text));
    }

    @Test
    public void unknownVideoShowsNoData() throws Exception {
        // The details screen reads this static id, so setting it before the launch picks the
        // video; 99 is meant to match no video.
        Constant.LATEST_ID = "99";
        ActivityVideoDetails details = App.open(ActivityVideoDetails.class, new Intent());
        assertEquals("No data found", ShadowToast.getTextOfLatestToast());
        // The title view stays empty instead of keeping text from another video.
        assertEquals("", text(details, R.id.text));
    }

    @Test
    public void heartAddsAndRemovesAFavourite() throws Exception {
        MainActivity activity = App.start();
        // The first most-viewed row, which HomeTest lists as Raqs Sharqi Gala; the checks below
        // look it up by id 4.
        View row = ((RecyclerView) activity.findViewById(R.id.rv_most_video)).getLayoutManager().findViewByPosition(0);
        ImageView heart = row.findViewById(R.id.floating_fav);
        // A second helper opened here reads back what the heart click has stored.
        DatabaseHelper favourites = new DatabaseHelper(activity);

        // The first click adds the favourite, switches the heart to the filled drawable and
        // confirms with a toast.
        heart.performClick();
        assertTrue(favourites.getFavouriteById("4"));
        assertEquals(R.drawable.ic_fav_hover_list, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());

        // A second click on the same view undoes all three.
        heart.performClick();
        assertFalse(favourites.getFavouriteById("4"));
        assertEquals(R.drawable.ic_fav_list, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
    }
}
