// Stand-in for the Codename One Android implementation (obfuscated name impl.android.c_2): attaches the activity
// and runs Display; keeps pushes that arrive while the app is away. Codename One's push server is a plain stand-in.
package com.codename1.impl.android;

import android.app.Activity;
import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

public class c_2 {
    private static final String KEPT_PREFS = "cn1_push_kept";
    private static final String KEPT_KEY = "messages";
    private static Activity activity;

    /** Attaches the activity and starts Display; the user now sees the app, so the kept pushes are dropped. */
    public static void a(Context context) {
        activity = (Activity) context;
        context.getSharedPreferences(KEPT_PREFS, 0).edit().remove(KEPT_KEY).commit();
        com.codename1.n.m.start(activity);
    }

    /** Attaches the activity that runs the app. */
    public static void a(Object app, Activity activity) {
        c_2.activity = activity;
    }

    /** Detaches the activity and stops Display. */
    public static void b(Activity detached) {
        if (activity == detached) {
            activity = null;
        }
        com.codename1.n.m.stop();
    }

    /** Whether an activity of the app is attached, so the app handles its pushes itself and needs no push service. */
    public static boolean d(Context context) {
        return activity != null;
    }

    /** Registers the push key with Codename One's push server: a stand-in that only reports it. */
    public static boolean b(String id, String key, byte os, String deviceKey, String packageName) {
        System.out.println("Push key registered with the Codename One push server stand-in: " + id + " for " + key + " (" + packageName + ")");
        return true;
    }

    /** Keeps a push that arrived while the app was away, in the context's SharedPreferences. */
    public static void a(String type, String message, Context context) {
        JSONArray kept = kept(context);
        kept.put(message);
        context.getSharedPreferences(KEPT_PREFS, 0).edit().putString(KEPT_KEY, kept.toString()).commit();
    }

    /** All pushes kept since the app was last attached, oldest first. */
    public static String[] a(String type, Context context) {
        JSONArray kept = kept(context);
        String[] messages = new String[kept.length()];
        for (int i = 0; i < messages.length; i++) {
            messages[i] = kept.optString(i);
        }
        return messages;
    }

    private static JSONArray kept(Context context) {
        try {
            return new JSONArray(context.getSharedPreferences(KEPT_PREFS, 0).getString(KEPT_KEY, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
