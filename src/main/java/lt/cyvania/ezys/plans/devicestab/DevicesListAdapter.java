/*
 * Fills device rows from a list for a list view, reusing inflated rows through a view holder kept
 * in each row's tag. getView sets the localised labels, the upper-cased name, the promotion badge
 * and the logo. It also shows an info button only when info text exists, and fills the initial
 * payment and monthly price, hiding each row that is blank or fails to format. The order button
 * opens the device's order URL in an ACTION_VIEW activity. The static holder toggles an info panel
 * over the row and caps its height at the row content's height.
 */
package lt.cyvania.ezys.plans.devicestab;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.base.BaseApplication;
import lt.cyvania.ezys.other.PicassoTrustAll;
import lt.cyvania.ezys.other.helper.HtmlHelper;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.other.validators.textvalidator.plaintextvalidator.TextValidator;
import lt.cyvania.ezys.other.validators.textvalidator.plaintextvalidator.TextValidatorImpl;
import lt.cyvania.ezys.util.TextFormatter;

public class DevicesListAdapter extends ArrayAdapter<Device> {

    /**
     * Used for resources, formatted strings and starting the order activity.
     */
    private Context context;

    /**
     * The same list is handed to the superclass, and getView reads rows from it by position.
     */
    private ArrayList<Device> devices;

