package com.unity3d.player;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** What the app has sent to Unity, read back from the engine stand-in's log. */
public final class UnityMessages {

    private static final String PREFIX = "UnitySendMessage UACommunication ";

    /** Each message sent to Unity as "method arg", oldest first. */
    public static List<String> all() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith(PREFIX)) messages.add(item.msg.substring(PREFIX.length()));
        }
        return messages;
    }

    /** The arguments sent to Unity's method, oldest first. */
    public static List<String> sent(String method) {
        List<String> args = new ArrayList<>();
        for (String message : all()) {
            if (message.startsWith(method + " ")) args.add(message.substring(method.length() + 1));
        }
        return args;
    }
}
