/*
 * Runs one request to the video service as an AsyncTask. send builds the JSON request,
 * Base64-encodes it and starts the task only when a network is available; onPreExecute shows the
 * progress bar, doInBackground posts the request, and onPostExecute hides the bar and calls
 * onAnswer on the main thread. Without a network nothing starts and onAnswer is never called.
 */
package com.galnera.bellydance.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.function.Consumer;

/**
 * Asks the video service for one method off the main thread, with the progress bar shown, and
 * hands the answer (null or empty when there is none) to the caller on the main thread.
 */
public class VideoRequest extends AsyncTask<String, Void, String> {

    private final ProgressBar progressBar;
    private final Consumer<String> onAnswer;

    private VideoRequest(ProgressBar progressBar, Consumer<String> onAnswer) {
        this.progressBar = progressBar;
        this.onAnswer = onAnswer;
    }

    /** The parameter, if any, is a name and its value. */
    public static void send(Activity activity, ProgressBar progressBar, Consumer<String> onAnswer, String methodName, String... parameter) {
        JsonObject params = (JsonObject) new Gson().toJsonTree(new API());
        params.addProperty("method_name", methodName);
        // Any other count of values is ignored: ("get_category_videos", "cat_id", "7") adds
        // cat_id, while a lone "cat_id" adds nothing.
        if (parameter.length == 2) {
            params.addProperty(parameter[0], parameter[1]);
        }
        if (JsonUtils.isNetworkAvailable(activity)) {
            new VideoRequest(progressBar, onAnswer).execute(API.toBase64(params.toString()));
        }
    }

    @Override
    protected void onPreExecute() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected String doInBackground(String... base64) {
        // Runs on a worker thread; a failed or non-200 request returns null, which getVideos turns
        // into an empty list.
        return JsonUtils.getJSONString("https://videos.example/api.php", base64[0]);
    }

    @Override
    protected void onPostExecute(String answer) {
        progressBar.setVisibility(View.GONE);
        onAnswer.accept(answer);
    }
}
