/*
 * Shows a single-slide intro built with the AppIntro library and closes the activity when the user
 * skips it or presses done.
 */
package com.jalsadex.movies.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.jalsadex.movies.R;

public class IntroActivity extends AppIntro {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The one slide pairs a title and description with the large launcher image on a dark grey
        // background.
        AppIntroFragment pageOne = AppIntroFragment.newInstance(
                "Welcome ",
                "Find and Discover your favourite Movies, TV Shows, Actors and more.",
                R.drawable.ic_launcher_large, Color.DKGRAY);

        addSlide(pageOne);

        showStatusBar(false);

        // Show skip button
        showSkipButton(true);
        setProgressButtonEnabled(true);
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        // The superclass handler runs first, then finish() closes the intro and returns to
        // whatever started it; done handling below does the same.
        finish();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        finish();
    }

}
