/*
 * Binds the ViewHolder's regionTitle field to the TextView with id region_title inside the row
 * view, and clears it again on unbind. findRequiredViewAsType fails if that view is missing or is
 * not a TextView, and a second unbind throws.
 */
package com.dorlazo.selterVpn.Adpters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlazo.selterVpn.R;

public class RegionAdapters$ViewHolder_ViewBinding implements Unbinder {
  private RegionAdapters.ViewHolder target;

  public RegionAdapters$ViewHolder_ViewBinding(RegionAdapters.ViewHolder target, View source) {
    this.target = target;

    target.regionTitle = Utils.findRequiredViewAsType(source, R.id.region_title, "field 'regionTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    RegionAdapters.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.regionTitle = null;
  }
}
