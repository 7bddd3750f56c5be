/*
 * Runs the app under Robolectric for the tests and drives it as a user would. startService
 * launches the video service in a separate JVM from the test class path and waits for its first
 * output line; start sets up Picasso and opens MainActivity, and open waits until the screen's
 * request has ended. idleUntil lets the main looper run while real time passes for the request's
 * thread, and tap and titles then act on lists and read what they show.
 */
package com.galnera.bellydance;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnera.bellydance.activities.MainActivity;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The host's part for the start and the tests: the video-service stand-in and the app's start. */
public final class App {

    private static Process service;

    /** Starts stubs/VideoService.java in its own JVM, unless it runs already. */
    public static void startService() throws Exception {
        // A service already running is reused, so several test classes can call this.
        if (service != null && service.isAlive()) {
            return;
        }
        service = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                "stubs/VideoService.java", "target/service.p12", "stubs/videos.json").redirectErrorStream(true).start();
        // The hook ends the service even if stopService is never reached.
        Runtime.getRuntime().addShutdownHook(new Thread(service::destroy));
        // readLine blocks until the service prints its first line, so the service is ready when
        // this returns; that line goes to the test output.
        System.out.println(new BufferedReader(new InputStreamReader(service.getInputStream())).readLine());
    }

    public static void stopService() throws InterruptedException {
        service.destroy();
        service.waitFor();
    }

    /** Launches MainActivity as Android would (Picasso's provider first) and waits until home has loaded. */
    public static MainActivity start() throws InterruptedException {
        // Picasso.get() takes its context from this provider, so the provider has to exist before
        // any screen loads an image.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.galnera.bellydance.com.squareup.picasso");
        return open(MainActivity.class, null);
    }

    /** Starts the activity and runs the main looper until its progress bar is gone. */
    public static <T extends Activity> T open(Class<T> activityClass, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        View progressBar = activity.findViewById(R.id.progressBar);
        // onPostExecute hides the bar and handles the answer in one step, so once it is GONE the
        // screen is filled; a bar that never turns GONE waits out the full limit.
        idleUntil(() -> progressBar.getVisibility() == View.GONE);
        return activity;
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 50 ms looper time and 10 ms real sleep, about 4 seconds of real
        // waiting; the sleep gives the request's thread time to answer.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // This final idle runs whatever is posted, even when the limit ran out.
        shadowOf(getMainLooper()).idle();
    }

    /** A finger's tap on the list's item at that position. */
    public static void tap(RecyclerView list, int position) {
        View item = list.getLayoutManager().findViewByPosition(position);
        float x = item.getX() + item.getWidth() / 2f;
        float y = item.getY() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up at the same instant and point make a single tap for RecyclerTouchListener's
        // detector, so its onClick fires on the up.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The text (R.id.text) of each of the list's rows, as its adapter binds them. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static List<String> titles(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is bound for each row, so rows off screen are read too and the
            // visible rows are left untouched.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView.findViewById(R.id.text)).getText().toString());
        }
        return titles;
    }
}
