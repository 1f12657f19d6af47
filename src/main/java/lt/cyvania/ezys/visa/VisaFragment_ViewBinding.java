/*
 * Connects VisaFragment's annotated fields and click handlers to views in the inflated layout, and
 * undoes that on unbind. The constructor looks up each required view by id and assigns six fields.
 * It attaches debounced click listeners that call onRetryClicked and onVisaBenefitsClicked. The
 * two clickable views are kept so unbind can remove their listeners.
 */
package lt.cyvania.ezys.visa;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.other.NonScrollListView;

public class VisaFragment_ViewBinding implements Unbinder {
  private VisaFragment target;

  private View retryView;

  private View benefitsView;

  public VisaFragment_ViewBinding(final VisaFragment target, View source) {
    this.target = target;

    target.mIvBarcode = Utils.findRequiredViewAsType(source, R.id.f_v_iv_visa_barcode, "field 'mIvBarcode'", ImageView.class);
    View view;
    // The retry view is both the mIvVisaRetry field and a click source, so one lookup is cast for
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.f_v_iv_visa_retry, "field 'mIvVisaRetry' and method 'onRetryClicked'");
    target.mIvVisaRetry = Utils.castView(view, R.id.f_v_iv_visa_retry, "field 'mIvVisaRetry'", ImageView.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClicked();
      }
    });
    target.mPbVisaLoading = Utils.findRequiredViewAsType(source, R.id.f_v_pb_visa_loading, "field 'mPbVisaLoading'", ProgressBar.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.f_v_tv_visa_code, "field 'mTvCode'", TextView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.f_v_tv_visa_description, "field 'mTvDescription'", TextView.class);
    target.mLvBenefits = Utils.findRequiredViewAsType(source, R.id.f_v_lv_list, "field 'mLvBenefits'", NonScrollListView.class);
    // The benefits button is only a click source; the fragment holds no field for it.
    view = Utils.findRequiredView(source, R.id.f_v_btn_visa_benefits, "method 'onVisaBenefitsClicked'");
    benefitsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVisaBenefitsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    VisaFragment target = this.target;
    // Unbinding twice fails here because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBarcode = null;
    target.mIvVisaRetry = null;
    target.mPbVisaLoading = null;
    target.mTvCode = null;
    target.mTvDescription = null;
    target.mLvBenefits = null;

    // Removing the listeners drops the references from these views back to the fragment.
    retryView.setOnClickListener(null);
    retryView = null;
    benefitsView.setOnClickListener(null);
    benefitsView = null;
  }
}
