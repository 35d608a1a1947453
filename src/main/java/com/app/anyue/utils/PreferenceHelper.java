/*
 * A single private preferences file holds the token under one key. getToken returns an empty
 * string when no token is stored.
 */
package com.app.anyue.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the session token in SharedPreferences.
 */
public class PreferenceHelper {
    private static final String NAME = "anyue";
    private static final String TOKEN = "token";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getToken(Context context) {
        return preferences(context).getString(TOKEN, "");
    }

    public static void setToken(Context context, String token) {
        // apply writes to disk in the background, but a following getToken already sees the new
        // value.
        preferences(context).edit().putString(TOKEN, token).apply();
    }
}
