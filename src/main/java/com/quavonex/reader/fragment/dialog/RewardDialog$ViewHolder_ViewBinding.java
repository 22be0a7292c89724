/*
 * Binds RewardDialog.ViewHolder.toastTv to the R.id.toast_tv view in the source layout, failing at
 * bind time if that view is missing or is not a TextView. unbind clears the field and the target
 * reference, so a second unbind throws IllegalStateException.
 */
package com.quavonex.reader.fragment.dialog;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavonex.reader.R;

public class RewardDialog$ViewHolder_ViewBinding implements Unbinder {
  private RewardDialog.ViewHolder target;

  @UiThread
  public RewardDialog$ViewHolder_ViewBinding(RewardDialog.ViewHolder target, View source) {
    this.target = target;

    target.toastTv = Utils.findRequiredViewAsType(source, R.id.toast_tv, "field 'toastTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardDialog.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toastTv = null;
  }
}
