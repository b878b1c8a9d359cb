/*
 * Tests that the help activity loads its pages from the asset folder. The topic extra names the
 * page, no extra gives Help.html, and links are followed in the same WebView. Each loaded URL is
 * also opened as an asset, so a page with no file behind it fails.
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

@RunWith(AppTestRunner.class)
public class HelpViewTest {
    private static final String HELPFILES = "file:///android_asset/M4065/helpfiles/";

    private WebView open(String topic) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HelpView.class);
        if (topic != null)
            i.putExtra("com.milelio.laurene.Arg", topic);
        return Robolectric.buildActivity(HelpView.class, i).setup().get().findViewById(R.id.WebView);
    }

    private static void assertPageExists(String url) throws Exception {
        // Strips the asset URL prefix to get the path AssetManager expects; open throws
        // IOException when the file is absent.
        RuntimeEnvironment.getApplication().getAssets().open(url.substring("file:///android_asset/".length())).close();
    }

    @Test
    public void showsTheTopicItIsGiven() throws Exception {
        WebView web = open("Units");
        assertEquals(HELPFILES + "Units.html", shadowOf(web).getLastLoadedUrl());
        assertPageExists(shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void showsHelpWithoutATopic() throws Exception {
        WebView web = open(null);
        assertEquals(HELPFILES + "Help.html", shadowOf(web).getLastLoadedUrl());
        assertPageExists(shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void linkToAnotherPageOpensInTheSameView() throws Exception {
        WebView web = open(null);
        String help = new com.milelio.laurene.util.AssetReader().read(
                RuntimeEnvironment.getApplication().getAssets().open("M4065/helpfiles/Help.html"));
        // Checks that the help page really links to Units.html, so the override below tests a link
        // a user can follow.
        assertTrue(help.contains("href=\"Units.html\""));
        // True means the client handled the link itself, and the next line checks that it loaded
        // the page in this same view.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, HELPFILES + "Units.html"));
        assertEquals(HELPFILES + "Units.html", shadowOf(web).getLastLoadedUrl());
    }
}
