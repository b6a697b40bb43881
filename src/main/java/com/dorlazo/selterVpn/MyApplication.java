/*
 * Creates one client service per process when the application starts and keeps a static reference
 * to the running application, so static code can reach the system connectivity service without
 * being handed a Context. The network and ad checks work only once onCreate has run.
 */
package com.dorlazo.selterVpn;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.northghost.caketube.AFClientService;

/**
 * Holds the client service. Its static checks read the network through the running application.
 */
public class MyApplication extends Application {
    /**
     * Set in onCreate and read by the static checks, so those checks must only be called after the
     * application is created.
     */
    private static MyApplication instance;

    private AFClientService clientService;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        clientService = new AFClientService(this);
    }

    public AFClientService getClientService() {
        return clientService;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // A null active network counts as unavailable, and so does a network that exists but is
        // not yet connected.
        return network != null && network.isConnected();
    }

    /**
     * Every ad needs the network, so ads are shown only while it is available.
     */
    public static boolean shouldShowAds() {
        return isNetworkAvailable();
    }
}
