/*
 * Replacement for the caketube VPN SDK's client service, which is not served. The client's own
 * work is real: the session and the chosen country live in SharedPreferences, results reach the
 * callback on the main thread, and every call fails without network. Its backend (sign-in and the
 * list of VPN nodes) is a plain stand-in: every login is accepted and the nodes are NODES below.
 */
package com.northghost.caketube;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;

import com.northghost.caketube.exceptions.UnauthorizedException;
import com.northghost.caketube.pojo.CredentialsResponse;
import com.northghost.caketube.pojo.LoginResponse;
import com.northghost.caketube.pojo.LogoutResponse;
import com.northghost.caketube.pojo.RemainingTrafficResponse;
import com.northghost.caketube.pojo.ServerItem;
import com.northghost.caketube.pojo.ServersResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Keeps a session in the private "caketube" preferences: login stores a random session id and the
 * device's total traffic counter, and logout removes the id. The server, credential and traffic
 * calls fail with an Unauthorized cause while no session exists. Each call first checks the active
 * network, and each answer or failure is posted to the main looper, so the callback never runs
 * inside the call. No real backend is asked: any token is accepted, and traffic comes back as
 * unlimited.
 */
public class AFClientService {
    /** country codes of the stand-in backend's VPN nodes, in the order it lists them */
    static final String[] NODES = {"no", "ru", "in", "jp", "dk", "mx", "it", "fr", "ua", "es", "br",
            "se", "sg", "au", "cz", "gb", "ie", "us", "tr", "nl", "ca"};

    private static final String SESSION = "session";
    private static final String COUNTRY = "country";
    private static final String BYTES_AT_LOGIN = "bytes_at_login";

    private final Context context;
    private final SharedPreferences preferences;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AFClientService(Context context) {
        this.context = context.getApplicationContext();
        this.preferences = this.context.getSharedPreferences("caketube", Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        return preferences.contains(SESSION);
    }

    public void login(String token, String method, ResponseCallback<LoginResponse> callback) {
        if (failsOffline(callback)) return;
        preferences.edit()
                .putString(SESSION, UUID.randomUUID().toString())
                .putLong(BYTES_AT_LOGIN, totalBytes())
                .apply();
        answer(callback, new LoginResponse("OK"));
    }

    public void logout(ResponseCallback<LogoutResponse> callback) {
        if (failsOffline(callback)) return;
        destroySession();
        answer(callback, new LogoutResponse("OK"));
    }

    public void destroySession() {
        preferences.edit().remove(SESSION).apply();
    }

    public void getServers(Protocol protocol, ResponseCallback<ServersResponse> callback) {
        if (failsOffline(callback) || failsLoggedOut(callback)) return;
        List<ServerItem> servers = new ArrayList<>();
        for (String node : NODES) {
            servers.add(new ServerItem(node));
        }
        answer(callback, new ServersResponse("OK", servers));
    }

    public void getCredentials(Protocol protocol, ResponseCallback<CredentialsResponse> callback) {
        if (failsOffline(callback) || failsLoggedOut(callback)) return;
        ServerItem country = getCountry();
        answer(callback, new CredentialsResponse("OK", country != null ? country.getCountry() : NODES[0]));
    }

    public void getRemainingTraffic(ResponseCallback<RemainingTrafficResponse> callback) {
        if (failsOffline(callback) || failsLoggedOut(callback)) return;
        long used = Math.max(0, totalBytes() - preferences.getLong(BYTES_AT_LOGIN, 0));
        answer(callback, new RemainingTrafficResponse("UNLIMITED", used, null));
    }

    public void setCountry(ServerItem serverItem) {
        preferences.edit().putString(COUNTRY, serverItem.getCountry()).apply();
    }

    public ServerItem getCountry() {
        String country = preferences.getString(COUNTRY, null);
        return country != null ? new ServerItem(country) : null;
    }

    private static long totalBytes() {
        return Math.max(0, TrafficStats.getTotalRxBytes()) + Math.max(0, TrafficStats.getTotalTxBytes());
    }

    private boolean failsOffline(ResponseCallback<?> callback) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        if (network != null && network.isConnected()) return false;
        fail(callback, new ApiException("No network connection", null));
        return true;
    }

    private boolean failsLoggedOut(ResponseCallback<?> callback) {
        if (isLoggedIn()) return false;
        fail(callback, new ApiException("Unauthorized", new UnauthorizedException()));
        return true;
    }

    private <T> void answer(final ResponseCallback<T> callback, final T result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.success(result);
            }
        });
    }

    private void fail(final ResponseCallback<?> callback, final ApiException exception) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.failure(exception);
            }
        });
    }
}
