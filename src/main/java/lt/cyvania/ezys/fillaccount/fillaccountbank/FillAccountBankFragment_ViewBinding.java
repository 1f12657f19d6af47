/*
 * Looks up the bank top-up fragment's five views by id and assigns them to its fields. Debounced
 * click listeners route the minus, plus and fill buttons to onMinusClicked, onPlusClicked and
 * onFillClicked. The three button views are kept so that unbind can detach their listeners. unbind
 * then sets the bound fields to null, and it may run only once.
 */
package lt.cyvania.ezys.fillaccount.fillaccountbank;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.view.fillamountedittext.FillAmountEditText;
import lt.cyvania.ezys.view.phonenumberedittext.PhoneNumberEditText;

public class FillAccountBankFragment_ViewBinding implements Unbinder {
  private FillAccountBankFragment target;

  /**
   * Held only so that unbind can remove the click listeners from these buttons.
   */
  private View minusView;
  private View plusView;
  private View fillButtonView;

  public FillAccountBankFragment_ViewBinding(FillAccountBankFragment target, View source) {
    this.target = target;

    // Reused for each button lookup before it is copied into that button's field.
    View view;
    target.yourNumberFillAccountBankTextView = Utils.findRequiredViewAsType(source, R.id.yourNumberFillAccountBankTextView, "field 'yourNumberFillAccountBankTextView'", TextView.class);
    target.numberFillAccountBankEditText = Utils.findRequiredViewAsType(source, R.id.numberFillAccountBankEditText, "field 'numberFillAccountBankEditText'", PhoneNumberEditText.class);
    target.amountFillAccountBankEditText = Utils.findRequiredViewAsType(source, R.id.amountFillAccountBankEditText, "field 'amountFillAccountBankEditText'", FillAmountEditText.class);
    target.mTvAmountError = Utils.findRequiredViewAsType(source, R.id.amountErrorTextView, "field 'mTvAmountError'", AppCompatTextView.class);
    target.mTvNumberError = Utils.findRequiredViewAsType(source, R.id.numberErrorTextView, "field 'mTvNumberError'", AppCompatTextView.class);
    // The description string names the target method and appears in the error raised when the view
    // is missing.
    view = Utils.findRequiredView(source, R.id.minusFillAccountBankImageView, "method 'onMinusClicked'");
    minusView = view;
    // The debouncing listener ignores taps that arrive right after one it has just handled, so a
    // fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_clickIndex) {
        target.onMinusClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.plusFillAccountBankImageView, "method 'onPlusClicked'");
    plusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_clickIndex) {
        target.onPlusClicked();
      }
    });
    // The fill button gets the same debouncing, which keeps a rapid double tap from calling
    // submitNumber twice.
    view = Utils.findRequiredView(source, R.id.fillAccountBankButton, "method 'onFillClicked'");
    fillButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_clickIndex) {
        target.onFillClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FillAccountBankFragment target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yourNumberFillAccountBankTextView = null;
    target.numberFillAccountBankEditText = null;
    target.amountFillAccountBankEditText = null;
    target.mTvAmountError = null;
    target.mTvNumberError = null;

    // Listeners are detached before the views are released, so later taps no longer reach the
    // fragment.
    minusView.setOnClickListener(null);
    minusView = null;
    plusView.setOnClickListener(null);
    plusView = null;
    fillButtonView.setOnClickListener(null);
    fillButtonView = null;
  }
}
