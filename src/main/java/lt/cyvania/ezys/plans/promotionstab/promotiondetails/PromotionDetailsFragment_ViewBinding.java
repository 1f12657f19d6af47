/*
 * Binds the views of a promotion-details layout into fields of PromotionDetailsFragment and routes
 * clicks on three of them to the fragment's handler methods. The constructor finds each view by
 * resource id inside the given root view and assigns it to the matching fragment field. For the
 * clickable views it also keeps the view in a field of this class, so that unbind can detach the
 * listener later. unbind reverses everything and may run only once per binding: a second call
 * throws because target has already been cleared.
 */
package lt.cyvania.ezys.plans.promotionstab.promotiondetails;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class PromotionDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views. It is set to null by unbind, and that null is the sign that
   * the bindings are already cleared.
   */
  private PromotionDetailsFragment target;

  /**
   * The three clickable views are kept only so that unbind can remove their click listeners.
   */
  private View redirectView;

  private View linkView;

  private View orderServiceView;

  /**
   * Every lookup here is required. If source lacks one of these ids, ButterKnife throws and names
   * the missing field or method from the quoted description, so the layout must contain every id
   * used below.
   */
  public PromotionDetailsFragment_ViewBinding(final PromotionDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.promotionsMessageTextView = Utils.findRequiredViewAsType(source, R.id.promotionsMessageTextView, "field 'promotionsMessageTextView'", AppCompatTextView.class);
    target.promotionsMessageLayout = Utils.findRequiredView(source, R.id.promotionsMessageLayout, "field 'promotionsMessageLayout'");
    target.promotionDetailsLogoImageView = Utils.findRequiredViewAsType(source, R.id.promotionDetailsLogoImageView, "field 'promotionDetailsLogoImageView'", ImageView.class);
    target.promotionDetailsNameTextView = Utils.findRequiredViewAsType(source, R.id.promotionDetailsNameTextView, "field 'promotionDetailsNameTextView'", TextView.class);
    // This view is found once and cast in a separate step because it serves both as a field and as
    // a click source, so the description names both.
    view = Utils.findRequiredView(source, R.id.f_pt_b_redirect, "field 'promotionDetailsButtonTextView' and method 'onRedirectButtonClicked'");
    target.promotionDetailsButtonTextView = Utils.castView(view, R.id.f_pt_b_redirect, "field 'promotionDetailsButtonTextView'", TextView.class);
    redirectView = view;
    // The anonymous listener captures target, which is why unbind clears it. The debouncing
    // listener ignores a repeated click that arrives before the previous one has been handled, so
    // a double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRedirectButtonClicked();
      }
    });
    target.promotionDetailsDateTextView = Utils.findRequiredViewAsType(source, R.id.promotionDetailsDateTextView, "field 'promotionDetailsDateTextView'", TextView.class);
    target.promotionDetailsDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.promotionDetailsDescriptionTextView, "field 'promotionDetailsDescriptionTextView'", HtmlTextView.class);
    target.promotionDetailsRulesTextView = Utils.findRequiredViewAsType(source, R.id.promotionDetailsRulesTextView, "field 'promotionDetailsRulesTextView'", HtmlTextView.class);
    target.footerAmountValueTextView = Utils.findRequiredViewAsType(source, R.id.f_pt_tv_amountValue, "field 'footerAmountValueTextView'", TextView.class);
    target.footerAmountCurrencyTextView = Utils.findRequiredViewAsType(source, R.id.p_pt_tv_amountCurrency, "field 'footerAmountCurrencyTextView'", TextView.class);
    target.promotionDetailsFooterOrder = Utils.findRequiredViewAsType(source, R.id.promotionDetailsFooterOrder, "field 'promotionDetailsFooterOrder'", LinearLayout.class);
    target.promotionDetailsFooterOrdered = Utils.findRequiredViewAsType(source, R.id.promotionDetailsFooterOrdered, "field 'promotionDetailsFooterOrdered'", LinearLayout.class);
    target.promotionDetailsFooterWithMessage = Utils.findRequiredViewAsType(source, R.id.promotionDetailsFooterWithMessage, "field 'promotionDetailsFooterWithMessage'", LinearLayout.class);
    target.dateOrderedFooterTextView = Utils.findRequiredViewAsType(source, R.id.dateOrderedFooterTextView, "field 'dateOrderedFooterTextView'", TextView.class);
    target.footerWithMessageTextView = Utils.findRequiredViewAsType(source, R.id.footerWithMessageTextView, "field 'footerWithMessageTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.promotionDetailsLinkTextView, "field 'promotionDetailsLinkTextView' and method 'onLinkClicked'");
    target.promotionDetailsLinkTextView = Utils.castView(view, R.id.promotionDetailsLinkTextView, "field 'promotionDetailsLinkTextView'", TextView.class);
    linkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinkClicked();
      }
    });
    // The field name and the layout id differ here, so search for the id when tracing this view in
    // the layout.
    target.promotionDetailsButtonLayout = Utils.findRequiredViewAsType(source, R.id.promotionDetailsSpotifyFrameLayout, "field 'promotionDetailsButtonLayout'", FrameLayout.class);
    // This view has no field in the fragment, only a click handler, so orderServiceView is the
    // only reference to it.
    view = Utils.findRequiredView(source, R.id.f_pt_b_orderService, "method 'onOrderClicked'");
    orderServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOrderClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before the fragment's fields are
    // nulled, so a repeated unbind fails fast at the null check.
    PromotionDetailsFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.promotionsMessageTextView = null;
    target.promotionsMessageLayout = null;
    target.promotionDetailsLogoImageView = null;
    target.promotionDetailsNameTextView = null;
    target.promotionDetailsButtonTextView = null;
    target.promotionDetailsDateTextView = null;
    target.promotionDetailsDescriptionTextView = null;
    target.promotionDetailsRulesTextView = null;
    target.footerAmountValueTextView = null;
    target.footerAmountCurrencyTextView = null;
    target.promotionDetailsFooterOrder = null;
    target.promotionDetailsFooterOrdered = null;
    target.promotionDetailsFooterWithMessage = null;
    target.dateOrderedFooterTextView = null;
    target.footerWithMessageTextView = null;
    target.promotionDetailsLinkTextView = null;
    target.promotionDetailsButtonLayout = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // captured target.
    redirectView.setOnClickListener(null);
    redirectView = null;
    linkView.setOnClickListener(null);
    linkView = null;
    orderServiceView.setOnClickListener(null);
    orderServiceView = null;
  }
}
