/*
 * Fills RegionDialogActivity's two view fields from the inflated layout and clears them again on
 * unbind. Both lookups are required, so a layout that lacks either id, or holds a view of another
 * type there, fails in the constructor.
 */
package com.dorlazo.selterVpn.dialogs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlazo.selterVpn.R;

public class RegionDialogActivity_ViewBinding implements Unbinder {
  private RegionDialogActivity target;

  public RegionDialogActivity_ViewBinding(RegionDialogActivity target, View source) {
    this.target = target;

    target.regionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.regions_recycler_view, "field 'regionsRecyclerView'", RecyclerView.class);
    target.regionsProgressBar = Utils.findRequiredViewAsType(source, R.id.regions_progress, "field 'regionsProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    RegionDialogActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.regionsRecyclerView = null;
    target.regionsProgressBar = null;
  }
}
