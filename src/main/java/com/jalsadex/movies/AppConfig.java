/*
 * Holds app-wide settings as public static fields that any class can read or change at runtime;
 * only the package name string is private and reached through a getter.
 */
package com.jalsadex.movies;

import org.joda.time.DateTime;

public class AppConfig {
    public static String moviesAppName = "Jalshamoviez";
    public static int adsCounter = 1;
    public static int sessionRate = 1;
    public static boolean FORCE_RATE = false;
    public static boolean secondMessage = false;
    public static int numberAds = 1;
    public static int timeToShowRatingPopup = 4000;
    public static int rateCounter = 1;
    public static int showRateAfter = 1;
    public static boolean displayRatingAfterClicks = true;
    public static int treshold = 3;
    /**
     * Kept private, so other classes only read it via getAppPackageName, which returns the stored
     * string as is.
     */
    private static String appPackageName = "noitadnemmocereivom.zeivomahslaj.moc";
    public static DateTime date_to_start = new DateTime(2020, 1, 10, 0, 0, 0, 0);

    public static String getAppPackageName() {
        return appPackageName;
    }
}
