/*
 * Holds app-wide settings as public static fields that any class may read or overwrite at run
 * time.
 */
package com.selsalia.movies;

import org.joda.time.DateTime;

public class AppConfig {

    public static String moviesAppName = "7Star HD";
    /**
     * Private, unlike the other fields, so the rest of the app can only read it through
     * getAppPackageName.
     */
    private static String appPackageName = "noitadnemmocermlif.seivomdhratsneves.moc";
    public static boolean secondMessage = false;
    public static boolean FORCE_RATE = false;
    public static int treshold = 3;
    public static int sessionRate = 1;
    public static int timeToShowRatingPopup = 4000;
    public static boolean displayRatingAfterClicks = true;

    public static DateTime date_to_start = new DateTime(2020, 1, 10,
            0, 0, 0, 0);

    public static int showRateAfter = 1;
    public static int rateCounter = 1;

    public static int numberAds = 1;
    public static int adsCounter = 1;

    public static String getAppPackageName(){
        return appPackageName;
    }

}
