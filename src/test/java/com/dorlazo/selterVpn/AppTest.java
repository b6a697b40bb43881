/*
 * Base for the Robolectric tests, which share a single MyApplication whose statics outlive each
 * test. Before every test it grants the VPN permission and calls disconnect on a freshly built
 * connection service. The helpers build the home screen, drive the main looper by hand so posted
 * work runs only when a test asks, take the network away, and lay views out at a fixed size so
 * rows and text widths exist for assertions. ServerListAnswerApp replaces the client service with
 * one whose server-list answer the test chooses.
 */
package com.dorlazo.selterVpn;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorlazo.selterVpn.dialogs.RegionDialogActivity;
import com.dorlazo.selterVpn.ui.BeginingActivity;
import com.dorlazo.selterVpn.ui.HomeActivity;
import com.northghost.caketube.AFClientService;
import com.northghost.caketube.AFConnectionService;
import com.northghost.caketube.Protocol;
import com.northghost.caketube.ResponseCallback;
import com.northghost.caketube.pojo.ServersResponse;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;

/**
 * Shared set-up: the process-wide state the app keeps in statics starts afresh for each test, and
 * Android has already granted the VPN permission.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected MyApplication app;

    @Before
    public void resetProcessState() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // A null prepare result means the platform treats the VPN permission as already granted,
        // so connecting starts no permission request. HomeActivityTest sets an intent instead to
        // test a refusal.
        ShadowVpnService.setPrepareResult(null);
        AFConnectionService.newBuilder(null).build().disconnect();
        // -1 means no country has been chosen, while the tests use list positions such as 3, 19
        // and 20.
        HomeActivity.selectedCountryIndex = -1;
        RegionDialogActivity.selectedRegion = null;
        BeginingActivity.googleFullscreenAd = null;
        BeginingActivity.fbInterstitialOne = null;
        BeginingActivity.fbInterstitialTwo = null;
    }

    /** The app, with a backend that answers the server list with {@code answer}. */
    public static class ServerListAnswerApp extends MyApplication {
        /**
         * Static so a test can set it before the application or any activity exists. It is read
         * again on every request, so RegionDialogTest can change it between requests.
         */
        static ServersResponse answer;
        private AFClientService service;

        @Override
        public AFClientService getClientService() {
            // Created on the first call and reused afterwards, so every caller shares one service
            // and its login state.
            if (service == null) {
                service = new AFClientService(this) {
                    @Override
                    public void getServers(Protocol protocol, ResponseCallback<ServersResponse> callback) {
                        // The answer arrives on a later main-looper task rather than inside the
                        // call, so callers only see it after the looper runs.
                        new Handler(Looper.getMainLooper()).post(() -> callback.success(answer));
                    }
                };
            }
            return service;
        }
    }

    protected ActivityController<HomeActivity> homeController() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // setup takes the activity through create, start, resume and visible, and idle then runs
        // the tasks those steps posted.
        idle();
        return controller;
    }

    protected HomeActivity home() {
        return homeController().get();
    }

    protected static void idle() {
        // The main looper is paused and runs nothing posted until told to, which is why tests call
        // this after each step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        // Moves the looper clock forward by millis and runs every task due by then, which is how
        // delayed posts such as the splash timer are reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected void goOffline() {
        // With no active network, MyApplication.isNetworkAvailable returns false, and so does
        // shouldShowAds.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Clicks a view, then lets the main looper run what the click posted. */
    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays the view out on a 480 x 800 screen. */
    protected static void layOut(View view) {
        // EXACTLY forces this size whatever the view's own layout params ask for.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /** Lays the list out around the position and returns that row's view. */
    protected static View row(RecyclerView list, int position) {
        // Scrolling first makes the row at position get bound. findViewHolderForAdapterPosition
        // returns null for a row that is not laid out, and the dereference would then throw.
        list.scrollToPosition(position);
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int resId(Drawable drawable) {
        // Returns the resource id Robolectric recorded when the drawable was created, so tests can
        // compare it with R.drawable ids.
        return shadowOf(drawable).getCreatedFromResId();
    }
}
