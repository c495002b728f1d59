/*
 * Creating an instance sends one GET request for the given app id and, when the JSON reply
 * arrives, copies its ad unit ids into the public id fields and turns on the slot flags chosen by
 * its ad_network value. "fb" turns on every fb flag, "admob" every admob flag, "both" picks per
 * slot by whether the fb id is usable, and "cascade" sets only cascade_mode. Callers must wait for
 * the callback before reading the flags, and nothing signals when it has run.
 */
package com.selsalia.movies;

import android.app.Activity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads ad unit ids for one app and sets which ad slots are turned on. Every result arrives later
 * on a callback. Until then, and after any failure, all the *_b flags and cascade_mode stay false.
 */
public class NinjaApi {
    /**
     * Ad unit ids are copied verbatim from the reply. They stay null until a reply with a
     * non-empty ad_network is parsed, and a reply missing a later key leaves only the earlier ones
     * set.
     */
    public String fb_banner_1;
    public String fb_banner_2;
    public String fb_native_banner_1;
    public String fb_native_banner_2;
    public String fb_native_banner_3;
    public String fb_native_ad;
    public String fb_interstitial;
    public String admob_banner_1;
    public String admob_banner_2;
    public String admob_interstitial;
    public String admob_native_ad;
    public String admob_native_ad2;
    /**
     * Static, so it is shared by every instance and overwritten by each parsed reply, even one
     * whose ids then fail to parse.
     */
    public static String ad_network = "";


    private static RequestQueue mQueue;


    public boolean fb_banner_1_b = false;
    public boolean fb_banner_2_b = false;
    public boolean fb_native_banner_1_b = false;
    public boolean fb_native_banner_2_b = false;
    public boolean fb_native_banner_3_b = false;
    public boolean fb_native_ad_b = false;
    public boolean fb_interstitial_b = false;
    public boolean admob_banner_1_b = false;
    public boolean admob_banner_2_b = false;
    public boolean admob_interstitial_b = false;
    public boolean admob_native_ad_b = false;
    public boolean admob_native_ad2_b = false;
    public boolean cascade_mode = false;

    private String linkNinja = "https://mobileaction/applications/";

    /**
     * The request starts at once, so fields read right after construction still hold their
     * defaults.
     */
    public NinjaApi(String app_id, Activity activity) {
        fetchData(app_id, activity);
    }

