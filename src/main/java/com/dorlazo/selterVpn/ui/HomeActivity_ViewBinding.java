/*
 * Connects HomeActivity's fields and click methods to views in its layout, and later undoes that.
 * The constructor looks up each id, assigns ten target fields and gives four views a
 * DebouncingOnClickListener that calls the matching HomeActivity method. It keeps those four views
 * so that unbind can detach their listeners. unbind nulls every field and listener, and it can run
 * only once per binding.
 */
package com.dorlazo.selterVpn.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlazo.selterVpn.R;

/**
 * Binds HomeActivity's views and click handlers by id. login, disconnect, tvCheckIP and
 * select_server_layout are looked up as required views, so a layout missing any of them fails at
 * bind time.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind call is detected.
   */
  private HomeActivity target;

  /**
   * These four views are held only so that unbind can remove their click listeners.
   */
  private View loginBtnView;

  private View connectBtnView;

  private View checkIpView;

  private View serverChooserView;

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and used twice: cast into the field, and given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.login, "field 'loginBtnTextView' and method 'onLoginBtnClick'");
    target.loginBtnTextView = Utils.castView(view, R.id.login, "field 'loginBtnTextView'", TextView.class);
    loginBtnView = view;
    // DebouncingOnClickListener ignores further clicks on any bound view until a reset posted to
    // the main thread runs, so a fast double tap calls onLoginBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginBtnClick(v);
      }
    });
    target.loginStateTextView = Utils.findRequiredViewAsType(source, R.id.loginState, "field 'loginStateTextView'", TextView.class);
    target.loginProgressBar = Utils.findRequiredViewAsType(source, R.id.loginProgressBar, "field 'loginProgressBar'", ProgressBar.class);
    // The disconnect id is bound both to connectBtnTextView and to onConnectBtnClick, so that one
    // view serves as the connect control.
    view = Utils.findRequiredView(source, R.id.disconnect, "field 'connectBtnTextView' and method 'onConnectBtnClick'");
    target.connectBtnTextView = Utils.castView(view, R.id.disconnect, "field 'connectBtnTextView'", TextView.class);
    connectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConnectBtnClick(v);
      }
    });
    target.connectionStateTextView = Utils.findRequiredViewAsType(source, R.id.connectionState, "field 'connectionStateTextView'", TextView.class);
    target.connectionProgressBar = Utils.findRequiredViewAsType(source, R.id.connectionProgressBar, "field 'connectionProgressBar'", ProgressBar.class);
    target.trafficStats = Utils.findRequiredViewAsType(source, R.id.trafficStats, "field 'trafficStats'", TextView.class);
    target.trafficLimitTextView = Utils.findRequiredViewAsType(source, R.id.trafficLimit, "field 'trafficLimitTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCheckIP, "field 'tvCheckIP' and method 'checkIPClick'");
    target.tvCheckIP = Utils.castView(view, R.id.tvCheckIP, "field 'tvCheckIP'", TextView.class);
    checkIpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkIPClick(v);
      }
    });
    target.selectedServerTextView = Utils.findRequiredViewAsType(source, R.id.selected_server, "field 'selectedServerTextView'", TextView.class);
    // select_server_layout only gets a click handler. There is no target field for it.
    view = Utils.findRequiredView(source, R.id.select_server_layout, "method 'onServerChooserClick'");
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds its views after unbind.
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

    // Each listener is cleared before its reference is dropped, so the views stop calling back
    // into the activity.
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
