/*
 * Robolectric tests that start the game screen against a local report server from
 * ReportServer.start and the ad SDK stubs, then drive it with clicks and board taps. Time passes
 * only when a test idles the main looper, so delayed ads and cooldowns are reached through
 * after(seconds). Network answers come on OkHttp threads and are awaited through waitFor. Every
 * test begins once setUp has seen the first launch store a user id, and stopServer ends it.
 */
package com.yc.clearclearhappy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.sun.net.httpserver.HttpServer;
import com.yc.clearclearhappy.R;
import com.yc.clearclearhappy.model.PreferencesUtil;
import com.yc.clearclearhappy.model.TimeModle;
import com.yc.clearclearhappy.model.URLUtil;
import com.yc.clearclearhappy.server.ReportServer;
import com.yc.clearclearhappy.utils.ShowImageDialog;
import com.yc.clearclearhappy.utils.ShowMoenyDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

/** What GameTowActivity does as Robolectric starts it. */
@RunWith(RobolectricTestRunner.class)
public class GameTowActivityTest {
    private HttpServer server;
    private GameTowActivity activity;

    @Before
    public void setUp() throws Exception {
        server = ReportServer.start();
        // nextEcpm is static and one test lowers it, so it is set back before each launch; the
        // report tests expect 12.57.
        ATAdInfo.nextEcpm = 12.57;
        activity = Robolectric.setupActivity(GameTowActivity.class);
        // The first launch asks the server for a user id, and the tests rely on it being stored.
        waitFor(() -> !preference(PreferencesUtil.USER_ID).isEmpty());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void after(int seconds) {
        // Runs each main-looper task due within the given seconds, advancing the fake clock; with
        // 0, only what is due now runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs the main looper until an answer from the network makes done true. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 50 ms, about five seconds. Each round sleeps so OkHttp threads can
        // answer, then runs what they posted to the main looper.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            after(0);
        }
        assertTrue(done.getAsBoolean());
    }

    private String preference(String key) {
        return PreferencesUtil.getString(activity, key);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        after(1);
    }

