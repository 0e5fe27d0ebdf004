// Stand-in for the ad SDK, which is not rebuilt here: it shows no ad, it only logs the call.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    public static void onBackPressed(Context context) {
        Log.i("StartAppAd", "onBackPressed");
    }
}
