package com.zenratra.sdk.dataacqu.utils;

import android.content.Context;

import com.zenratra.sdk.dataacqu.LogUtils;
import com.zenratra.sdk.dataacqu.manager.EventDataManager;
import com.zenratra.utils.AppUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * SNTP client: learns how far the server's clock is from this device's, so that recorded times
 * can be sent in server time. The server is the manifest setting NTP_SERVER ("host" or
 * "host:port"); with no setting there is no sync.
 */
public class ServiceNtpClient {

    private static final int NTP_PORT = 123;
    private static final int TIMEOUT_MS = 5000;
    /** Seconds from 1900 (NTP's epoch) to 1970. */
    private static final long SECONDS_1900_TO_1970 = 2208988800L;

    private static volatile long timeOffset;
    private static boolean syncing;

    /**
     * @return server time minus local time, in seconds (0 until a sync succeeds)
     */
    public static long getTimeOffset() {
        return timeOffset;
    }

    /**
     * Starts one sync on a background thread unless one is running. On an answer the offset is
     * kept, the cache's "is_pull_ntptime" is set and onSynced runs on that thread.
     */
    public static synchronized void sync(Context context, final Runnable onSynced) {
        if (syncing) {
            return;
        }
        final String server = AppUtils.getMetaDataInApp(context, "NTP_SERVER");
        if (server == null) {
            LogUtils.e("ServiceNtpClient NTP_SERVER is not set, no time sync.");
            return;
        }
        syncing = true;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int colon = server.lastIndexOf(':');
                    String host = colon < 0 ? server : server.substring(0, colon);
                    int port = colon < 0 ? NTP_PORT : Integer.parseInt(server.substring(colon + 1));
                    timeOffset = Math.round(requestOffsetMillis(host, port) / 1000.0);
                    EventDataManager.cacheUtils.putBoolean("is_pull_ntptime", true);
                    LogUtils.d("ServiceNtpClient time offset: " + timeOffset + " s from " + server);
                } catch (Exception e) {
                    LogUtils.e("ServiceNtpClient sync with " + server + " failed: " + e);
                    return;
                } finally {
                    synchronized (ServiceNtpClient.class) {
                        syncing = false;
                    }
                }
                if (onSynced != null) {
                    onSynced.run();
                }
            }
        }, "ServiceNtpClient");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * One SNTP exchange; the offset is ((receive - originate) + (transmit - arrival)) / 2.
     */
    private static long requestOffsetMillis(String host, int port) throws IOException {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(TIMEOUT_MS);
            byte[] buffer = new byte[48];
            buffer[0] = 0x1B; // no leap warning, version 3, client mode
            long requestTime = System.currentTimeMillis();
            writeTime(buffer, 40, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(host), port));
            DatagramPacket response = new DatagramPacket(new byte[48], 48);
            socket.receive(response);
            long responseTime = System.currentTimeMillis();
            byte[] answer = response.getData();
            if (response.getLength() < 48 || (answer[0] & 0x7) != 4) {
                throw new IOException("not an SNTP server answer");
            }
            long receiveTime = readTime(answer, 32);
            long transmitTime = readTime(answer, 40);
            return ((receiveTime - requestTime) + (transmitTime - responseTime)) / 2;
        }
    }

    private static long readTime(byte[] buffer, int offset) {
        long seconds = 0;
        long fraction = 0;
        for (int i = 0; i < 4; i++) {
            seconds = (seconds << 8) | (buffer[offset + i] & 0xff);
            fraction = (fraction << 8) | (buffer[offset + 4 + i] & 0xff);
        }
        return (seconds - SECONDS_1900_TO_1970) * 1000 + fraction * 1000L / 0x100000000L;
    }

    private static void writeTime(byte[] buffer, int offset, long millis) {
        long seconds = millis / 1000 + SECONDS_1900_TO_1970;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        for (int i = 0; i < 4; i++) {
            buffer[offset + i] = (byte) (seconds >> (24 - 8 * i));
            buffer[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }
}