    public void fetchData(String app_id, Activity activity) {
        // The host token is swapped into linkNinja before app_id is appended, so app_id must
        // already be a valid URL path segment.
        String url = linkNinja.replace("mobileaction", "ads.example")+app_id;
        // The anonymous body after the listeners overrides nothing, so this behaves as a plain
        // StringRequest handing the reply over as text.
        StringRequest stringRequest = new StringRequest
                (Request.Method.GET, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // An empty body only prints "error", and ids and flags keep their
                            // earlier values.
                            if (!response.isEmpty() && response != "") {
                                // A body that is not a JSON object, or that lacks a key read
                                // below, throws JSONException, which the catch swallows by
                                // returning.
                                JSONObject jsonObject = new JSONObject(response);
                                ad_network = jsonObject.getString("ad_network");
                                // An empty ad_network skips all ids and flags. A value other than
                                // the four handled below stores the ids but turns on no flag.
                                if (ad_network != "" && !ad_network.isEmpty()) {
                                    fb_banner_1 = jsonObject.getString("fb_banner_1");
                                    fb_banner_2 = jsonObject.getString("fb_banner_2");
                                    fb_native_banner_1 = jsonObject.getString("fb_native_banner_1");
                                    fb_native_banner_2 = jsonObject.getString("fb_native_banner_2");
                                    fb_native_banner_3 = jsonObject.getString("fb_native_banner_3");
                                    fb_native_ad = jsonObject.getString("fb_native_ad");
                                    fb_interstitial = jsonObject.getString("fb_interstitial");
                                    admob_banner_1 = jsonObject.getString("admob_banner_1");
                                    admob_banner_2 = jsonObject.getString("admob_banner_2");
                                    admob_interstitial = jsonObject.getString("admob_interstitial");
                                    admob_native_ad = jsonObject.getString("native_ad");
                                    admob_native_ad2 = jsonObject.getString("native_ad2");

                                    // Flags are set only after every id has been read, so a reply
                                    // missing any id key turns on nothing.
                                    if (ad_network.equals("fb")) {
                                        fb_banner_1_b = true;
                                        fb_banner_2_b= true;
                                        fb_native_banner_1_b = true;
                                        fb_native_banner_2_b = true;
                                        fb_native_banner_3_b = true;
                                        fb_native_ad_b = true;
                                        fb_interstitial_b = true;
                                    } else if (ad_network.equals("admob")) {
                                        admob_banner_1_b = true;
                                        admob_banner_2_b = true;
                                        admob_interstitial_b = true;
                                        admob_native_ad_b = true;
                                        admob_native_ad2_b = true;
                                    } else if (ad_network.equals("both")) {
                                        // Each fb slot whose id passes checkStringVariable is
                                        // turned on; otherwise an admob flag stands in.
                                        // fb_banner_1 and fb_native_banner_1 both fall back to
                                        // admob_banner_1_b, and fb_banner_2 and fb_native_banner_3
                                        // both fall back to admob_banner_2_b. For example,
                                        // fb_banner_1 "" with fb_native_banner_1 "x" sets
                                        // admob_banner_1_b and fb_native_banner_1_b both true.
                                        if (checkStringVariable(fb_banner_1)) {
                                            fb_banner_1_b = true;
                                        } else {
                                            admob_banner_1_b = true;
                                        }
                                        if (checkStringVariable(fb_banner_2)) {
                                            fb_banner_2_b = true;
                                        } else {
                                            admob_banner_2_b = true;
                                        }
                                        if (checkStringVariable(fb_native_banner_1)) {
                                            fb_native_banner_1_b = true;
                                        } else {
                                            admob_banner_1_b = true;
                                        }
                                        if (checkStringVariable(fb_native_banner_2)) {
                                            fb_native_banner_2_b = true;
                                        } else {
                                            admob_native_ad2_b = true;
                                        }
                                        if (checkStringVariable(fb_native_banner_3)) {
                                            fb_native_banner_3_b = true;
                                        } else {
                                            admob_banner_2_b = true;
                                        }
                                        if (checkStringVariable(fb_interstitial)) {
                                            fb_interstitial_b = true;
                                        } else {
                                            admob_interstitial_b = true;
                                        }
                                        if (checkStringVariable(fb_native_ad)) {
                                            fb_native_ad_b = true;
                                        } else {
                                            admob_native_ad_b = true;
                                        }
                                    } else if (ad_network.equals("cascade")) {
                                        // Cascade stores the ids but leaves every per-slot flag
                                        // false.
                                        cascade_mode = true;
                                    }


                                }
                            } else {
                                System.out.println("error");
                            }
                        } catch (JSONException e){
                            return;
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Once Volley reports a failure, it is only printed, leaving every flag as
                        // it was.
                        System.out.println("error : " + error.toString());
                    }
                }) {
        };

        try{
            // One request queue, made on the first call, serves every instance and call. A failure
            // to queue is only printed, so the flags stay false.
            if (mQueue == null) mQueue = Volley.newRequestQueue(activity);
            mQueue.add(stringRequest);
        } catch (Exception e){
            System.out.println("SplashActivity : " + e.getMessage());
        }
    }

    /**
     * Reports whether an ad id is usable, returning false for the text "null" and for an empty
     * string. A null argument throws at s.length(), and the catch turns that into false, so the
     * later null checks never decide the result.
     */
    public boolean checkStringVariable(String s) {
        try {
            if (!"null".equals(s) && s.length() != 0 && s != null &&  s != "" && !s.isEmpty())
                return true;
            else
                return false;
        } catch (Exception e) {
            return false;
        }
    }
}
