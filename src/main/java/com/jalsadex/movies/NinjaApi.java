/*
 * Fetches an ad configuration for an app id over HTTP with Volley and records, for each ad slot, a
 * unit id and whether that slot should be used. The constructor starts the fetch at once, but the
 * fields are filled later by the response listener, so values read right after construction may
 * still be null or false. The mode string is static and shared by all instances. Flags are only
 * ever set to true and never reset, so a second fetch on the same instance adds to earlier
 * choices.
 */
package com.jalsadex.movies;

import android.app.Activity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

public class NinjaApi {

  /**
   * The host part of this base URL is rewritten in fetchData, and the app id is appended right
   * after the trailing slash.
   */
  private String linkNinja = "https://mobileaction/applications/";
  private static RequestQueue mQueue;

  public static String ad_network = "";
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
   * Slot flags start false and stay false when the body is empty, the JSON fails to parse, a key
   * is missing, or the mode is unknown or cascade.
   */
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


  public NinjaApi(String appId, Activity act){
    fetchData(appId, act);
  }

  // Loads the ad configuration for the given app id and sets the flags of the networks to use
  public void fetchData(String app_id, Activity activity){
    String url = linkNinja.replace("mobileaction", "manager.adconfig.example") + app_id;
    StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
            new Response.Listener<String>() {
              @Override
              public void onResponse(String response) {
                try {
                  if(!response.isEmpty() && response != ""){
                    // Non-JSON text or a missing key makes these calls throw JSONException, which
                    // the empty catch ignores; ids assigned before the failing key keep their new
                    // values and no flag is set.
                    JSONObject jsonObject = new JSONObject(response);
                    ad_network = jsonObject.getString("ad_network");

                    // All twelve unit ids are read before the mode is checked, so a response
                    // lacking any one of them sets no flags even in fb or admob mode.
                    if(ad_network != "" && !ad_network.isEmpty()){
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
                      // Both AdMob native ids come from keys without the admob_ prefix: native_ad
                      // and native_ad2.
                      admob_native_ad = jsonObject.getString("native_ad");

                      admob_native_ad2 = jsonObject.getString("native_ad2");

                      if(ad_network.equals("fb")){
                        fb_banner_1_b = true;
                        fb_banner_2_b = true;
                        fb_native_banner_1_b = true;
                        fb_native_banner_2_b = true;
                        fb_native_banner_3_b = true;
                        fb_native_ad_b = true;
                        fb_interstitial_b = true;
                      } else if(ad_network.equals("admob")){
                        admob_banner_1_b = true;
                        admob_banner_2_b = true;
                        admob_interstitial_b = true;
                        admob_native_ad_b = true;
                        admob_native_ad2_b = true;
                      } else if (ad_network.equals("both")){
                        if(checkStringVariable(fb_banner_1)){
                          fb_banner_1_b = true;
                        } else {
                          admob_banner_1_b = true;
                        }

                        if(checkStringVariable(fb_banner_2)){
                          fb_banner_2_b = true;
                        } else {
                          admob_banner_2_b = true;
                        }

                        if(checkStringVariable(fb_native_banner_1)){
                          fb_native_banner_1_b = true;
                        } else {
                          admob_banner_1_b = true;
                        }

                        if(checkStringVariable(fb_native_banner_2)){
                          fb_native_banner_2_b = true;
                        } else {
                          admob_native_ad2_b = true;
                        }

                        if(checkStringVariable(fb_native_banner_3)){
                          fb_native_banner_3_b = true;
                        } else {
                          admob_banner_2_b = true;
                        }

                        if(checkStringVariable(fb_interstitial)){
                          fb_interstitial_b = true;
                        } else {
                          admob_interstitial_b = true;
                        }

                        if(checkStringVariable(fb_native_ad)){
                          fb_native_ad_b = true;
                        } else {
                          admob_native_ad_b = true;
                        }
                      } else if (ad_network.equals("cascade")){
                        cascade_mode = true;
                      }
                    }

                  } else {
                    System.out.println("error");
                  }
                } catch (JSONException e) {
                }
              }
            }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        System.out.println("error : " + error.toString());
      }
    }) {
    };
    try {
      // One queue, made on the first call, serves every instance and fetch; request failures only
      // reach the error listener, which logs them.
      if(mQueue == null) mQueue = Volley.newRequestQueue(activity);
      mQueue.add(stringRequest);
    } catch (Exception e){
      System.out.println("SplashActivity : " + e.getMessage());
    }
  }

  /**
   * True only for a non-empty string that is not the literal text "null"; a null argument throws
   * at length(), and the catch turns that into false. Examples: "" and "null" give false, "abc"
   * gives true.
   */
  public boolean checkStringVariable(String str){
    try {
      return !"null".equals(str) && str.length() != 0 &&
              str != null && str != "" && !str.isEmpty();
    } catch (Exception e){
      return false;
    }
  }
}