    /**
     * Decides whether the info text is shown as HTML or replaced by a dash.
     */
    private TextValidator validator;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Drawable getPlaceholderDrawable() {
        // From API 21 the drawable is resolved against the current theme. Older versions use the
        // overload without a theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getResources().getDrawable(R.drawable.placeholder_plans_devices, getContext().getTheme());
        } else {
            return context.getResources().getDrawable(R.drawable.placeholder_plans_devices);
        }
    }

    public DevicesListAdapter(Context context, ArrayList<Device> devices) {
        super(context, R.layout.layout_device, devices);
        this.context = context;
        this.devices = devices;
        validator = new TextValidatorImpl();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A new row is inflated only when there is no view to recycle. A recycled row brings its
        // holder back through the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_device, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Labels come from ResourcesHandler by key and are parsed as HTML each time a row is
        // bound.
        viewHolder.tvInitialPaymentLabel.setText(HtmlHelper.fromHtml(ResourcesHandler.getResource("initial payment")));

        viewHolder.tvPriceLabel.setText(HtmlHelper.fromHtml(ResourcesHandler.getResource("monthly payment")));

        viewHolder.btnOrder.setText(HtmlHelper.fromHtml(ResourcesHandler.getResource("order device")));

        // getName is called without a null check, so every device needs a name.
        viewHolder.tvName.setText(devices.get(position).getName().toUpperCase());

        viewHolder.tvInfoName.setText(devices.get(position).getName().toUpperCase());

        if (validator.isValid(devices.get(position).getInfo())) {
            viewHolder.tvInfo.setText(HtmlHelper.fromHtml(devices.get(position).getInfo()));
        } else {
            // When the validator rejects the info text, the panel shows a dash instead.
            viewHolder.tvInfo.setText(context.getString(R.string.dash));
        }

        if (devices.get(position).isPromotion()) {
            viewHolder.ivPromotion.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivPromotion.setVisibility(View.GONE);
        }

        // On ACTION_DOWN the view asks its third ancestor not to intercept touches, so the list
        // above keeps the gesture from being taken away from the info text. Returning true
        // consumes every event on the text.
        viewHolder.tvInfo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            }
        });

        // Clearing the logo first stops a recycled row from briefly showing the previous device's
        // logo.
        viewHolder.ivLogo.setImageDrawable(null);

        if (devices.get(position).getLogo() != null && !devices.get(position).getLogo().equals("")) {
            // The logo path is appended to the application's base URL. The placeholder is shown
            // while loading and again if the load fails.
            PicassoTrustAll.getInstance(getContext())
                    .load(((BaseApplication) context.getApplicationContext()).getBaseUrl() + devices.get(position).getLogo()).error(getPlaceholderDrawable())
                    .placeholder(getPlaceholderDrawable())
                    .into(viewHolder.ivLogo);
        } else {
            viewHolder.ivLogo.setImageDrawable(getPlaceholderDrawable());
        }

        // This check differs from the validator, so a non-empty info string that the validator
        // rejects still shows the info button, and the panel then shows a dash.
        if (devices.get(position).getInfo() != null && !devices.get(position).getInfo().equals("")) {
            viewHolder.flInfo.setVisibility(View.VISIBLE);
        } else {
            viewHolder.flInfo.setVisibility(View.GONE);
        }

        String initialPayment = devices.get(position).getInitialPayment();

        if (initialPayment == null || initialPayment.equals("")) {
            viewHolder.llInitialPayment.setVisibility(View.GONE);
        } else {
            // Any exception from getString or formatPrice hides the initial payment row instead of
            // leaving it half filled.
            try {
                viewHolder.llInitialPayment.setVisibility(View.VISIBLE);
                viewHolder.tvInitialPayment.setText(context.getString(R.string.l_device_tv_initial_payment, TextFormatter.formatPrice(devices.get(position).getInitialPayment())));
            } catch (Exception ignore) {
                viewHolder.llInitialPayment.setVisibility(View.GONE);
            }
        }

        String price = devices.get(position).getPrice();

        if (price == null || price.equals("")) {
            viewHolder.rlPrice.setVisibility(View.GONE);
        } else {
            // The same rule applies to the monthly price. A blank value or any exception while
            // formatting hides the price row.
            try {
                viewHolder.rlPrice.setVisibility(View.VISIBLE);
                viewHolder.tvPrice.setText(TextFormatter.formatPrice(devices.get(position).getPrice()));
            } catch (Exception ignore) {
                viewHolder.rlPrice.setVisibility(View.GONE);
            }
        }

        // The listener is replaced on every bind, so a recycled row opens the URL of its current
        // position.
        viewHolder.btnOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = devices.get(position).getOrderUrl();
                if (url == null)
                    return;
                if (!url.startsWith("http://") && !url.startsWith("https://"))
                    url = "http://" + url;
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(i);
            }
        });

        return convertView;
    }

    /**
     * Static, so it holds only the row's views and keeps the info panel's open or closed state
     * within that row.
     */
    protected static class ViewHolder implements View.OnClickListener {

        @BindView(R.id.l_device_tv_name)
        TextView tvName;

        @BindView(R.id.l_device_fl_info)
        FrameLayout flInfo;

        @BindView(R.id.l_device_iv_promotion)
        ImageView ivPromotion;

        @BindView(R.id.l_device_iv_logo)
        ImageView ivLogo;

        @BindView(R.id.l_device_ll_initial_payment)
        LinearLayout llInitialPayment;

        @BindView(R.id.l_device_tv_initial_payment)
        TextView tvInitialPayment;

        @BindView(R.id.l_device_rl_price)
        RelativeLayout rlPrice;

        @BindView(R.id.l_device_tv_price)
        TextView tvPrice;

        @BindView(R.id.l_device_btn_order)
        Button btnOrder;

        @BindView(R.id.l_device_ll_info_container)
        LinearLayout llInfoContainer;

        @BindView(R.id.l_device_tv_info_name)
        TextView tvInfoName;

        @BindView(R.id.l_device_fl_info_close)
        FrameLayout flInfoClose;

        @BindView(R.id.l_device_tv_info)
        TextView tvInfo;

        @BindView(R.id.l_device_tv_initial_payment_label)
        TextView tvInitialPaymentLabel;

        @BindView(R.id.l_device_tv_price_label)
        TextView tvPriceLabel;

        @BindView(R.id.l_device_rl_content_container)
        RelativeLayout rlContentContainer;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The holder acts as the click listener for both the info button and the close
            // control, and onClick tells them apart by view id.
            flInfo.setOnClickListener(this);
            flInfoClose.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.l_device_fl_info:
                    // The panel is made visible first, so its height can be measured in the next
                    // layout pass.
                    llInfoContainer.setVisibility(View.VISIBLE);
                    rlContentContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself on the first layout, so each open checks
                            // the heights once.
                            rlContentContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // Cap the info panel's height at the content container's height
                            if (llInfoContainer.getMeasuredHeight() > rlContentContainer.getMeasuredHeight()) {
                                // For example, a panel measured at 400 px inside a 300 px
                                // container is set to 300 px. A panel of 250 px is left as it is.
                                llInfoContainer.getLayoutParams().height = rlContentContainer.getMeasuredHeight();
                                llInfoContainer.requestLayout();
                            }
                        }
                    });
                    break;
                case R.id.l_device_fl_info_close:
                    // Closing only hides the panel, so any height cap set while it was open stays
                    // on its layout params.
                    llInfoContainer.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }
}
