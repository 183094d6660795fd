/*
 * Tests that NewsSplash forwards a push start to the news activity chosen by the "news_type"
 * setting, and that the news feed's back handling walks back through WebView history before it
 * lets the activity close.
 */
package com.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.news.NewsActivity;
import com.news.NewsFeedFragment;
import com.orange.fm.FreshProcess;
import com.oz.sdk.settings.AppSettings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NewsSplashTest extends FreshProcess {

    /**
     * Starts the splash with a "deliver" extra and checks that it finished, passed the extra on
     * and started an activity the manifest declares; it returns that started intent.
     */
    private Intent startSplash() {
        NewsSplash splash = Robolectric.buildActivity(NewsSplash.class,
                new Intent().putExtra("deliver", "push")).setup().get();
        assertTrue(splash.isFinishing());
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals("push", started.getStringExtra("deliver"));
        // resolveActivity is null for a component the manifest does not declare, so this catches a
        // target that is not registered.
        assertNotNull("declared", RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started, 0));
        return started;
    }

    @Test
    public void newsTypeTwoOpensOwnNewsElseUc() {
        // With "news_type" unset the target is the UC news activity; once it is set to 2 the
        // splash picks the app's own NewsActivity.
        assertEquals("com.uc.NewsActivity", startSplash().getComponent().getClassName());
        AppSettings.getInstance().setInt("news_type", 2);
        assertEquals("com.news.NewsActivity", startSplash().getComponent().getClassName());
    }

    @Test
    public void feedBackGoesBackInPageHistoryThenLeaves() {
        AppSettings.getInstance().setString("news_feed_url", "http://localhost:8080/feed/");
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        // Idling the main looper runs posted work such as the fragment transaction and the page
        // load.
        shadowOf(Looper.getMainLooper()).idle();
        NewsFeedFragment feed = (NewsFeedFragment) activity.getSupportFragmentManager().getFragments().get(0);
        WebView web = (WebView) feed.getView();
        // The loaded URL is the stored feed URL with "news" appended.
        assertEquals("http://localhost:8080/feed/news", web.getUrl());

        // a link followed inside the feed page
        shadowOf(web).pushEntryToHistory("http://localhost:8080/feed/news");
        // Two history entries allow one step back: the first back press goes back and returns
        // true, and the second finds nothing left and returns false, so the activity can close.
        shadowOf(web).pushEntryToHistory("http://localhost:8080/article/1");
        assertTrue(feed.handleBackPressed());
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(feed.handleBackPressed());
    }
}
