/*
 * Binds the root layout, icon image and caption text of one custom gain row into the view holder's
 * fields. unbind nulls those fields once, and throws on a repeated call.
 */
package lt.cyvania.ezys.plans.customGain;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class CustomGainAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomGainAdapter.ViewHolder target;

  public CustomGainAdapter$ViewHolder_ViewBinding(CustomGainAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if item_custom_gain lacks the id or the view has another type.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_custom_gain_root, "field 'llRoot'", LinearLayout.class);
    target.iwCgImage = Utils.findRequiredViewAsType(source, R.id.iv_cg_image, "field 'iwCgImage'", ImageView.class);
    target.tvCgText = Utils.findRequiredViewAsType(source, R.id.tv_cg_text, "field 'tvCgText'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomGainAdapter.ViewHolder target = this.target;
    // A cleared binding has no target left, so calling unbind twice is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.iwCgImage = null;
    target.tvCgText = null;
  }
}
