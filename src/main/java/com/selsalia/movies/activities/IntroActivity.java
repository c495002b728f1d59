/*
 * Shows a single AppIntro welcome slide and finishes the activity when the user presses Skip or
 * Done.
 */
package com.selsalia.movies.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.selsalia.movies.R;

public class IntroActivity extends AppIntro {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addSlide(AppIntroFragment.newInstance("Welcome ",
                "Find and Discover your favourite Movies, TV Shows, Actors and more.", R.drawable.ic_launcher_large, Color.DKGRAY));
        // Hides the status bar and shows both Skip and the progress button, giving the user two
        // ways off the only slide.
        showStatusBar(false);
        showSkipButton(true);
        setProgressButtonEnabled(true);   }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        // Each super call runs first so AppIntro's own handling happens before the activity
        // closes.
        finish();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        finish();
    }
}
