/*
 * Connects an OrderFragment to the views of its inflated layout, assigning each looked-up view to
 * a fragment field and routing five views' clicks to fragment methods. The constructor does all
 * lookups and listener wiring against a root view, and the instance then holds that fragment plus
 * the five clickable views. unbind must be called at most once and undoes both parts, nulling the
 * fragment's view fields and detaching the click listeners. Field access on the fragment is
 * direct, so those fields must be visible from this package.
 */
package lt.cyvania.ezys.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class OrderFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment; unbind sets it to null, and that null is what marks the binding as
     * spent.
     */
    private OrderFragment target;

    /**
     * These five fields keep the views that received click listeners so unbind can detach them.
     * The promo cancel view has no fragment field at all, so this is the only reference to it.
     */
    private View priceLayoutView;
    private View priceTipsLayoutView;
    private View fillView;
    private View orderButtonView;
    private View promoItemCancelView;

    /**
     * Every lookup here is "required", so a layout missing any of these ids makes ButterKnife
     * throw immediately, with the quoted description (naming the field and, where present, the
     * method) in the message. Those description strings serve only that error reporting.
     */
    public OrderFragment_ViewBinding(final OrderFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType finds and casts in one step, so a view of an unexpected class in
        // the layout fails here rather than later in the fragment.
        target.promotionsMessageTextView = Utils.findRequiredViewAsType(source, R.id.promotionsMessageTextView, "field 'promotionsMessageTextView'", AppCompatTextView.class);
        // This layout view is fetched without a cast and stored as a plain View.
        target.promotionsMessageLayout = Utils.findRequiredView(source, R.id.promotionsMessageLayout, "field 'promotionsMessageLayout'");
        target.spotifyMessageTextView = Utils.findRequiredViewAsType(source, R.id.spotifyMessageTextView, "field 'spotifyMessageTextView'", AppCompatTextView.class);
        target.spotifyMessageLayout = Utils.findRequiredView(source, R.id.spotifyMessageLayout, "field 'spotifyMessageLayout'");
        target.orderSpotifyPriceLinearLayout = Utils.findRequiredViewAsType(source, R.id.orderSpotifyPriceLinearLayout, "field 'orderSpotifyPriceLinearLayout'", LinearLayout.class);
        target.orderSpotifyPriceTextView = Utils.findRequiredViewAsType(source, R.id.orderSpotifyPriceTextView, "field 'orderSpotifyPriceTextView'", TextView.class);
        target.orderSpotifyPriceUnitTextView = Utils.findRequiredViewAsType(source, R.id.orderSpotifyPriceUnitTextView, "field 'orderSpotifyPriceUnitTextView'", TextView.class);
        target.orderSpotifyPriceMessageTextView = Utils.findRequiredViewAsType(source, R.id.orderSpotifyPriceMessageTextView, "field 'orderSpotifyPriceMessageTextView'", TextView.class);
        target.orderPriceTipsContainerLinearLayout = Utils.findRequiredViewAsType(source, R.id.orderPriceTipsContainerLinearLayout, "field 'orderPriceTipsContainerLinearLayout'", LinearLayout.class);
        // Reused for each clickable view: found untyped, cast for the fragment field, remembered
        // in a binding field, then given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.orderPriceLinearLayout, "field 'orderPriceLinearLayout' and method 'onPriceLinearLayoutClicked'");
        target.orderPriceLinearLayout = Utils.castView(view, R.id.orderPriceLinearLayout, "field 'orderPriceLinearLayout'", LinearLayout.class);
        priceLayoutView = view;
        // The anonymous listener captures the final target, so it keeps the fragment reachable
        // from the view until unbind removes it. The clicked view v is ignored; the fragment
        // method takes no argument. DebouncingOnClickListener drops rapid repeat clicks before
        // doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPriceLinearLayoutClicked();
            }
        });

        // Same pattern as the price layout, for the tips option and its own handler.
        view = Utils.findRequiredView(source, R.id.orderPriceTipsLinearLayout, "field 'orderPriceTipsLinearLayout' and method 'onPriceTipsLinearLayoutClicked'");
        target.orderPriceTipsLinearLayout = Utils.castView(view, R.id.orderPriceTipsLinearLayout, "field 'orderPriceTipsLinearLayout'", LinearLayout.class);
        priceTipsLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPriceTipsLinearLayoutClicked();
            }
        });
        // The two relative layouts and message views below are plain field bindings with no
        // listener.
        target.orderPriceRelativeLayout = Utils.findRequiredViewAsType(source, R.id.orderPriceRelativeLayout, "field 'orderPriceRelativeLayout'", RelativeLayout.class);
        target.orderPriceTipsRelativeLayout = Utils.findRequiredViewAsType(source, R.id.orderPriceTipsRelativeLayout, "field 'orderPriceTipsRelativeLayout'", RelativeLayout.class);
        target.orderPriceMessageTextView = Utils.findRequiredViewAsType(source, R.id.orderPriceMessageTextView, "field 'orderPriceMessageTextView'", TextView.class);
        target.orderPriceTipsMessageTextView = Utils.findRequiredViewAsType(source, R.id.orderPriceTipsMessageTextView, "field 'orderPriceTipsMessageTextView'", TextView.class);
        target.orderFillContainer = Utils.findRequiredViewAsType(source, R.id.orderFillContainer, "field 'orderFillContainer'", LinearLayout.class);
        // The id orderFillTextView feeds the field orderLinkTextView and the handler
        // onFillClicked, so renaming the id, field or method means updating this line and the
        // matching unbind line together.
        view = Utils.findRequiredView(source, R.id.orderFillTextView, "field 'orderLinkTextView' and method 'onFillClicked'");
        target.orderLinkTextView = Utils.castView(view, R.id.orderFillTextView, "field 'orderLinkTextView'", TextView.class);
        fillView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFillClicked();
            }
        });

        target.orderPriceSelectedImageView = Utils.findRequiredViewAsType(source, R.id.orderPriceSelectedImageView, "field 'orderPriceSelectedImageView'", ImageView.class);
        target.orderPriceTipsSelectedImageView = Utils.findRequiredViewAsType(source, R.id.orderPriceTipsSelectedImageView, "field 'orderPriceTipsSelectedImageView'", ImageView.class);
        target.orderPriceTipsTextView = Utils.findRequiredViewAsType(source, R.id.orderPriceTipsTextView, "field 'orderPriceTipsTextView'", TextView.class);
        target.orderPriceTextView = Utils.findRequiredViewAsType(source, R.id.orderPriceTextView, "field 'orderPriceTextView'", TextView.class);
        target.orderPriceUnitTipsTextView = Utils.findRequiredViewAsType(source, R.id.orderPriceUnitTipsTextView, "field 'orderPriceUnitTipsTextView'", TextView.class);
        target.orderPriceUnitTextView = Utils.findRequiredViewAsType(source, R.id.orderPriceUnitTextView, "field 'orderPriceUnitTextView'", TextView.class);
        // The order button must really be a Button in the layout; castView throws otherwise.
        view = Utils.findRequiredView(source, R.id.orderButton, "field 'orderButton' and method 'onOrderClicked'");
        target.orderButton = Utils.castView(view, R.id.orderButton, "field 'orderButton'", Button.class);
        orderButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOrderClicked();
            }
        });

        target.orderMessageTextView = Utils.findRequiredViewAsType(source, R.id.orderMessageTextView, "field 'orderMessageTextView'", TextView.class);
        // From here through the promo price, layout ids differ from field names, for example
        // ll_f_order_content becomes llContent and tvPromoItemName becomes promoItemName.
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_f_order_content, "field 'llContent'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.promoItemContainer = Utils.findRequiredViewAsType(source, R.id.rlPromoItemContainer, "field 'promoItemContainer'", RelativeLayout.class);
        target.promoItemName = Utils.findRequiredViewAsType(source, R.id.tvPromoItemName, "field 'promoItemName'", TextView.class);
        target.promoItemPrice = Utils.findRequiredViewAsType(source, R.id.tvPromoItemPrice, "field 'promoItemPrice'", TextView.class);
        // Bound only for its click handler: no fragment field receives this view, so its
        // description names just the method.
        view = Utils.findRequiredView(source, R.id.ibPromoItemCancel, "method 'onPromoItemCancelClicked'");
        promoItemCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPromoItemCancelClicked();
            }
        });
    }

    /**
     * Releases everything the constructor set up; a binding is single-use.
     */
    @Override
    public void unbind() {
        OrderFragment target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null, so any fragment code that touches them
        // after unbind must cope with null. Only fields set in the constructor appear here; the
        // promo cancel view has none.
        target.promotionsMessageTextView = null;
        target.promotionsMessageLayout = null;
        target.spotifyMessageTextView = null;
        target.spotifyMessageLayout = null;
        target.orderSpotifyPriceLinearLayout = null;
        target.orderSpotifyPriceTextView = null;
        target.orderSpotifyPriceUnitTextView = null;
        target.orderSpotifyPriceMessageTextView = null;
        target.orderPriceTipsContainerLinearLayout = null;
        target.orderPriceLinearLayout = null;
        target.orderPriceTipsLinearLayout = null;
        target.orderPriceRelativeLayout = null;
        target.orderPriceTipsRelativeLayout = null;
        target.orderPriceMessageTextView = null;
        target.orderPriceTipsMessageTextView = null;
        target.orderFillContainer = null;
        target.orderLinkTextView = null;
        target.orderPriceSelectedImageView = null;
        target.orderPriceTipsSelectedImageView = null;
        target.orderPriceTipsTextView = null;
        target.orderPriceTextView = null;
        target.orderPriceUnitTipsTextView = null;
        target.orderPriceUnitTextView = null;
        target.orderButton = null;
        target.orderMessageTextView = null;
        target.llContent = null;
        target.recyclerView = null;
        target.promoItemContainer = null;
        target.promoItemName = null;
        target.promoItemPrice = null;

        // Listeners are cleared because each captured the fragment. The saved view fields are used
        // since the fragment's own references were nulled above, and then they are nulled too.
        priceLayoutView.setOnClickListener(null);
        priceLayoutView = null;
        priceTipsLayoutView.setOnClickListener(null);
        priceTipsLayoutView = null;
        fillView.setOnClickListener(null);
        fillView = null;
        orderButtonView.setOnClickListener(null);
        orderButtonView = null;
        promoItemCancelView.setOnClickListener(null);
        promoItemCancelView = null;
    }
}
