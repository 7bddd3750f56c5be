/*
 * Lists the videos of one category: the view is inflated first so VideoList can find its progress
 * bar and list, and Constant.CATEGORY_ID is read when the view is created, so it must be set
 * before the fragment is shown.
 */
package com.galnera.bellydance.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galnera.bellydance.R;
import com.galnera.bellydance.util.Constant;
import com.galnera.bellydance.util.VideoList;

/** The videos of the category in Constant.CATEGORY_ID. */
public class CategoryListVideoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_list, container, false);
        VideoList.load(requireActivity(), view, "get_category_videos", "cat_id", Constant.CATEGORY_ID);
        return view;
    }
}
