// Stand-in for the Unity engine's player view: a plain FrameLayout that prints each message sent to the game.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String arg) {
        String line = "UnitySendMessage " + gameObject + " " + method + " " + arg;
        System.out.println(line);
        Log.i("Unity", line);
    }
}
