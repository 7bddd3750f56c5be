/*
 * Hosts HomeFragment in the Container and wires the four bottom navigation buttons to it. Home is
 * added under the menu_home tag and homeFragment() finds it by that same tag, so both must use one
 * string; the Most viewed, Latest and Recent buttons hand their work to the home fragment.
 * showHome clears the back stack and every other fragment, and a back stack listener restores the
 * home title when the last entry is popped.
 */
package com.galnera.bellydance.activities;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galnera.bellydance.R;
import com.galnera.bellydance.fragment.HomeFragment;

/**
 * Hosts the home screen and the screens that replace it in the Container, under a bottom
 * navigation of Home, Most viewed, Latest and Recent.
 */
public class MainActivity extends FragmentActivity {

    LinearLayout bottomNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a recreation the FragmentManager restores the home fragment itself, so adding it
        // again would stack a second one.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(R.id.Container, new HomeFragment(), getString(R.string.menu_home)).commit();
        }
        // Back from a category list shows home again, which then gets its title back.
        fragmentManager.addOnBackStackChangedListener(() -> {
            if (fragmentManager.getBackStackEntryCount() == 0) {
                setToolbarTitle(getString(R.string.menu_home));
            }
        });

        bottomNavigation = findViewById(R.id.bottom_navigation);
        // Buttons are found by child index, so their order in bottom_navigation must stay Home,
        // Most viewed, Latest, Recent.
        bottomNavigation.getChildAt(0).setOnClickListener(v -> showHome());
        bottomNavigation.getChildAt(1).setOnClickListener(v -> homeFragment().onClickMost());
        bottomNavigation.getChildAt(2).setOnClickListener(v -> homeFragment().onClickLatest());
        bottomNavigation.getChildAt(3).setOnClickListener(v -> homeFragment().onClickRecent());
        highLightNavigation(0);
    }

    private HomeFragment homeFragment() {
        // Null when no fragment carries the tag.
        return (HomeFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.menu_home));
    }

    /** Leaves whatever list is shown in the Container for the home screen. */
    private void showHome() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Pops every entry at once, so the listener above sees a count of 0 as well.
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Fragments added without the back stack survive the pop, so they are removed here; home
        // itself is kept and shown in case it was hidden.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment != homeFragment()) {
                transaction.remove(fragment);
            }
        }
        transaction.show(homeFragment()).commit();
        highLightNavigation(0);
        setToolbarTitle(getString(R.string.menu_home));
    }

    public void setToolbarTitle(String title) {
        setTitle(title);
    }

    public void highLightNavigation(int position) {
        // Exactly one child ends up selected; a position outside 0 to childCount - 1 deselects
        // all.
        for (int i = 0; i < bottomNavigation.getChildCount(); i++) {
            bottomNavigation.getChildAt(i).setSelected(i == position);
        }
    }
}
