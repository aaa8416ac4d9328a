/*
 * Static reporting calls for levels, bonuses, item use and named events; every method body is
 * empty, so each call returns at once with no effect.
 */
package com.teltano.sugar;

import android.content.Context;

public class Stats {
    static void init(Context context) {
    }

    public static void bonus(String type, int amount, double me1, int me2) {
    }

    public static void finishLevel(String level) {
    }

    public static void failLevel(String level) {
    }

    public static void startLevel(String level) {
    }

    public static void onEvent(String eventId) {
    }

    public static void onEvent(String eventId, String key, String value) {
    }

    public static void use(String name, int n, double me1) {
    }
}
