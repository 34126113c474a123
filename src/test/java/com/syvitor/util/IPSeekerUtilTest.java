/*
 * Checks that the IsEU answer sent to Unity follows the country a local HTTP location service
 * reports for this device's address. The test writes an IP table file, starts StandInServer over
 * it and points the manifest's IP_LOCATION_URL metadata at that server. Rewriting the table
 * between calls changes the answer without a restart. The isEU helper starts CommonUtil's check
 * and then polls the Unity message log, because the answer comes from another thread.
 */
package com.syvitor.util;

import static com.unity3d.player.UnityMessages.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ninja.creed.sniper.real3d.action.free.android.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class IPSeekerUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void isEUFollowsTheCountryTheLocationServiceAnswers() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        File table = folder.newFile("ip-table.txt");
        Files.writeString(table.toPath(), "127.0.0.1 US CA\n");
        StandInServer server = StandInServer.start(0, table);
        // Writes into the package manager's own metadata bundle, so the app finds this URL the
        // next time it reads its manifest settings.
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName())
                .applicationInfo.metaData.putString("IP_LOCATION_URL", "http://127.0.0.1:" + server.port() + "/ip");
        try {
            assertEquals("false", isEU());
            assertEquals("US", IPSeekerUtil.Ip2Location().getString("countryCode"));
            Files.writeString(table.toPath(), "127.0.0.1 DE BY\n");
            assertEquals("true", isEU());
        } finally {
            server.stop();
        }
        // Once the server has stopped, the expected answer is false again, so a lookup that gets
        // no reply counts as not EU.
        assertEquals("false", isEU());
    }

    /** Asks through CommonUtil and waits for the answer its thread sends to Unity. */
    private static String isEU() throws InterruptedException {
        // Counts the earlier answers first, so an IsEU message left from a previous call isn't
        // taken as this one.
        int before = sent("IsEU").size();
        CommonUtil.Instance.IsEU();
        // Polls up to 200 times at 50 ms each, about 10 seconds, before the assert below reports
        // no answer.
        for (int i = 0; i < 200 && sent("IsEU").size() == before; i++) Thread.sleep(50);
        List<String> sent = sent("IsEU");
        assertTrue("no IsEU answer", sent.size() > before);
        return sent.get(sent.size() - 1);
    }

}
