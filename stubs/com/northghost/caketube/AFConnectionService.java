/*
 * Replacement for the caketube VPN SDK's connection service, which is not served. Asking Android
 * for the VPN permission, the connection states and the traffic counters are real; the tunnel
 * itself (a device) is a plain stand-in that reports CONNECTED once it was asked to connect. The
 * state belongs to the process, so a new screen sees it.
 */
package com.northghost.caketube;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;

import com.northghost.caketube.pojo.CredentialsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the connection state, and the traffic counters taken when it becomes CONNECTED, in static
 * fields that every instance shares. connect asks Android for VPN consent. Once consent is already
 * given, or onActivityResult sees RESULT_OK for this request code, the state goes to CONNECTING,
 * and a posted task moves it to CONNECTED unless disconnect came first. No tunnel is opened, so
 * the traffic figures are device-wide counter deltas. newBuilder ignores its activity.
 */
public class AFConnectionService {
    static final int VPN_PERMISSION_REQUEST = 0x5650;

    private static VPNConnectionState state = VPNConnectionState.NOT_CONNECTED;
    private static long bytesInAtConnect;
    private static long bytesOutAtConnect;

    private final List<ServiceConnectionCallbacks> connectionCallbacks;
    private final List<VPNConnectionStateListener> stateListeners;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean serviceConnected;

    private AFConnectionService(Builder builder) {
        connectionCallbacks = builder.connectionCallbacks;
        stateListeners = builder.stateListeners;
    }

    public static Builder newBuilder(Activity activity) {
        return new Builder();
    }

    public void onStart() {
        serviceConnected = true;
        for (ServiceConnectionCallbacks callbacks : connectionCallbacks) {
            callbacks.onConnected();
        }
    }

    public void onStop() {
        serviceConnected = false;
    }

    public boolean isServiceConnected() {
        return serviceConnected;
    }

    public void connect(CredentialsResponse credentials, Activity activity) {
        Intent permission = VpnService.prepare(activity);
        if (permission == null) {
            startTunnel();
            return;
        }
        activity.startActivityForResult(permission, VPN_PERMISSION_REQUEST);
        for (VPNConnectionStateListener listener : stateListeners) {
            listener.onVPNPermissionRequested();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != VPN_PERMISSION_REQUEST) return;
        boolean granted = resultCode == Activity.RESULT_OK;
        for (VPNConnectionStateListener listener : stateListeners) {
            listener.onVPNPermissionGranted(granted);
        }
        if (granted) {
            startTunnel();
        }
    }

    public void disconnect() {
        setState(VPNConnectionState.NOT_CONNECTED);
    }

    public VPNConnectionState getVPNConnectionState() {
        return state;
    }

    public TrafficStats getTrafficStats() {
        if (state != VPNConnectionState.CONNECTED) return new TrafficStats(0, 0);
        return new TrafficStats(Math.max(0, android.net.TrafficStats.getTotalRxBytes() - bytesInAtConnect),
                Math.max(0, android.net.TrafficStats.getTotalTxBytes() - bytesOutAtConnect));
    }

    private void startTunnel() {
        setState(VPNConnectionState.CONNECTING);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (state != VPNConnectionState.CONNECTING) return;
                bytesInAtConnect = android.net.TrafficStats.getTotalRxBytes();
                bytesOutAtConnect = android.net.TrafficStats.getTotalTxBytes();
                setState(VPNConnectionState.CONNECTED);
            }
        });
    }

    private void setState(VPNConnectionState newState) {
        state = newState;
        for (VPNConnectionStateListener listener : stateListeners) {
            listener.onVPNConnectionStateChanged(newState);
        }
    }

    public enum VPNConnectionState {
        NOT_CONNECTED, CONNECTING, CONNECTED
    }

    public interface ServiceConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    public interface VPNConnectionStateListener {
        void onVPNConnectionStateChanged(VPNConnectionState state);

        void onVPNPermissionRequested();

        void onVPNPermissionGranted(boolean isGranted);
    }

    public static class TrafficStats {
        private final long bytesIn;
        private final long bytesOut;

        TrafficStats(long bytesIn, long bytesOut) {
            this.bytesIn = bytesIn;
            this.bytesOut = bytesOut;
        }

        public long getBytesIn() {
            return bytesIn;
        }

        public long getBytesOut() {
            return bytesOut;
        }
    }

    public static class Builder {
        private final List<ServiceConnectionCallbacks> connectionCallbacks = new ArrayList<>();
        private final List<VPNConnectionStateListener> stateListeners = new ArrayList<>();

        public Builder addConnectionCallbacksListener(ServiceConnectionCallbacks callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        public Builder addVPNConnectionStateListener(VPNConnectionStateListener listener) {
            stateListeners.add(listener);
            return this;
        }

        public AFConnectionService build() {
            return new AFConnectionService(this);
        }
    }
}
