/*
 * Tests the analytics upload path end to end. Events and user data go into SQLite tables and wait
 * there until the SNTP sync has set is_pull_ntptime. Events are then sent in batches of
 * EventDataManager.mountNum rows to a local StandInServer, signed and stamped in server time.
 * startApp builds the application, points TRACK_SERVER_URL and NTP_SERVER in the live manifest
 * metadata at local ports, and starts a UDP responder whose clock runs SKEW seconds ahead. It also
 * resets DBManager's static helpers and send flags. Tests compare server.received bodies and table
 * row counts through waitFor, because uploads run on other threads.
 */
package com.zenratra.sdk.dataacqu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.syvitor.sdk.analyticsNew.AnalyticsNewManager;
import com.zenratra.sdk.dataacqu.manager.EventDataManager;
import com.zenratra.sdk.dataacqu.sqlite.DBManager;
import com.zenratra.sdk.dataacqu.sqlite.EventDataDBHelper;
import com.zenratra.sdk.dataacqu.utils.ServiceNtpClient;
import com.zenratra.utils.EncryptUtils;

import ninja.creed.sniper.real3d.action.free.android.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.io.File;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class YFDataAgentTest {

    private static final String EVENTS = "/track/v1/event/";
    private static final String USERS = "/track/v1/user/";
    /**
     * Seconds the answerSkewedNtp clock runs ahead; assertSignedInServerTime expects send and
     * event times near local time plus this.
     */
    private static final long SKEW = 3600;

    private Application app;
    private Bundle settings;
    private DatagramSocket skewedNtp;
    private StandInServer server;

    @Before
    public void startApp() throws Exception {
        // The application's own start syncs with the manifest's SNTP server; this test's uploads
        // go to a server of its own.
        StandInServer.ensureRunning();
        server = StandInServer.start(0, new File("stubs/server/ip-table.txt"));
        app = Robolectric.buildActivity(MainActivity.class).setup().get().getApplication();
        // The manifest settings as the package manager hands them out.
        settings = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        // Changing this bundle changes what the SDK reads as its manifest settings, so a test can
        // move uploads and the time sync to other servers partway through.
        settings.putString("TRACK_SERVER_URL", "http://127.0.0.1:" + server.port());
        settings.putString("NTP_SERVER", "127.0.0.1:" + server.port());
        // A clock one hour ahead, answering SNTP on its own port.
        skewedNtp = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::answerSkewedNtp);
        // A daemon thread, so its endless receive loop can't keep the JVM alive; the loop ends
        // when stopServers closes the socket.
        t.setDaemon(true);
        t.start();
        // The SDK's statics outlive one test's application: let a sync finish and open the
        // databases again for this application.
        waitFor(() -> !(Boolean) field(ServiceNtpClient.class, "syncing"));
        // Nulling the helpers makes DBManager create them again against this test's application.
        // Clearing the send flags drops state an earlier test may have left set.
        for (String name : new String[]{"mEventDataDBHelper", "mUserDataDBHelper"}) setField(DBManager.class, name, null);
        for (String name : new String[]{"sendEventDataStatus", "sendUserDataStatus"}) setField(DBManager.class, name, false);
    }

    @After
    public void stopServers() {
        skewedNtp.close();
        server.stop();
    }

    @Test
    public void eventsAndUserDataAreUploadedInSignedBatchesInServerTime() throws Exception {
        // Syncs against the clock that runs an hour ahead, so the checks can tell server time from
        // local time.
        settings.putString("NTP_SERVER", "127.0.0.1:" + skewedNtp.getLocalPort());
        YFDataAgent.init(app);
        waitFor(() -> EventDataManager.cacheUtils.getBoolean("is_pull_ntptime"));

        // Tracks one event short of a full batch, so the rows stay and nothing is sent. For
        // example, with mountNum 10 there would be nine rows and no request.
        for (int i = 1; i < EventDataManager.mountNum; i++) {
            AnalyticsNewManager.Instance.OnEvent("ad_show", "{\"pos\":" + i + "}", "YFDataAgent");
        }
        assertEquals(EventDataManager.mountNum - 1, rows("easpro_android.db", "easpro_android"));
        assertTrue(server.received(EVENTS).isEmpty());
        // This event fills the batch and starts the upload; the table empties once the server has
        // taken it.
        AnalyticsNewManager.Instance.OnEvent("ad_show_end", "{\"pos\":9}", "YFDataAgent");
        waitFor(() -> rows("easpro_android.db", "easpro_android") == 0);

        // The first body on the events path is one JSON array with the whole batch, oldest first,
        // so its last element is the event that completed it.
        JSONArray batch = new JSONArray(server.received(EVENTS).get(0));
        assertEquals(EventDataManager.mountNum, batch.length());
        for (int i = 0; i < batch.length(); i++) {
            assertSignedInServerTime(batch.getJSONObject(i));
        }
        assertEquals("ad_show_end", batch.getJSONObject(batch.length() - 1).getString("__event_name"));
        assertEquals(9, batch.getJSONObject(batch.length() - 1).getJSONObject("props").getInt("pos"));

        // Each user-data call is sent as a separate request, shown by two bodies on the users
        // path. Waiting for the table to empty between the calls keeps their order fixed.
        AnalyticsNewManager.Instance.UserSet("level", 7, "YFDataAgent");
        waitFor(() -> rows("easpro_user_android", "easpro_user_android") == 0);
        AnalyticsNewManager.Instance.LoginAccountEvent("acc-1", "Google", "YFDataAgent");
        waitFor(() -> rows("easpro_user_android", "easpro_user_android") == 0);
        List<String> users = server.received(USERS);
        assertEquals(2, users.size());
        JSONObject set = new JSONObject(users.get(0));
        assertSignedInServerTime(set);
        assertEquals("user_set", set.getString("__data_type"));
        assertEquals(7, set.getJSONObject("props").getInt("level"));
        assertEquals("acc-1", new JSONObject(users.get(1)).getJSONObject("props").getString("__account_id"));
    }

    @Test
    public void uploadsWaitForTheTimeSyncAndThenCorrectTheEventTime() throws Exception {
        // With no time server no sync can happen, so everything tracked stays in the tables.
        settings.remove("NTP_SERVER");
        YFDataAgent.init(app);
        for (int i = 0; i < EventDataManager.mountNum; i++) {
            YFDataAgent.trackEvents("stage_start", "{}");
        }
        YFDataAgent.trackUserSet(java.util.Collections.singletonMap("vip", (Object) 1));
        // A full batch plus the user row are stored and nothing has been received, so uploads wait
        // for the sync even when a batch is complete.
        assertEquals(EventDataManager.mountNum, rows("easpro_android.db", "easpro_android"));
        assertEquals(1, rows("easpro_user_android", "easpro_user_android"));
        assertTrue(server.received(EVENTS).isEmpty() && server.received(USERS).isEmpty());

        // Once a time server is set, the next call syncs and the held rows go, in server time.
        settings.putString("NTP_SERVER", "127.0.0.1:" + skewedNtp.getLocalPort());
        // This call sees the new NTP_SERVER and syncs, and then the held event batch and user row
        // are sent.
        YFDataAgent.trackEvents("stage_end", "{}");
        waitFor(() -> server.received(EVENTS).size() == 1 && server.received(USERS).size() == 1);
        JSONArray batch = new JSONArray(server.received(EVENTS).get(0));
        assertEquals(EventDataManager.mountNum, batch.length());
        assertSignedInServerTime(batch.getJSONObject(0));
        assertSignedInServerTime(new JSONObject(server.received(USERS).get(0)));
        // The stage_end event was not part of the mountNum batch, so it stays as the one row left.
        waitFor(() -> rows("easpro_android.db", "easpro_android") == 1);
    }

    @Test
    public void aFailedUploadKeepsTheRowsForTheNextOne() throws Exception {
        YFDataAgent.init(app);
        waitFor(() -> EventDataManager.cacheUtils.getBoolean("is_pull_ntptime"));
        // Port 1 on loopback has nothing listening in this setup, so each upload attempt fails.
        settings.putString("TRACK_SERVER_URL", "http://127.0.0.1:1");
        for (int i = 0; i < EventDataManager.mountNum; i++) {
            YFDataAgent.trackEvents("stage_start", "{}");
        }
        // The pool's address and then the fixed address's stand-in both fail.
        waitFor(() -> ShadowLog.getLogsForTag("YFDataAgent").stream()
                .filter(l -> l.msg.equals("DBManager onFailure  send event data is failed.")).count() == 2);
        assertEquals(EventDataManager.mountNum, rows("easpro_android.db", "easpro_android"));
        assertTrue(ShadowLog.getLogsForTag("ZenratraUtils").stream().noneMatch(l -> l.msg.contains("203.0.113.10")));

        settings.putString("TRACK_SERVER_URL", "http://127.0.0.1:" + server.port());
        // The next track call tries again: the kept batch goes out whole, and only the new
        // stage_end row stays.
        YFDataAgent.trackEvents("stage_end", "{}");
        waitFor(() -> rows("easpro_android.db", "easpro_android") == 1);
        assertEquals(EventDataManager.mountNum, new JSONArray(server.received(EVENTS).get(0)).length());
    }

    @Test
    public void countingTheStoredEventsClosesItsCursor() throws Exception {
        // The cursors this thread opens (an upload that the start's time sync runs may open its own).
        List<Cursor> cursors = new ArrayList<>();
        Thread test = Thread.currentThread();
        // Puts in a helper whose cursor factory passes through to SQLiteCursor, so the count
        // query's cursor can be inspected after the call returns.
        setField(DBManager.class, "mEventDataDBHelper", new EventDataDBHelper(app, "easpro_android.db", (db, driver, table, query) -> {
            Cursor cursor = new SQLiteCursor(driver, table, query);
            if (Thread.currentThread() == test) cursors.add(cursor);
            return cursor;
        }, 2));
        DBManager.hasEventsDatabaseToMountNum();
        // One cursor on this thread means the count ran one query, and isClosed shows that cursor
        // was released.
        assertEquals(1, cursors.size());
        assertTrue(cursors.get(0).isClosed());
    }

    /** Signed over appid, send time and nonce; times about one hour ahead; no correction flag. */
    private static void assertSignedInServerTime(JSONObject record) throws Exception {
        // The expected server time in seconds. For example, a local time of 1000 s gives 4600.
        // Send and event times must lie within 30 s of it, which a record stamped in local time,
        // 3600 s off, would fail.
        long serverNow = System.currentTimeMillis() / 1000 + SKEW;
        long sendTime = record.getLong("__sdk_send_time");
        // Recomputes the sign as the MD5 of the app id, the send time and __none_id joined by '#',
        // so a change in field order or separator fails here.
        assertEquals(EncryptUtils.encryptMD5("local-app-id#" + sendTime + "#" + record.getString("__none_id")), record.getString("sign"));
        assertTrue(Math.abs(serverNow - sendTime) < 30);
        assertTrue(Math.abs(serverNow - record.getLong("__event_time")) < 30);
        assertTrue(record.getString("__fid").length() > 0);
        assertTrue(!record.has("__sdk_time_ischeck"));
    }

    private long rows(String db, String table) {
        // Opens a separate read-only connection by file path, and try-with-resources closes it on
        // each poll.
        try (SQLiteDatabase d = SQLiteDatabase.openDatabase(app.getDatabasePath(db).getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            return DatabaseUtils.queryNumEntries(d, table);
        }
    }

    private void answerSkewedNtp() {
        try {
            while (true) {
                // SNTP packets are 48 bytes long. The request's transmit timestamp at bytes 40-47
                // is copied into the reply's originate field at 24-31, which lets the client match
                // the reply to its request.
                byte[] buf = new byte[48];
                DatagramPacket request = new DatagramPacket(buf, 48);
                skewedNtp.receive(request);
                byte[] reply = new byte[48];
                reply[0] = 0x1C; // version 3, server mode
                System.arraycopy(buf, 40, reply, 24, 8);
                long now = System.currentTimeMillis() + SKEW * 1000;
                // Writes the same shifted time into the receive (32) and transmit (40) fields,
                // each as 32-bit seconds followed by a 32-bit fraction, most significant byte
                // first.
                for (int offset : new int[]{32, 40}) {
                    // Adding 2208988800 turns Unix seconds into NTP seconds, whose epoch is that
                    // many seconds earlier.
                    long seconds = now / 1000 + 2208988800L;
                    // Milliseconds become a fraction of 2^32: 500 ms gives 500 * 4294967296 / 1000
                    // = 2147483648, which is half a second.
                    long fraction = (now % 1000) * 0x100000000L / 1000;
                    for (int i = 0; i < 4; i++) {
                        // Shifts of 24, 16, 8 and 0 put the top byte first, and the byte cast
                        // keeps only the low 8 bits.
                        reply[offset + i] = (byte) (seconds >> (24 - 8 * i));
                        reply[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
                    }
                }
                skewedNtp.send(new DatagramPacket(reply, 48, request.getSocketAddress()));
            }
        } catch (Exception closed) {
            // The socket is closed after the test.
        }
    }

    /**
     * Polls every 20 ms for up to 15 seconds and then fails with "timed out" instead of hanging.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * Reads a static field by reflection, since passing null as the instance only works for
     * statics. Reflection errors become test failures.
     */
    private static Object field(Class<?> c, String name) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void setField(Class<?> c, String name, Object value) throws ReflectiveOperationException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
