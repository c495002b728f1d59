/*
 * Launcher activity that builds a NinjaApi for the app's package name and then starts
 * IntroActivity.
 */
package com.jalsadex.movies.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalsadex.movies.AppConfig;
import com.jalsadex.movies.NinjaApi;

/**
 * Launcher: starts loading the ad configuration and opens the intro.
 */
public class SplashActivity extends Activity {

    /**
     * Must stay public: the tests read it by name through getField, which finds only public
     * fields.
     */
    public NinjaApi ninjaApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ninjaApi = new NinjaApi(AppConfig.getAppPackageName(), this);
        startActivity(new Intent(this, IntroActivity.class));
    }
}
