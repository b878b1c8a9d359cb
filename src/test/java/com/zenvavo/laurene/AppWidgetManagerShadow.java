/*
 * Replaces one AppWidgetManager method in tests that list this shadow in @Config. An update
 * addressed to a provider becomes a per-id update for every widget created for that provider.
 */
package com.zenvavo.laurene;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Robolectric's AppWidgetManager shadow leaves updateAppWidget(ComponentName, RemoteViews) to the
 * framework, which has no widget service here: this one gives the views to each widget of that
 * provider, as the service does.
 */
@Implements(AppWidgetManager.class)
public class AppWidgetManagerShadow extends ShadowAppWidgetManager {

    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        // Delegates to the per-id overload that the base shadow implements, passing the ids of the
        // widgets created for this provider.
        updateAppWidget(getAppWidgetIds(provider), views);
    }
}
