/*
 * Robolectric tests of moving between screens. They cover the category, latest, most-viewed and
 * recent entries on home, the bottom navigation and back, and the ad that comes before every third
 * tap. Each test starts a fresh MainActivity with the static ad counter at zero. Fragment switches
 * are waited for with App.idleUntil before anything is checked. Activity starts are read one at a
 * time from the shadow's queue of started intents, in the order the taps made them, and the main
 * looper is idled where an ad's posted callbacks have to run first.
 */
package com.galnera.bellydance;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galnera.bellydance.activities.ActivityVideoDetails;
import com.galnera.bellydance.activities.MainActivity;
import com.galnera.bellydance.activities.MostViewVideoActivity;
import com.galnera.bellydance.activities.RecentViewVideoActivity;
import com.galnera.bellydance.fragment.CategoryListVideoFragment;
import com.galnera.bellydance.fragment.HomeFragment;
import com.galnera.bellydance.fragment.LatestVideoFragment;
import com.galnera.bellydance.util.Constant;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * Set afresh by startApp before each test.
     */
    MainActivity activity;

    @BeforeClass
    public static void startService() throws Exception {
        App.startService();
    }

    @Before
    public void startApp() throws Exception {
        Constant.AD_COUNT = 0;
        activity = App.start();
    }

    private Fragment shown() {
        // Optional.get throws NoSuchElementException when no fragment is visible, which fails the
        // test.
        return activity.getSupportFragmentManager().getFragments().stream().filter(Fragment::isVisible).findFirst().get();
    }

    private List<String> shownTitles() throws Exception {
        // Lists inside the shown fragment use the id recyclerView; the adapter may be set only
        // once the data has arrived, so the helper waits for it before reading titles.
        RecyclerView list = shown().requireView().findViewById(R.id.recyclerView);
        App.idleUntil(() -> list.getAdapter() != null);
        return App.titles(list);
    }

    private static Class<?> started(Activity from) throws Exception {
        // Each call takes one start off the queue, so repeated calls read successive starts, and
        // null means no further start was recorded.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : Class.forName(intent.getComponent().getClassName());
    }

    @Test
    public void categoryTapOpensItsVideosAndBackReturnsHome() throws Exception {
        // Row 1 of the categories is Tribal Fusion, the second of the three that HomeTest lists.
        App.tap(activity.findViewById(R.id.rv_cat_video), 1);
        App.idleUntil(() -> shown() instanceof CategoryListVideoFragment);
        assertEquals("Tribal Fusion", activity.getTitle().toString());
        // Only the two videos of that category, Fusion Veil Work first, the same order they have
        // in the latest list.
        assertEquals(List.of("Fusion Veil Work", "Tribal Fusion Drills"), shownTitles());

        // Back leaves the category list and brings back the home fragment and its title.
        activity.getOnBackPressedDispatcher().onBackPressed();
        App.idleUntil(() -> shown() instanceof HomeFragment);
        assertEquals("Home", activity.getTitle().toString());
    }

    @Test
    public void latestButtonShowsLatestListAndHomeComesBack() throws Exception {
        ViewGroup navigation = activity.findViewById(R.id.bottom_navigation);
        activity.findViewById(R.id.btn_latest_video).performClick();
        App.idleUntil(() -> shown() instanceof LatestVideoFragment);
        assertEquals("Latest", activity.getTitle().toString());
        // Child 2 of the bottom navigation is the latest item; the home button selects it too.
        assertTrue(navigation.getChildAt(2).isSelected());
        List<String> titles = shownTitles();
        // All eight videos, with the five from the home row at the head.
        assertEquals(8, titles.size());
        assertEquals(HomeTest.NEWEST, titles.subList(0, 5));

        navigation.getChildAt(0).performClick();
        App.idleUntil(() -> shown() instanceof HomeFragment);
        // Going home through the navigation removes the fragment tagged Latest instead of only
        // hiding it.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("Latest"));
        assertEquals("Home", activity.getTitle().toString());
        assertTrue(navigation.getChildAt(0).isSelected());
    }

    @Test
    public void mostViewedAndRecentButtonsOpenTheirScreens() throws Exception {
        activity.findViewById(R.id.btn_most_video).performClick();
        Intent most = shadowOf(activity).getNextStartedActivity();
        List<String> titles = App.titles(App.open(MostViewVideoActivity.class, most).findViewById(R.id.recyclerView));
        // The most-viewed screen lists all eight: Raqs Sharqi Gala at index 0 has the most views
        // and Shimmy Basics at index 7 the fewest.
        assertEquals(List.of("Raqs Sharqi Gala", "Shimmy Basics"), List.of(titles.get(0), titles.get(7)));

        activity.findViewById(R.id.btn_recent_video).performClick();
        assertEquals(RecentViewVideoActivity.class, started(activity));
    }

    /** Taps on home and on a list share one counter; each third tap shows an ad first. */
    @Test
    public void everyThirdTapShowsAnAdBeforeItsAction() throws Exception {
        // Taps 1 and 2 start their screen at once. Tap 3 starts nothing until the main looper
        // runs, because the InterstitialAd class used here posts its ad callbacks there.
        activity.findViewById(R.id.btn_recent_video).performClick();
        activity.findViewById(R.id.btn_recent_video).performClick();
        activity.findViewById(R.id.btn_most_video).performClick();
        assertEquals(RecentViewVideoActivity.class, started(activity));
        assertEquals(RecentViewVideoActivity.class, started(activity));
        assertNull(started(activity));
        shadowOf(getMainLooper()).idle();
        assertEquals(MostViewVideoActivity.class, started(activity));
        // After the ad the counter is back at zero, so the next tap counts as the first again.
        assertEquals(0, Constant.AD_COUNT);

        // This is tap 1 of the new count; the list screen opened by it continues the same counter.
        activity.findViewById(R.id.btn_most_video).performClick();
        MostViewVideoActivity mostViewed = App.open(MostViewVideoActivity.class, shadowOf(activity).getNextStartedActivity());
        RecyclerView rows = mostViewed.findViewById(R.id.recyclerView);
        // Row 0 is tap 2 and starts details at once.
        rows.getLayoutManager().findViewByPosition(0).performClick();
        assertEquals(ActivityVideoDetails.class, started(mostViewed));
        // Row 1 is tap 3, so its start waits for the ad. Once the looper has run, LATEST_ID holds
        // that row's video id and details starts.
        rows.getLayoutManager().findViewByPosition(1).performClick();
        assertNull(started(mostViewed));
        shadowOf(getMainLooper()).idle();
        assertEquals("8", Constant.LATEST_ID);
        assertEquals(ActivityVideoDetails.class, started(mostViewed));
        assertEquals(0, Constant.AD_COUNT);
    }

    /** An ad that failed to load, or loaded and then failed to show, holds back no tap; a new one is asked for. */
    @Test
    public void thirdTapActsWhenTheAdFails() throws Exception {
        // At start the shown fragment is home.
        HomeFragment home = (HomeFragment) shown();
        // With no loaded ad, the third tap has nothing to show and must act at once.
        ReflectionHelpers.setField(home, "mInterstitialAd", null);
        // show does nothing, and setting the callback reports a show failure at once, so the app
        // meets the failure before it even calls show.
        InterstitialAd failing = new InterstitialAd() {
            @Override
            public void show(Activity activity) {
            }

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                callback.onAdFailedToShowFullScreenContent(new AdError("failed to show"));
            }
        };
        // The looper is never idled inside the loop, so a new ad that tap 3 asks for cannot be
        // loaded into the field before tap 6 sets the failing one. Both third taps must therefore
        // start their screen straight away.
        for (int tap = 1; tap <= 6; tap++) {
            if (tap == 6) {
                ReflectionHelpers.setField(home, "mInterstitialAd", failing);
            }
            activity.findViewById(R.id.btn_recent_video).performClick();
            assertEquals(RecentViewVideoActivity.class, started(activity));
        }
        // Running the looper delivers the ad that was asked for after the failure, so the field is
        // no longer null.
        shadowOf(getMainLooper()).idle();
        assertNotNull(ReflectionHelpers.getField(home, "mInterstitialAd"));
    }
}
