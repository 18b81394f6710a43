package com.taltalia.eye.push;

import android.content.Context;
import android.content.Intent;

public class PushHelper {

    /** Stops the push service, and with it the ringing for an incoming call. */
    public static void stopPushService(Context context) {
        context.stopService(new Intent(context, PushService.class));
    }
}
