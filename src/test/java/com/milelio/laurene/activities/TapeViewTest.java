/*
 * Checks that the tape activity shows the HTML from its intent extra as WebView data, with the
 * asset folder as base URL so relative references resolve there, and that its Done button finishes
 * it.
 */
package com.milelio.laurene.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.milelio.laurene.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.zenvavo.laurene.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(AppTestRunner.class)
public class TapeViewTest {
    @Test
    public void showsTheTapeItIsGivenAndDoneCloses() {
        String tape = "<html><body><p>12 + 3 = 15</p><p>15 x 2 = 30</p></body></html>";
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TapeView.class);
        i.putExtra("com.milelio.laurene.Arg", tape);
        // setup runs create, start and resume, so the page is loaded before it is read.
        ActivityController<TapeView> tv = Robolectric.buildActivity(TapeView.class, i).setup();

        ShadowWebView.LoadDataWithBaseURL shown =
                shadowOf((WebView) tv.get().findViewById(R.id.TWebView)).getLastLoadDataWithBaseURL();
        assertEquals(tape, shown.data);
        assertEquals("file:///android_asset/M4065/", shown.baseUrl);

        tv.get().findViewById(R.id.TapeDone).performClick();
        assertTrue(tv.get().isFinishing());
    }
}
