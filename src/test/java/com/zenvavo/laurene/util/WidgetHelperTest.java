package com.zenvavo.laurene.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenvavo.inapppurchasemanager.Const;
import com.zenvavo.inapppurchasemanager.IapTestBase;
import com.zenvavo.inapppurchasemanager.data.Configuration;
import com.zenvavo.inapppurchasemanager.data.Product;
import com.zenvavo.inapppurchasemanager.data.Receipt;
import com.zenvavo.inapppurchasemanager.data.Settings;
import com.zenvavo.inapppurchasemanager.data.SubscriptionPurchase;
import com.zenvavo.laurene.AppTestRunner;
import com.zenvavo.laurene.AppWidgetManagerShadow;
import com.zenvavo.laurene.R;
import com.zenvavo.laurene.ui.WidgetProvider;
import com.zenvavo.laurene.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The widget drawn from the calculator's state, and its expired-subscription overlay.
 */
@RunWith(AppTestRunner.class)
@Config(shadows = AppWidgetManagerShadow.class)
public class WidgetHelperTest {

    @After
    public void dropPurchaseState() throws Exception {
        IapTestBase.dropSingletons();
    }

    @Test
    public void leavingTheCalculatorRedrawsTheWidget() {
        View widget = placeWidget();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // 2 + 5 ft 3/4 in
        for (int id : new int[] {R.id.button2, R.id.button11, R.id.button5, R.id.button36,
                R.id.button3, R.id.button38, R.id.button4, R.id.button37}) {
            controller.get().findViewById(id).performClick();
        }
        controller.pause();

        assertEquals("5 - 0", text(widget, R.id.screen));
        assertEquals("3\r\n--\r\n4", text(widget, R.id.frac));
        assertEquals("2 + FEET INCH", text(widget, R.id.lower));
    }

    @Test
    public void expiredOverlayShowsWithSubscriptionsAndNoAccess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        View widget = placeWidget();
        Product monthly = new Product("monthly", Const.PurchaseType.Subscription);
        Settings.getInstance().setConfiguration(app,
                new Configuration(new ArrayList<>(), List.of(monthly), new HashMap<>()));
        Settings.getInstance().setReceipt(app, null);
        assertEquals(View.VISIBLE, overlayAfterUpdate(widget));

        Settings.getInstance().setReceipt(app, receipt(monthly, DAY));
        assertEquals(View.GONE, overlayAfterUpdate(widget));
    }

    @Test
    public void noOverlayWithoutSubscriptionsOrInTheGracePeriod() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        View widget = placeWidget();
        Settings.getInstance().setConfiguration(app, null);
        Settings.getInstance().setReceipt(app, null);
        assertEquals(View.GONE, overlayAfterUpdate(widget));

        // A renewing subscription that ran out a day ago: the store is still retrying its payment.
        Product monthly = new Product("monthly", Const.PurchaseType.Subscription);
        Settings.getInstance().setConfiguration(app,
                new Configuration(new ArrayList<>(), List.of(monthly), new HashMap<>()));
        Settings.getInstance().setReceipt(app, receipt(monthly, -DAY));
        assertEquals(View.GONE, overlayAfterUpdate(widget));
    }

    private static final long DAY = 24 * 60 * 60 * 1000L;

    private static Receipt receipt(Product product, long expiresIn) {
        return new Receipt(List.of(new SubscriptionPurchase(product, "token", "order",
                new Date(System.currentTimeMillis() + expiresIn), true)), true);
    }

    private static View placeWidget() {
        AppWidgetManagerShadow manager = (AppWidgetManagerShadow) shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        return manager.getViewFor(manager.createWidget(WidgetProvider.class, R.layout.view_widget));
    }

    /** The system's periodic update broadcast makes the provider redraw. */
    private static int overlayAfterUpdate(View widget) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, WidgetProvider.class).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
        shadowOf(Looper.getMainLooper()).idle();
        return widget.findViewById(R.id.expired_subscription_view).getVisibility();
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }
}
