/*
 * Carries values between screens in static fields, which live only as long as the app's process. A
 * screen reads what an earlier one set, as the details screen reads LATEST_ID and the category
 * list reads CATEGORY_ID.
 */
package com.galnera.bellydance.util;

import com.galnera.bellydance.item.ItemMostView;

import java.util.ArrayList;

/**
 * State handed between screens through static fields.
 */
public class Constant {

    /** Taps counted towards the next interstitial, shared by all screens. */
    public static int AD_COUNT = 0;
    /** The slider's videos. */
    public static ArrayList<ItemMostView> mList = new ArrayList<>();
    /** The chosen category: id, name and position in the home row. */
    public static String CATEGORY_ID;
    public static String CATEGORY_TITLE;
    public static int POS_ID;
    /** The id of the video that the details screen shows. */
    public static String LATEST_ID;
}
