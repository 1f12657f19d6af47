/*
 * Binds and releases the two views of a benefits-list row holder: the constructor looks up the
 * name text and the logo image in the row by id, and unbind clears them.
 */
package lt.cyvania.ezys.visa;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class VisaBenefitsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VisaBenefitsAdapter.ViewHolder target;

  public VisaBenefitsAdapter$ViewHolder_ViewBinding(VisaBenefitsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.l_vbc_tv_name, "field 'mName'", TextView.class);
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.l_vbc_iv_logo, "field 'mLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    VisaBenefitsAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mLogo = null;
  }
}
