/*
 * Robolectric tests for the security scan screen. startAndRunChecks sets the activity up and waits
 * for the result view; the rows of its RecyclerView are then read for status, title and summary.
 * The scan's end reaches the screen through the main looper, so the waits both sleep in real time
 * and advance the paused looper. Later dialogs are reached by moving the looper clock further with
 * idleFor. Network state and the phone permission pick the outcome and the path the result dialog
 * takes.
 */
package com.oz.secure.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orange.fm.FreshProcess;
import com.orange.fm.R;
import com.oz.sdk.settings.AppSettings;
import com.oz.sdk.util.TimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class SecurityActivityTest extends FreshProcess {

    @Before
    public void patchedThisMonth() {
        // Runs before each test and reports a security patch dated today, in the format TimeUtils
        // writes, as the all-pass test expects every row to be safe.
        ShadowBuild.setVersionSecurityPatch(TimeUtils.formatDate(System.currentTimeMillis()));
    }

    /**
     * Waits up to 100 rounds of 20 ms sleep plus 1 ms of looper time, about 2 s, for the result
     * view to become visible. On timeout it returns anyway and leaves the failure to the asserts.
     * Each round also moves the looper clock 1 ms, so later idleFor spans start slightly past the
     * activity's start.
     */
    private static SecurityActivity startAndRunChecks() throws InterruptedException {
        SecurityActivity activity = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        for (int i = 0; i < 100 && activity.findViewById(R.id.result).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }
        return activity;
    }

    /**
     * getChildAt indexes the views currently attached, not adapter positions, so this only reaches
     * rows that are laid out.
     */
    private static View row(SecurityActivity activity, int index) {
        return ((RecyclerView) activity.findViewById(R.id.recycle_view)).getChildAt(index);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void allChecksPassOnConnectedDeviceThenResultDialogAfterTwoSeconds() throws Exception {
        SecurityActivity activity = startAndRunChecks();
        // Three rows are expected, each with the safe status text; row 0 is the network check,
        // whose summary is checked next.
        for (int i = 0; i < 3; i++) {
            assertEquals("安全", text(row(activity, i), R.id.item_status));
        }
        assertEquals("网络连接正常", text(row(activity, 0), R.id.item_summary));
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.progress)).getProgress());
        TextView hint = activity.findViewById(R.id.result_hint);
        assertEquals(activity.getString(R.string.security_safe_hint), hint.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.colorGreen), hint.getCurrentTextColor());
        assertTrue(tracked("s_c_s") && tracked("s_c_c") && tracked("s_c_e"));
        assertTrue(AppSettings.getInstance().getLong("last_security_check_time") > 0);

        // no phone permission: the result dialog comes 2 s after the start, once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.security_result_title),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void disconnectedNetworkIsAProblemThatOpensWifiSettings() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the first check report no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SecurityActivity activity = startAndRunChecks();
        assertEquals("有风险", text(row(activity, 0), R.id.item_status));
        assertEquals("网络未连接", text(row(activity, 0), R.id.item_title));
        assertEquals(activity.getString(R.string.security_waring_hint),
                text(activity.findViewById(R.id.result), R.id.result_hint));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Only the start of the dialog message is checked, against the warning name string.
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message)
                .startsWith(activity.getString(R.string.security_result_warning_name)));

        // A passed row must start nothing. The failed network row must open the system Wi-Fi
        // settings and track sc_c_t with value 6.
        row(activity, 1).performClick();
        assertNull("a passed row does nothing", shadowOf(activity).getNextStartedActivity());
        row(activity, 0).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(tracked("sc_c_t=6"));
    }

    @Test
    public void backIsBlockedWhileScanning() throws Exception {
        // the checks' end reaches the screen through the main looper, which has not run yet
        SecurityActivity activity = Robolectric.buildActivity(SecurityActivity.class).create().get();
        Thread.sleep(300);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("正在进行安全检测，请稍等", ShadowToast.getTextOfLatestToast());

        // After a full run, back finishes the activity.
        activity = startAndRunChecks();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withPermissionResultDialogFollowsTheAd() throws Exception {
        // With the phone permission granted, the result dialog waits for the ad at
        // ad_p_result_insert rather than coming after a fixed 2 s.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        startAndRunChecks();
        // no ad id for the position: the ad fails, the dialog comes 4 s later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        // At 3.5 s there is still no dialog; at 4.5 s there is one, which fits the 4 s delay after
        // the ad fails.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // Clears the list of shown dialogs so the second run's count starts at zero.
        ShadowDialog.reset();
        // With an ad id, AdLoader reports success and show, then dismisses after 3000 ms. Idling
        // 3000 ms runs that dismissal, and the dialog follows at once.
        AppSettings.getInstance().setString("ad_p_result_insert", "test-id");
        startAndRunChecks();
        // the ad shows (the video reminder with it) and, once dismissed, the dialog comes at once
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.video_remind), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
