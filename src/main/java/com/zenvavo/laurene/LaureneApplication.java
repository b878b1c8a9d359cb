/*
 * Sets up the calculator's process once. It creates the typefaces for labels, keys and screen,
 * starts the engine with its main context and restores it from stored settings, then starts the
 * purchase library. Working contexts are kept on a stack over the main one, and onTerminate hands
 * them all back to the engine before the main context.
 */
package com.zenvavo.laurene;

import android.app.Application;
import android.graphics.Typeface;

import com.zenvavo.inapppurchasemanager.InAppPurchaseHelper;
import com.zenvavo.laurene.calccore.CalcCore;
import com.zenvavo.laurene.ui.activity.SettingsActivity;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The app's one Application. It starts the calculator engine, holds its main context and the
 * contexts pushed over it, and the typefaces and label colour the calculator's views draw with.
 */
public class LaureneApplication extends Application {

    /**
     * Colour of the small labels drawn over the keys.
     */
    public static int labelTextColor = 0xFFFFC040;

    /**
     * Salt for the licence check's obfuscator.
     */
    public static byte[] LICENSE_SALT = new byte[] {
        -46, 65, 30, -128, -103, -57, 74, -64, 51, 88, -95, -45, 77, -117, -36, -113, -11, 32, -64, 89
    };

    private Typeface labelTypeface;
    private Typeface buttonTypeface;
    private Typeface boldButtonTypeface;
    private Typeface screenTypeface;

    private CalcCore.Context mainCCContext;
    private final Deque<CalcCore.Context> pushedContexts = new ArrayDeque<>();

    @Override
    public void onCreate() {
        super.onCreate();
        labelTypeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
        buttonTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        boldButtonTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        screenTypeface = Typeface.MONOSPACE;

        CalcCore.Init(0);
        // Made after CalcCore.Init and before restoreContext runs.
        mainCCContext = new CalcCore.Context();
        // Brings back the calculator as it was left, from the contexts SettingsActivity stored.
        SettingsActivity.restoreContext(this);

        // Started last, once the calculator's state is in place.
        InAppPurchaseHelper.start(this);
    }

    @Override
    public void onTerminate() {
        // Gives the engine back every context this Application made.
        while (!pushedContexts.isEmpty()) {
            popCCContext();
        }
        // Destroyed only after every pushed context, so it outlives all of them.
        mainCCContext.destroy();
        super.onTerminate();
    }

    public Typeface getLabelTypeface() {
        return labelTypeface;
    }

    public Typeface getButtonTypeface() {
        return buttonTypeface;
    }

    public Typeface getBoldButtonTypeface() {
        return boldButtonTypeface;
    }

    public Typeface getScreenTypeface() {
        return screenTypeface;
    }

    /**
     * @return the context that holds the calculator's own state
     */
    public CalcCore.Context getMainCCContext() {
        return mainCCContext;
    }

    /**
     * Pushes a new working context. The first one pushed saves the engine's state into the main
     * context first, so that the calculator comes back as it was.
     * @return the pushed context
     */
    public CalcCore.Context pushContext() {
        // Only the first push saves. With contexts A and B pushed, pushing C leaves the main
        // context as it was saved before A.
        if (pushedContexts.isEmpty()) {
            mainCCContext.save();
        }
        CalcCore.Context context = new CalcCore.Context();
        // push and the poll below both work at the head of the deque, so contexts come off last
        // in, first out.
        pushedContexts.push(context);
        return context;
    }

    /**
     * Drops the context pushed last, if any.
     */
    public void popCCContext() {
        // Popping also destroys the context. poll returns null on an empty stack, so an extra call
        // does nothing.
        CalcCore.Context context = pushedContexts.poll();
        if (context != null) {
            context.destroy();
        }
    }
}
