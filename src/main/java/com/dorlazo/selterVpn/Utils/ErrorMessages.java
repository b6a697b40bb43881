/*
 * Maps error code strings to string resource ids for user-facing messages. Singular and plural
 * spellings of the device and session codes share one resource each. Any other code, including
 * null, yields app_error.
 */
package com.dorlazo.selterVpn.Utils;

import com.dorlazo.selterVpn.R;

import java.util.HashMap;

public class ErrorMessages {
    private static final HashMap<String, Integer> errorResIds = new HashMap<String, Integer>() {
        {
            put("DEVICE_EXCEED", R.string.devices_exceed);
            put("DEVICES_EXCEED", R.string.devices_exceed);
            put("SESSIONS_EXCEED", R.string.sessions_exceed);
            put("SESSION_EXCEED", R.string.sessions_exceed);
        }
    };

    public static int getErrorResId(String errorCode) {
        Integer resId = errorResIds.get(errorCode);
        if (resId == null) {
            return R.string.app_error;
        }
        return resId;
    }
}
