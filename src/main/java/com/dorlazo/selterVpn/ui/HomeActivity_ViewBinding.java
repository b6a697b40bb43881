package com.dorlazo.selterVpn.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlazo.selterVpn.R;

/**
 * Binds HomeActivity's views and click handlers by id. login_btn, connect_btn, tvCheckIP and
 * optimal_server_btn are looked up as required views, so a layout missing any of them fails at
 * bind time.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View loginBtnView;

  private View connectBtnView;

  private View checkIpView;

  private View serverChooserView;

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtnTextView' and method 'onLoginBtnClick'");
    target.loginBtnTextView = Utils.b(view, R.id.login_btn, "field 'loginBtnTextView'", TextView.class);
    // The raw view is kept so unbind can clear its click listener later.
    loginBtnView = view;
    // Debounced listener: a second click that arrives before the first has been handled is
    // dropped, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginBtnClick(v);
      }
    });
    target.loginStateTextView = Utils.a(source, R.id.login_state, "field 'loginStateTextView'", TextView.class);
    target.loginProgressBar = Utils.a(source, R.id.login_progress, "field 'loginProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.connect_btn, "field 'connectBtnTextView' and method 'onConnectBtnClick'");
    target.connectBtnTextView = Utils.b(view, R.id.connect_btn, "field 'connectBtnTextView'", TextView.class);
    connectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConnectBtnClick(v);
      }
    });
    target.connectionStateTextView = Utils.a(source, R.id.connection_state, "field 'connectionStateTextView'", TextView.class);
    target.connectionProgressBar = Utils.a(source, R.id.connection_progress, "field 'connectionProgressBar'", ProgressBar.class);
    target.trafficStats = Utils.a(source, R.id.traffic_stats, "field 'trafficStats'", TextView.class);
    target.trafficLimitTextView = Utils.a(source, R.id.traffic_limit, "field 'trafficLimitTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCheckIP, "field 'tvCheckIP' and method 'checkIPClick'");
    target.tvCheckIP = Utils.b(view, R.id.tvCheckIP, "field 'tvCheckIP'", TextView.class);
    checkIpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkIPClick(v);
      }
    });
    target.selectedServerTextView = Utils.a(source, R.id.selected_server, "field 'selectedServerTextView'", TextView.class);
    // optimal_server_btn only gets a click handler. There is no target field for it.
    view = Utils.findRequiredView(source, R.id.optimal_server_btn, "method 'onServerChooserClick'");
    serverChooserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onServerChooserClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws, so each binding is cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginBtnTextView = null;
    target.loginStateTextView = null;
    target.loginProgressBar = null;
    target.connectBtnTextView = null;
    target.connectionStateTextView = null;
    target.connectionProgressBar = null;
    target.trafficStats = null;
    target.trafficLimitTextView = null;
    target.tvCheckIP = null;
    target.selectedServerTextView = null;

    // Removing the listeners stops the views from holding handlers that reference the old target.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    connectBtnView.setOnClickListener(null);
    connectBtnView = null;
    checkIpView.setOnClickListener(null);
    checkIpView = null;
    serverChooserView.setOnClickListener(null);
    serverChooserView = null;
  }
}
