/*
 * Each public method is a one-line lookup of a name in one resource type through getIdentifier,
 * within the package of the given context.
 */
package com.app.navigation.ui.utils;

import android.content.Context;

/**
 * Finds resource ids of the app's package by name; 0 when there is no such resource.
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    private static int find(Context context, String name, String type) {
        // getIdentifier resolves the name at run time, which costs more than an R constant, so
        // cache results used often.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutRes(Context context, String name) {
        return find(context, name, "layout");
    }

    public static int getIdRes(Context context, String name) {
        return find(context, name, "id");
    }

    public static int getStringRes(Context context, String name) {
        return find(context, name, "string");
    }

    public static int getDrawable(Context context, String name) {
        return find(context, name, "drawable");
    }
}