    private static String lastPlacement() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("requestRewardVideoAd");
        // The newest log entry under this tag is taken as the placement of the last reward video
        // requested.
        return logs.get(logs.size() - 1).msg;
    }

    private static Dialog shownDialog() {
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private ViewDataActivity openDataScreen() {
        activity.findViewById(R.id.tv_shu_ju).performClick();
        // The click only records the intent and Robolectric starts nothing itself, so the activity
        // is built from that intent and set up, which sends its data request.
        return Robolectric.buildActivity(ViewDataActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    @Test
    public void screenOpensAndShowsTheNativeAdTwoSecondsOn() {
        ViewGroup container = activity.findViewById(R.id.container);
        assertEquals(0, container.getChildCount());
        // The native ad appears only after two seconds of looper time.
        after(2);
        assertEquals(1, container.getChildCount());
    }

    /** Five kinds of tile, no two alike side by side. */
    private static int pattern(int row, int column) {
        // Along a row the kind steps by 2 and down a column by 1, modulo 5, so there is no line of
        // three; row 0 reads 0 2 4 1 3 0 2 4.
        return (row + 2 * column) % 5;
    }

    private static void tap(View gameView, int row, int column) {
        float cell = gameView.getWidth() / 8f;
        // The tap lands at the centre of the cell, e.g. x = 5.5 × cell for column 5.
        gameView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, (column + 0.5f) * cell, (row + 0.5f) * cell, 0));
        after(0);
    }

    @Test
    public void gameSwapsClearsLinesLetsTilesFallAndEarnsARedPacket() {
        View gameView = activity.findViewById(R.id.myGameView);
        int[][] board = ReflectionHelpers.getField(gameView, "board");
        ReflectionHelpers.setField(gameView, "random", new Random(1)); // the same new tiles each run
        for (int row = 0; row < 8; row++) {
            for (int column = 0; column < 8; column++) {
                board[row][column] = pattern(row, column);
            }
        }
        tap(gameView, 0, 0);
        tap(gameView, 0, 1); // lines up nothing: undone
        assertEquals(0, board[0][0]);
        assertEquals(2, board[0][1]);
        assertNull(ShadowDialog.getLatestDialog());

        board[3][5] = 2; // column 5 reads 2 2 4, and the 2 beside the 4 completes it
        // Cell (4,4) holds pattern 2; swapping it into (4,5) makes rows 2 to 4 of column 5 all 2.
        tap(gameView, 4, 4);
        tap(gameView, 4, 5);
        assertEquals(pattern(1, 5), board[4][5]); // fell three rows
        // The 4 taken from (4,5) stays where the swap put it.
        assertEquals(4, board[4][4]);

        board[3][1] = 3; // row 3 reads 3 3 2, and the 3 below the 2 completes it
        // The previous swap cleared the selection, so this tap selects (0,7).
        tap(gameView, 0, 7);
        tap(gameView, 4, 2); // not beside the tile selected: selected instead
        tap(gameView, 3, 2);
        // Clearing (3,0) to (3,2) drops rows 0 to 2 of those columns by one row, and new tiles
        // fill row 0.
        for (int row = 1; row <= 3; row++) {
            for (int column = 0; column <= 2; column++) {
                assertEquals(pattern(row - 1, column), board[row][column]);
            }
        }
        assertEquals(2, board[4][2]);
        // Each clearing swap calls the listener, and the latest dialog shown is the image dialog.
        assertTrue(shownDialog() instanceof ShowImageDialog);
        for (int[] row : board) {
            for (int kind : row) {
                assertTrue(kind >= 0 && kind < 5); // no cell left empty
            }
        }
    }

    @Test
    public void redPacketButtonPlaysItsOwnVideoAndTheButtonsCoolDownForSixtySeconds() {
        click(R.id.iv_hongbao2);
        assertTrue(lastPlacement().endsWith("b_reward_2"));
        click(R.id.iv_hongbao3);
        // click idles one second, so this second click comes one second into the cooldown, leaving
        // 59.
        assertEquals("59秒后可点击", ShadowToast.getTextOfLatestToast());
        // 1 + 1 + 58 makes sixty seconds since the first click, when the ready toast appears.
        after(58);
        assertEquals("可以点击了", ShadowToast.getTextOfLatestToast());
        click(R.id.iv_hongbao3);
        assertTrue(lastPlacement().endsWith("b_reward_3"));
    }

    @Test
    public void redPacketDialogTapPlaysAVideoWhoseRewardShowsEcpmTimesTen() {
        ATAdInfo.nextEcpm = 3.49;
        activity.onYouLiangHuiAdvertisingClick();
        after(0);
        shownDialog().findViewById(R.id.iv_image).performClick();
        after(1);
        assertTrue(lastPlacement().matches(".*b_reward_[123]"));
        assertTrue(shownDialog() instanceof ShowMoenyDialog);
        // 3.49 × 10 = 34.9 shows as 34, so the fraction is dropped rather than rounded.
        assertEquals("34", ((TextView) shownDialog().findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void loadThatFailsToastsTheError() {
        // An empty id and key leave the stub SDK uninitialised, so every load fails.
        ATSDK.init(activity, "", "");
        click(R.id.iv_hongbao);
        // The toast is a fixed label followed by the error's platform message.
        assertEquals("激励视频SDK not initialised", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nativeAdCloseEmptiesTheContainerAndAnInterstitialCloseReloadsIt() {
        ViewGroup container = activity.findViewById(R.id.container);
        after(2);
        // A click on the ad view closes the native ad and empties the container.
        container.getChildAt(0).performClick();
        assertEquals(0, container.getChildCount());
        // The stub interstitial shows and closes at once; two seconds later a native ad fills the
        // container again.
        click(R.id.iv_hongbao);
        after(2);
        assertEquals(1, container.getChildCount());
    }

    private static String get(String url) throws Exception {
        return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void firstLaunchStoresTheDeviceIdAndTheIssuedUserIdAndLaterLaunchesAskOnlyWhileItIsMissing() throws Exception {
        String appId = preference(PreferencesUtil.APP_ID);
        // The server's look answer for the stored device id contains the user id it issued.
        assertTrue(get(URLUtil.URL_LOOK + "?id=" + appId).contains(preference(PreferencesUtil.USER_ID)));
        // A second launch must keep the stored app id.
        Robolectric.setupActivity(GameTowActivity.class);
        assertEquals(appId, preference(PreferencesUtil.APP_ID));
        // As a failed first request leaves it.
        PreferencesUtil.putString(activity, PreferencesUtil.USER_ID, "");
        // With the user id emptied, a launch asks again and stores a new one.
        Robolectric.setupActivity(GameTowActivity.class);
        waitFor(() -> !preference(PreferencesUtil.USER_ID).isEmpty());
    }

    private double pendingEcpm() {
        return ReflectionHelpers.getField(activity, "textECPM");
    }

    @Test
    public void rewardPostsItsReportAndTheDataScreenListsIt() throws Exception {
        click(R.id.iv_hongbao);
        // textECPM holds the eCPM awaiting its report and drops to 0 once the server accepts the
        // post.
        waitFor(() -> pendingEcpm() == 0);
        assertTrue(get(URLUtil.URL_SHU_JU + "?appId=" + preference(PreferencesUtil.USER_ID)).contains("\"company\":\"示例公司\""));

        ListView listView = openDataScreen().findViewById(R.id.lv_data);
        waitFor(() -> listView.getAdapter() != null);
        assertEquals(1, listView.getAdapter().getCount());
        String line = (String) listView.getAdapter().getItem(0);
        // Each row is time, "  eCPM ", ecpm, "  ", appName: the time starts with today's date and
        // a T, the eCPM is 12.57, and appName is the stub firm id 8.
        assertTrue(line, line.startsWith(TimeModle.getYearMonthDay() + "T") && line.endsWith("eCPM 12.57  8"));
    }

    @Test
    public void rewardStaysPendingWhenTheServerAnswersAnotherCode() throws Exception {
        PreferencesUtil.putString(activity, PreferencesUtil.USER_ID, "");
        click(R.id.iv_hongbao);
        // There is no condition to wait on here, so the server gets a second to answer before the
        // looper runs.
        Thread.sleep(1000);
        after(0);
        assertEquals(12.57, pendingEcpm(), 0);
    }

    @Test
    public void dataScreenWithNoServerToastsTheFailure() throws Exception {
        server.stop(0);
        openDataScreen();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // A refused connection reaches the callback as code -1 with the exception's toString, so
        // its class name shows in the toast.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ConnectException"));
    }
}
