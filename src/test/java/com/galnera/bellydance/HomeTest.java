/*
 * Robolectric tests of the home screen: which fragment, title and bottom-navigation item show
 * first, which titles each list holds and in what order, how the slider turns by itself, what
 * happens when the service gives no answer, and how view counts are shortened. The service is
 * started once before the class. The test that stops it starts it again in a finally block, so the
 * tests that follow still get answers.
 */
package com.galnera.bellydance;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galnera.bellydance.activities.MainActivity;
import com.galnera.bellydance.fragment.HomeFragment;
import com.galnera.bellydance.item.ItemMostView;
import com.galnera.bellydance.util.Constant;
import com.galnera.bellydance.util.JsonUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Titles in the order the home screen's latest row shows them; NavigationTest reuses this list
     * to check the head of the full latest list.
     */
    static final List<String> NEWEST = List.of("Drum Solo Finale", "Arms and Posture", "Fusion Veil Work", "Shimmy Basics", "Raqs Sharqi Gala");

    @BeforeClass
    public static void startService() throws Exception {
        App.startService();
    }

    @Test
    public void startShowsHomeInTheContainer() throws Exception {
        MainActivity activity = App.start();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.Container) instanceof HomeFragment);
        assertEquals("Home", activity.getTitle().toString());
        // Child 0 of the bottom navigation is the home item, which is selected at start.
        assertTrue(((ViewGroup) activity.findViewById(R.id.bottom_navigation)).getChildAt(0).isSelected());
    }

    @Test
    public void homeShowsTheServiceSections() throws Exception {
        MainActivity activity = App.start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scrollView).getVisibility());
        // The static Constant.mList holds the same five videos, in the same order, as the latest
        // row.
        assertEquals(NEWEST, Constant.mList.stream().map(ItemMostView::getVideoName).collect(Collectors.toList()));
        assertEquals(NEWEST, App.titles(activity.findViewById(R.id.rv_latest_video)));
        // The most-viewed row is in its own order and holds two videos that are not among the
        // newest five.
        assertEquals(List.of("Raqs Sharqi Gala", "Drum Solo Finale", "Fusion Veil Work", "Tribal Fusion Drills", "Baladi Taqsim"),
                App.titles(activity.findViewById(R.id.rv_most_video)));
        assertEquals(List.of("Egyptian", "Tribal Fusion", "Beginner Lessons"), App.titles(activity.findViewById(R.id.rv_cat_video)));

        ViewPager slider = activity.findViewById(R.id.viewPager);
        assertEquals(5, slider.getAdapter().getCount());
        // The page is read after one idle period and compared after another, so the check measures
        // one step without depending on where the turning began.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        int page = slider.getCurrentItem();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The modulo lets a move from page 4 back to page 0 pass: (4 + 1) % 5 is 0.
        assertEquals((page + 1) % 5, slider.getCurrentItem());
    }

    @Test
    public void emptyAnswerShowsNoData() throws Exception {
        // With the service stopped the home request gets no answer, so the screen must report that
        // instead of filling its lists.
        App.stopService();
        try {
            MainActivity activity = App.start();
            assertEquals("No data found", ShadowToast.getTextOfLatestToast());
            // No adapter is set at all, rather than an empty one.
            assertNull(((RecyclerView) activity.findViewById(R.id.rv_latest_video)).getAdapter());
            assertNull(((RecyclerView) activity.findViewById(R.id.rv_cat_video)).getAdapter());
        } finally {
            // This runs even when an assertion fails, because every later test needs the service.
            App.startService();
        }
    }

    @Test
    public void viewCountFormat() {
        // Below 1000 the number is printed whole. From 1000 it becomes thousands with one decimal
        // and a K, and 2300000 becomes 2.3M. The decimal is cut off, not rounded: 1590 gives 1.5K,
        // not 1.6K, and 999999 gives 999.9K, not 1000.0K.
        assertEquals("999", JsonUtils.Format(999));
        assertEquals("1.0K", JsonUtils.Format(1000));
        assertEquals("1.5K", JsonUtils.Format(1590));
        assertEquals("999.9K", JsonUtils.Format(999999));
        assertEquals("2.3M", JsonUtils.Format(2300000));
    }
}
