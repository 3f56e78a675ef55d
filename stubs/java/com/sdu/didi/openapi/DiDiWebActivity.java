package com.sdu.didi.openapi;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for DiDi's open SDK DiDiWebActivity (not served): the ride page needs DiDi's own
 * service, so showing it does nothing.
 */
public class DiDiWebActivity {

    public static void showDDPage(Context context, Map<String, String> params) {
    }
}
