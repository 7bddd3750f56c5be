/*
 * Builds the home screen from one feed request and the local recent-videos database. The request
 * is encoded and fetched on a background task, and its JSON reply fills a slider of latest videos
 * plus horizontal rows of most-viewed videos, latest videos and categories; the recent row is
 * reloaded from the database on each resume instead. Taps on the slider, the category row and the
 * three buttons each add one to the shared Constant.AD_COUNT, and once it reaches 3 an
 * interstitial ad is shown and the tapped action, remembered in click, runs afterwards. Selections
 * reach the next screen through static Constant fields rather than intent extras, so each handler
 * sets them before navigating.
 */
package com.galnera.bellydance.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.galnera.bellydance.R;
import com.galnera.bellydance.activities.ActivityVideoDetails;
import com.galnera.bellydance.activities.MainActivity;
import com.galnera.bellydance.activities.MostViewVideoActivity;
import com.galnera.bellydance.activities.RecentViewVideoActivity;
import com.galnera.bellydance.adapter.HomeCatAdapter;
import com.galnera.bellydance.adapter.RecentViewAdapter;
import com.galnera.bellydance.adapter.RelatedAdapter;
import com.galnera.bellydance.favorite.RecentDatabaseHelper;
import com.galnera.bellydance.item.ItemCategory;
import com.galnera.bellydance.item.ItemMostView;
import com.galnera.bellydance.util.API;
import com.galnera.bellydance.util.Constant;
import com.galnera.bellydance.util.EnchantedViewPager;
import com.galnera.bellydance.util.ItemOffsetDecoration;
import com.galnera.bellydance.util.JsonUtils;
import com.galnera.bellydance.util.RecyclerTouchListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    ScrollView mScrollView;
    EnchantedViewPager mViewPager;
    CustomViewPagerAdapter mAdapter;
    CircleIndicator circleIndicator;
    /**
     * Pages for the slider; it is published to Constant.mList before the pager adapter is built,
     * since the adapter reads only that static list.
     */
    ArrayList<ItemMostView> mSliderList;

    RecyclerView recyclerViewMostVideo, recyclerViewLatestVideo, recyclerViewRecentVideo, recyclerViewCatVideo;
    RecentViewAdapter homeMostViewAdapter;
    RecentViewAdapter homeLatestAdapter;
    RelatedAdapter homeRecentAdapter;
    HomeCatAdapter homeCatAdapter;
    /**
     * The first three lists are filled once from the feed reply, while mRecentList is replaced
     * from the database on every onResume.
     */
    ArrayList<ItemMostView> mMostViewList, mLatestList, mRecentList;
    ArrayList<ItemCategory> mCatList;

    /**
     * Counts slider ticks; autoPlay turns it into a page index by taking it modulo the page count.
     */
    int currentCount = 0;
    ItemCategory itemCategory;
    Button btnMost, btnLatest, btnRecent;
    /**
     * Wrapper around the recent row, shown or hidden by displayDataRecent.
     */
    LinearLayout lay_recent;
    public ProgressDialog pDialog;
    View home_view_1, home_view_2, home_view_3;
    RecentDatabaseHelper recentDatabaseHelper;
    private FragmentManager fragmentManager;
    /**
     * Holds a loaded interstitial, or null when none has loaded, loading failed, or the last one
     * was already shown.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Code of the action held back while an ad shows: 1 slider page, 2 category, 3 latest, 4 most
     * viewed; any other value, including 5, falls through to the recent screen.
     */
    int click = 0;
    ProgressBar mProgressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // The ad SDK is initialized with an empty completion listener and loadads runs straight
        // after, so the first interstitial request does not wait for initialization to finish.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        loadads();

        mSliderList = new ArrayList<>();
        mMostViewList = new ArrayList<>();
        mLatestList = new ArrayList<>();
        mCatList = new ArrayList<>();
        mRecentList = new ArrayList<>();
        recentDatabaseHelper = new RecentDatabaseHelper(getActivity());

        ((MainActivity) requireActivity()).setToolbarTitle(getString(R.string.menu_home));
        fragmentManager = requireActivity().getSupportFragmentManager();

        mProgressBar = view.findViewById(R.id.progressBar);
        mScrollView = view.findViewById(R.id.scrollView);
        mViewPager = view.findViewById(R.id.viewPager);
        circleIndicator = view.findViewById(R.id.indicator_unselected_background);
        recyclerViewMostVideo = view.findViewById(R.id.rv_most_video);
        recyclerViewLatestVideo = view.findViewById(R.id.rv_latest_video);
        recyclerViewRecentVideo = view.findViewById(R.id.rv_recent_video);
        recyclerViewCatVideo = view.findViewById(R.id.rv_cat_video);

        btnMost = view.findViewById(R.id.btn_most_video);
        btnLatest = view.findViewById(R.id.btn_latest_video);
        btnRecent = view.findViewById(R.id.btn_recent_video);
        lay_recent = view.findViewById(R.id.lay_recent);

        // Nested scrolling is turned off for each row, leaving vertical scrolling to the outer
        // ScrollView.
        recyclerViewMostVideo.setHasFixedSize(false);
        recyclerViewMostVideo.setNestedScrollingEnabled(false);
        recyclerViewMostVideo.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // One decoration instance supplies the item_offset spacing to all four horizontal rows.
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(requireActivity(), R.dimen.item_offset);
        recyclerViewMostVideo.addItemDecoration(itemDecoration);

        recyclerViewLatestVideo.setHasFixedSize(false);
        recyclerViewLatestVideo.setNestedScrollingEnabled(false);
        recyclerViewLatestVideo.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewLatestVideo.addItemDecoration(itemDecoration);

        recyclerViewRecentVideo.setHasFixedSize(false);
        recyclerViewRecentVideo.setNestedScrollingEnabled(false);
        recyclerViewRecentVideo.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewRecentVideo.addItemDecoration(itemDecoration);

        recyclerViewCatVideo.setHasFixedSize(false);
        recyclerViewCatVideo.setNestedScrollingEnabled(false);
        recyclerViewCatVideo.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewCatVideo.addItemDecoration(itemDecoration);

        home_view_1 = view.findViewById(R.id.home_view_1);
        home_view_2 = view.findViewById(R.id.home_view_2);
        home_view_3 = view.findViewById(R.id.home_view_3);

        // The isRTL resource is compared with the text "true"; any other value picks the left-side
        // shadow gradients.
        if (requireActivity().getResources().getString(R.string.isRTL).equals("true")) {
            home_view_1.setBackgroundResource(R.drawable.bg_gradient_home_shadow_white_right);
            home_view_2.setBackgroundResource(R.drawable.bg_gradient_home_shadow_white_right);
            home_view_3.setBackgroundResource(R.drawable.bg_gradient_home_shadow_white_right);
        } else {
            home_view_1.setBackgroundResource(R.drawable.bg_gradient_home_shadow_white_left);
            home_view_2.setBackgroundResource(R.drawable.bg_gradient_home_shadow_white_left);
            home_view_3.setBackgroundResource(R.drawable.bg_gradient_home_shadow_white_left);
        }

        // Each tap adds one to AD_COUNT: at counts 1 and 2 the action runs at once, and at 3 the
        // interstitial path runs instead and performs the action stored in click later.
        btnLatest.setOnClickListener(v -> {
            click = 3;
            Constant.AD_COUNT = Constant.AD_COUNT + 1;
            if (Constant.AD_COUNT < 3) {
                onClickLatest();
            } else {
                showInterstitial();
            }
        });
        btnMost.setOnClickListener(v -> {
            click = 4;
            Constant.AD_COUNT = Constant.AD_COUNT + 1;
            if (Constant.AD_COUNT < 3) {
                onClickMost();
            } else {
                showInterstitial();
            }
        });

        btnRecent.setOnClickListener(v -> {
            click = 5;
            Constant.AD_COUNT = Constant.AD_COUNT + 1;
            if (Constant.AD_COUNT < 3) {
                onClickRecent();
            } else {
                showInterstitial();
            }
        });

        // Gson turns the API object into a JSON tree, method_name is added to it, and the whole
        // text is Base64-encoded by API.toBase64 before being handed to HomeSlider.
        JsonObject params = (JsonObject) new Gson().toJsonTree(new API());
        params.addProperty("method_name", "get_home_videos");
        // Without a network the task is never started, so the feed lists stay empty, no adapters
        // are attached and no toast is shown.
        if (JsonUtils.isNetworkAvailable(requireActivity())) {
            new HomeSlider(API.toBase64(params.toString())).execute("https://videos.example/api.php");
        }

        // The adapter is attached only later, in setResultSlider, once the feed has been parsed.
        mViewPager.useScale();
        mViewPager.removeAlpha();

        return view;
    }

    /**
     * Hides this fragment and adds LatestVideoFragment in the same container, tagged with the
     * latest-menu title, and has MainActivity highlight navigation item 2; unlike goToNext, this
     * transaction is not put on the back stack.
     */
    public void onClickLatest() {
        ((MainActivity) requireActivity()).highLightNavigation(2);
        LatestVideoFragment latestVideoFragment = new LatestVideoFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(HomeFragment.this);
        transaction.add(R.id.Container, latestVideoFragment, getString(R.string.menu_latest));
        transaction.commit();
        ((MainActivity) requireActivity()).setToolbarTitle(getString(R.string.menu_latest));
    }

    /**
     * Opens the most-viewed list as a separate activity with no extras.
     */
    public void onClickMost() {
        Intent mostIntent = new Intent(requireActivity(), MostViewVideoActivity.class);
        startActivity(mostIntent);
    }

    /**
     * Opens the recently viewed list as a separate activity with no extras.
     */
    public void onClickRecent() {
        Intent recentIntent = new Intent(requireActivity(), RecentViewVideoActivity.class);
        startActivity(recentIntent);
    }

    /**
     * Opens the details screen without extras; the chosen video's id is already in
     * Constant.LATEST_ID, set by the slider tap. FLAG_ACTIVITY_CLEAR_TOP makes an existing details
     * activity in the task come forward with the activities above it closed.
     */
    public void onClickViewPager() {
        Intent vi_video = new Intent(getContext(), ActivityVideoDetails.class);
        vi_video.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(vi_video);
    }

    /**
     * Runs on the main thread after the feed is parsed; each adapter is guarded by getActivity()
     * because the task can finish after the fragment has detached. An empty slider list leaves the
     * pager without an adapter, so autoPlay never starts.
     */
    private void setResultSlider() {

        if (getActivity() != null) {
            if (!mSliderList.isEmpty()) {
                // Must come before the adapter is created, because CustomViewPagerAdapter counts
                // and binds pages from Constant.mList.
                Constant.mList = mSliderList;
                mAdapter = new CustomViewPagerAdapter();
                mViewPager.setAdapter(mAdapter);
                circleIndicator.setViewPager(mViewPager);
                autoPlay(mViewPager);
            }
            homeMostViewAdapter = new RecentViewAdapter(getActivity(), mMostViewList);
            recyclerViewMostVideo.setAdapter(homeMostViewAdapter);
        }

        if (getActivity() != null) {
            homeLatestAdapter = new RecentViewAdapter(getActivity(), mLatestList);
            recyclerViewLatestVideo.setAdapter(homeLatestAdapter);
        }

        if (getActivity() != null) {
            homeCatAdapter = new HomeCatAdapter(getActivity(), mCatList);
            recyclerViewCatVideo.setAdapter(homeCatAdapter);
        }

        // Category taps are caught by a RecyclerTouchListener on the row rather than inside
        // HomeCatAdapter; position indexes mCatList, the same list the adapter was given.
        recyclerViewCatVideo.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerViewCatVideo,
                new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {
                        itemCategory = mCatList.get(position);
                        // The selected category is passed through static fields. goToNext reads
                        // CATEGORY_TITLE as the fragment tag, the back-stack name and the toolbar
                        // title.
                        Constant.CATEGORY_ID = itemCategory.getCategoryId();
                        Constant.CATEGORY_TITLE = itemCategory.getCategoryName();
                        Constant.POS_ID = position;
                        click = 2;
                        Constant.AD_COUNT = Constant.AD_COUNT + 1;
                        if (Constant.AD_COUNT < 3) {
                            goToNext();
                        } else {
                            showInterstitial();
                        }
                    }

                    @Override
                    public void onLongClick(View view, int position) {
                    }
                }));
    }

    /**
     * Hides this fragment instead of replacing it, so its views and loaded lists are kept; because
     * the transaction is on the back stack, popping it removes the category fragment and shows
     * this one again.
     */
    private void goToNext() {
        CategoryListVideoFragment categoryListFragment = new CategoryListVideoFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(HomeFragment.this);
        transaction.add(R.id.Container, categoryListFragment, Constant.CATEGORY_TITLE);
        transaction.addToBackStack(Constant.CATEGORY_TITLE);
        transaction.commit();
        ((MainActivity) requireActivity()).setToolbarTitle(Constant.CATEGORY_TITLE);
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Posts one slide change 4000 ms ahead and posts the next tick after each change, giving an
     * endless loop while the adapter has pages. With 3 pages, ticks with currentCount 0, 1, 2, 3
     * select pages 0, 1, 2, 0. If mAdapter is null, the count is zero, or an exception is thrown
     * before the recursive call, no further tick is posted.
     */
    private void autoPlay(final ViewPager viewPager) {
        viewPager.postDelayed(() -> {
            try {
                if (mAdapter != null) {
                    if (viewPager.getAdapter().getCount() > 0) {
                        int currentSlide = currentCount % mAdapter.getCount();
                        currentCount = currentCount + 1;
                        viewPager.setCurrentItem(currentSlide);
                        autoPlay(viewPager);
                    }
                }
            } catch (Exception e) {
                Log.e("TAG", "auto scroll pager error.", e);
            }
        }, 4000L);
    }

    /**
     * Builds slider pages from the static Constant.mList, so getCount and instantiateItem both
     * read whatever list is stored there.
     */
    private class CustomViewPagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        CustomViewPagerAdapter() {
            inflater = requireActivity().getLayoutInflater();
        }

        @Override
        public int getCount() {
            return Constant.mList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so a view matches only its
            // own key.
            return view.equals(object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            View mLayoutView = inflater.inflate(R.layout.row_slider_item, container, false);

            ImageView mImageView = mLayoutView.findViewById(R.id.image);
            TextView text_title = mLayoutView.findViewById(R.id.text);
            TextView text_category = mLayoutView.findViewById(R.id.text_category);
            LinearLayout rootLayout = mLayoutView.findViewById(R.id.rootLayout);
            TextView text_view = mLayoutView.findViewById(R.id.text_view);

            final ItemMostView sliderHomeItem = Constant.mList.get(position);
            text_title.setText(sliderHomeItem.getVideoName());
            // total_views must be a decimal integer string, or Integer.parseInt throws
            // NumberFormatException, which nothing here catches.
            text_view.setText(JsonUtils.Format(Integer.parseInt(sliderHomeItem.getViewC())));
            text_category.setText(sliderHomeItem.getCategoryName());

            // For youtube items the thumbnail URL is built from the video id; the three other
            // listed types load the feed's thumbnail URL, and a type not listed leaves the image
            // empty.
            switch (sliderHomeItem.getType()) {
                case "youtube":
                    Picasso.get().load("https://img.youtube.com/vi/" + sliderHomeItem.getVideoId() + "/maxresdefault.jpg").into(mImageView);
                    break;
                case "server_url":
                case "embeded_code":
                case "local":
                    Picasso.get().load(sliderHomeItem.getImageUrl()).into(mImageView);
                    break;
            }
            // Each page is tagged with its position, so page 2 gets ENCHANTED_VIEWPAGER_POSITION2.
            mLayoutView.setTag("ENCHANTED_VIEWPAGER_POSITION" + position);
            rootLayout.setOnClickListener(view -> {
                // The id is stored before the tap either navigates or defers to the ad, so the
                // details screen finds it on both paths.
                Constant.LATEST_ID = sliderHomeItem.getId();
                click = 1;
                Constant.AD_COUNT = Constant.AD_COUNT + 1;
                if (Constant.AD_COUNT < 3) {
                    onClickViewPager();
                } else {
                    showInterstitial();
                }
            });
            container.addView(mLayoutView, 0);
            return mLayoutView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Requests one interstitial for the ad unit id in the string resources; the result arrives
     * asynchronously, so until onAdLoaded runs mInterstitialAd stays null and showInterstitial
     * runs the action directly. The fragment must be attached, as getActivity() is dereferenced
     * here.
     */
    private void loadads() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getActivity(), getActivity().getString(R.string.fullscreen_ads_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        Log.i("LatestVideoAdapte", "onAdLoaded");
                        mInterstitialAd = interstitialAd;
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("LatestVideoAdapte", loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * When no ad has loaded, or the ad fails to show, the held-back action runs at once, AD_COUNT
     * is reset and a new ad is requested, as after a dismissed ad.
     */
    private void showInterstitial() {
        // The held-back action runs only from the dismissal handler, so navigation happens once
        // the ad is gone.
        FullScreenContentCallback callback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                mInterstitialAd = null;
                Log.d("TAG", "The ad was dismissed.");
                // mInterstitialAd was cleared just above, so this branch is always taken and a new
                // ad is always requested.
                if (mInterstitialAd == null) {
                    loadads();
                }
                // The counter goes back to 0 so the next two taps navigate without an ad.
                Constant.AD_COUNT = 0;
                if (click == 1) {
                    onClickViewPager();
                } else if (click == 2) {
                    goToNext();
                } else if (click == 3) {
                    onClickLatest();
                } else if (click == 4) {
                    onClickMost();
                } else {
                    onClickRecent();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                mInterstitialAd = null;
                Log.d("TAG", "The ad failed to show.");
                Constant.AD_COUNT = 0;
                // The held-back action still runs and a new ad is requested.
                onAdDismissedFullScreenContent();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Showing uses up the ad and resets the counter, but navigation waits for
                // onAdDismissedFullScreenContent.
                mInterstitialAd = null;
                Log.d("TAG", "The ad was shown.");
                Constant.AD_COUNT = 0;
            }
        };
        if (mInterstitialAd != null) {
            mInterstitialAd.show(getActivity());
            mInterstitialAd.setFullScreenContentCallback(callback);
        } else {
            callback.onAdDismissedFullScreenContent();
        }
    }

    /**
     * Fetches the home feed off the main thread; onPreExecute and onPostExecute swap the progress
     * bar and the scroll view on the main thread, and the parsed lists are then handed to
     * setResultSlider.
     */
    private class HomeSlider extends AsyncTask<String, Void, String> {

        String base64;

        private HomeSlider(String base64) {
            this.base64 = base64;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressBar.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {
            // strings[0] is the endpoint URL passed to execute and base64 is the encoded request
            // built in onCreateView; both go to JsonUtils.getJSONString, whose returned text is
            // parsed in onPostExecute.
            return JsonUtils.getJSONString(strings[0], this.base64);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            mProgressBar.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);

            // A null or empty reply shows the no-data toast and skips setResultSlider, so no
            // adapters are attached.
            if (null == s || s.length() == 0) {
                showToast(getString(R.string.no_data));
            } else {
                try {
                    JSONObject mainJson = new JSONObject(s);
                    // All four arrays sit under the HD_VIDEO object; a missing key or field throws
                    // JSONException, which stops parsing at that point.
                    JSONObject jsonObj = mainJson.getJSONObject("HD_VIDEO");

                    // The slider is filled from the latest videos
                    JSONArray jsonArray0 = jsonObj.getJSONArray("latest_video");
                    for (int i = 0; i < jsonArray0.length(); i++) {
                        JSONObject objJson = jsonArray0.getJSONObject(i);
                        ItemMostView objItem = new ItemMostView();
                        objItem.setId(objJson.getString("id"));
                        objItem.setCategoryId(objJson.getString("cat_id"));
                        objItem.setCategoryName(objJson.getString("category_name"));
                        objItem.setVideoUrl(objJson.getString("video_url"));
                        objItem.setVideoId(objJson.getString("video_id"));
                        objItem.setVideoName(objJson.getString("video_title"));
                        objItem.setDescription(objJson.getString("video_description"));
                        objItem.setImageUrl(objJson.getString("video_thumbnail_b"));
                        objItem.setType(objJson.getString("video_type"));
                        objItem.setViewC(objJson.getString("total_views"));
                        mSliderList.add(objItem);
                    }

                    JSONArray jsonArray1 = jsonObj.getJSONArray("most_viewed");
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject objJson = jsonArray1.getJSONObject(i);
                        ItemMostView objItem = new ItemMostView();
                        objItem.setId(objJson.getString("id"));
                        objItem.setCategoryId(objJson.getString("cat_id"));
                        objItem.setCategoryName(objJson.getString("category_name"));
                        objItem.setVideoUrl(objJson.getString("video_url"));
                        objItem.setVideoId(objJson.getString("video_id"));
                        objItem.setVideoName(objJson.getString("video_title"));
                        objItem.setDescription(objJson.getString("video_description"));
                        objItem.setImageUrl(objJson.getString("video_thumbnail_b"));
                        objItem.setType(objJson.getString("video_type"));
                        objItem.setViewC(objJson.getString("total_views"));
                        mMostViewList.add(objItem);
                    }

                    // latest_video is read a second time, so the latest row gets its own
                    // ItemMostView objects, apart from the slider's.
                    JSONArray jsonArray2 = jsonObj.getJSONArray("latest_video");
                    for (int i = 0; i < jsonArray2.length(); i++) {
                        JSONObject objJson = jsonArray2.getJSONObject(i);
                        ItemMostView objItem = new ItemMostView();
                        objItem.setId(objJson.getString("id"));
                        objItem.setCategoryId(objJson.getString("cat_id"));
                        objItem.setCategoryName(objJson.getString("category_name"));
                        objItem.setVideoUrl(objJson.getString("video_url"));
                        objItem.setVideoId(objJson.getString("video_id"));
                        objItem.setVideoName(objJson.getString("video_title"));
                        objItem.setDescription(objJson.getString("video_description"));
                        objItem.setImageUrl(objJson.getString("video_thumbnail_b"));
                        objItem.setType(objJson.getString("video_type"));
                        objItem.setViewC(objJson.getString("total_views"));
                        mLatestList.add(objItem);
                    }

                    // Categories take their identifier from cid, not id.
                    JSONArray jsonArray3 = jsonObj.getJSONArray("all_video_cat");
                    for (int i = 0; i < jsonArray3.length(); i++) {
                        JSONObject objJson = jsonArray3.getJSONObject(i);
                        ItemCategory objItem = new ItemCategory();
                        objItem.setCategoryName(objJson.getString("category_name"));
                        objItem.setCategoryId(objJson.getString("cid"));
                        objItem.setCategoryImageUrl(objJson.getString("category_image"));
                        mCatList.add(objItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This also runs after a parse failure, with whatever items were added before the
                // failing field.
                setResultSlider();
            }
        }
    }

    /**
     * Reloads recent videos from the database each time the fragment resumes, so entries added on
     * other screens appear on return, and restores the home title that the navigation handlers
     * replaced.
     */
    @Override
    public void onResume() {
        super.onResume();
        mRecentList = recentDatabaseHelper.getFavouriteRecent();
        displayDataRecent();
        ((MainActivity) requireActivity()).setToolbarTitle(getString(R.string.menu_home));
    }

    private void displayDataRecent() {
        // The recent section is shown only with at least two entries; with one entry it stays
        // hidden even though its adapter is still set.
        if (mRecentList.size() >= 2) {
            lay_recent.setVisibility(View.VISIBLE);
        } else {
            lay_recent.setVisibility(View.GONE);
        }
        homeRecentAdapter = new RelatedAdapter(getActivity(), mRecentList);
        recyclerViewRecentVideo.setAdapter(homeRecentAdapter);
    }
}
