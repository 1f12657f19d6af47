/*
 * Fills one list row per offer with its title, description, price, optional rules and extra text,
 * and up to three gain blocks for calls, SMS and data. getView reuses rows through a ViewHolder
 * stored in the row's tag and writes the offer's values into them again on each bind. The gain
 * blocks share a row by layout weight: getView first counts the gains present, then gives each
 * present block an equal part of a total of 3 and picks large or small text for it. Pressing the
 * order button passes the row position to the PositionListener given at construction, while the
 * holder itself opens and closes the info panel with the rules and extra text.
 */
package lt.cyvania.ezys.plans.specialtab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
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
import lt.cyvania.ezys.other.helper.HtmlHelper;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.plans.specialtab.response.OfferData;
import lt.cyvania.ezys.util.TextFormatter;

/**
 * Adapter over the offers list. The same list goes to the superclass and to the offers field, so
 * the row count and offers.get(position) refer to the same items.
 */
public class SpecialAdapter extends ArrayAdapter<OfferData> {
    /**
     * Read by position on every bind; the adapter itself never changes it.
     */
    private ArrayList<OfferData> offers;
    /**
     * Used to read the dash string and the dimensions for gain text and unlimited icons.
     */
    private Context context;
    /**
     * Receives the position of a row whose order button is pressed.
     */
    private PositionListener orderListener;

    /**
     * getView inflates this same layout id itself.
     */
    public SpecialAdapter(Context context, ArrayList<OfferData> offers, PositionListener orderListener) {
        super(context, R.layout.item_special_offer, offers);
        this.context = context;
        this.offers = offers;
        this.orderListener = orderListener;
    }

    /**
     * Builds or reuses the row for position and binds that offer's fields to it. Text fields that
     * are null or empty fall back to the dash string or hide their views, except the gain units,
     * which are set as they come.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;

        // A new row is inflated without being attached to parent, because the list adds the
        // returned view itself. Its holder is kept in the tag, so a recycled row skips the id
        // lookups.
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_special_offer, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // The order button text is read from the resource handler by key on every bind and shown
        // as HTML.
        holder.btnOrder.setText(HtmlHelper.fromHtml(ResourcesHandler.getResource("offer order")));

        // Stops the enclosing views from intercepting touches while the text is being scrolled
        holder.tvRules.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return true;
            }
        });

        // Same touch handling as the rules text, here for the additional text.
        holder.tvAddiotionalText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return true;
            }
        });

        // A null or empty title shows the dash string. Title and info name always show the same
        // value.
        if (offers.get(position).getTitle() == null || offers.get(position).getTitle().equals("")) {
            holder.tvTitle.setText(context.getString(R.string.dash));
            holder.tvInfoName.setText(context.getString(R.string.dash));
        } else {
            holder.tvTitle.setText(offers.get(position).getTitle());
            holder.tvInfoName.setText(offers.get(position).getTitle());
        }

        // The description is passed through HtmlHelper, while the title is shown as plain text.
        if (offers.get(position).getDescription() == null || offers.get(position).getDescription().equals("")) {
            holder.tvDetails.setText(context.getString(R.string.dash));
        } else {
            holder.tvDetails.setText(HtmlHelper.fromHtml(offers.get(position).getDescription()));
        }

        // The info frame is hidden only when both the rules and the additional text are null or empty. If either has
        // text, the frame stays so that text can be opened.
        if (((offers.get(position).getRules() == null) || offers.get(position).getRules().equals(""))
                && ((offers.get(position).getAdditionalText() == null) || offers.get(position).getAdditionalText().equals(""))) {
            holder.flInfo.setVisibility(View.GONE);
        } else {
            holder.flInfo.setVisibility(View.VISIBLE);
        }

        // The rules title and rules text show or hide together, so the title never appears above
        // an empty body.
        if ((offers.get(position).getRules() == null) || offers.get(position).getRules().equals("")) {
            holder.tvRules.setVisibility(View.GONE);
            holder.tvRulesTitle.setVisibility(View.GONE);
        } else {
            holder.tvRules.setVisibility(View.VISIBLE);
            holder.tvRulesTitle.setVisibility(View.VISIBLE);
            holder.tvRules.setText(HtmlHelper.fromHtml(offers.get(position).getRules()));
        }

        // The additional text has no heading of its own and is shown as HTML when present.
        if ((offers.get(position).getAdditionalText() == null) || offers.get(position).getAdditionalText().equals("")) {
            holder.tvAddiotionalText.setVisibility(View.GONE);
        } else {
            holder.tvAddiotionalText.setVisibility(View.VISIBLE);
            holder.tvAddiotionalText.setText(HtmlHelper.fromHtml(offers.get(position).getAdditionalText()));
        }

        // getDetails() is dereferenced for every offer without a null check, so each offer must carry one.
        if (offers.get(position).getDetails().getName() == null || offers.get(position).getDetails().getName().equals("")) {
            holder.tvName.setText(context.getString(R.string.dash));
        } else {
            holder.tvName.setText(offers.get(position).getDetails().getName());
        }

        // Only null is checked here, so any non-null price is formatted.
        if (offers.get(position).getDetails().getPrice() == null) {
            holder.tvPrice.setText(context.getString(R.string.dash));
        } else {
            // Every dot in the formatted price becomes a comma, so a formatted "4.99" is shown as
            // "4,99".
            holder.tvPrice.setText(TextFormatter.formatPrice(offers.get(position).getDetails().getPrice()).replace(".", ","));
        }

        // The currency falls back to the dash string, like the other text fields.
        if (offers.get(position).getDetails().getPriceUnits() == null || offers.get(position).getDetails().getPriceUnits().equals("")) {
            holder.tvCurrency.setText(context.getString(R.string.dash));
        } else {
            holder.tvCurrency.setText(offers.get(position).getDetails().getPriceUnits());
        }

        // Number of gain blocks shown; they share the row width equally
        float amount = 0;
        // Each present gain adds 1 here, before any weight is set, because the weights below
        // divide by the final count.
        if (offers.get(position).getDetails().getCallsGain() != null) {
            amount++;
            // isUnlimited() true shows the unlimited icon in place of the number. Each branch sets both
            // views so a recycled row cannot show both.
            if (offers.get(position).getDetails().getCallsGain().isUnlimited()) {
                holder.ivCallGainUnlimited.setVisibility(View.VISIBLE);
                holder.tvCallGainValue.setVisibility(View.GONE);
            } else {
                holder.tvCallGainValue.setVisibility(View.VISIBLE);
                holder.ivCallGainUnlimited.setVisibility(View.GONE);
                // This line is reached only for a limited gain, so getLimit() must be non-null.
                // The number is shown through intValue() without a unit, and the unit goes to its
                // own view further down.
                holder.tvCallGainValue.setText(Integer.toString(offers.get(position).getDetails().getCallsGain().getLimit().intValue()));
            }
        }
        // SMS and data follow the same pattern as calls: an unlimited icon or a number, and both
        // views set either way.
        if (offers.get(position).getDetails().getSmsGain() != null) {
            amount++;
            if (offers.get(position).getDetails().getSmsGain().isUnlimited()) {
                holder.ivSmsGainUnlimited.setVisibility(View.VISIBLE);
                holder.tvSmsGainValue.setVisibility(View.GONE);
            } else {
                holder.tvSmsGainValue.setVisibility(View.VISIBLE);
                holder.ivSmsGainUnlimited.setVisibility(View.GONE);
                holder.tvSmsGainValue.setText(Integer.toString(offers.get(position).getDetails().getSmsGain().getLimit().intValue()));
            }
        }
        if (offers.get(position).getDetails().getDataGain() != null) {
            amount++;
            if (offers.get(position).getDetails().getDataGain().isUnlimited()) {
                holder.ivDataGainUnlimited.setVisibility(View.VISIBLE);
                holder.tvDataGainValue.setVisibility(View.GONE);
            } else {
                holder.tvDataGainValue.setVisibility(View.VISIBLE);
                holder.ivDataGainUnlimited.setVisibility(View.GONE);
                holder.tvDataGainValue.setText(Integer.toString(offers.get(position).getDetails().getDataGain().getLimit().intValue()));
            }
        }

        // The cast requires the gain containers to sit directly inside a LinearLayout.
        LinearLayout.LayoutParams callParams = (LinearLayout.LayoutParams)
                holder.rlCallGainOfferContainer.getLayoutParams();
        if (offers.get(position).getDetails().getCallsGain() != null) {
            // Across the present blocks the weights always add up to 3. One block gets 3 / 1 = 3,
            // two blocks get 1.5 each, and three get 1.0 each. amount is at least 1 here because
            // this gain was counted above, so the division never divides by zero.
            callParams.weight = 3 / amount;
            // The unit text is set as given, with no dash fallback.
            holder.tvCallGainUnit.setText(offers.get(position).getDetails().getCallsGain().getUnit());
            if (offers.get(position).getDetails().getCallsGain().getDescription() == null || offers.get(position).getDetails().getCallsGain().getDescription().equals("")) {
                holder.tvCallGainDescription.setVisibility(View.GONE);
            } else {
                holder.tvCallGainDescription.setVisibility(View.VISIBLE);
                holder.tvCallGainDescription.setText(HtmlHelper.fromHtml(offers.get(position).getDetails().getCallsGain().getDescription()));
            }
            // A lone block gets the larger value and unit text and the wider unlimited icon limit,
            // while two or three blocks get the smaller sizes. getDimension already returns
            // pixels, which is why the sizes are set with COMPLEX_UNIT_PX.
            if (amount == 1) {
                holder.tvCallGainValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimension(R.dimen.font_size_70));
                holder.tvCallGainUnit.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimension(R.dimen.font_size_22));
                holder.ivCallGainUnlimited.setMaxWidth((int)context.getResources()
                        .getDimension(R.dimen.i_so_unlimited_width_single));
            } else {
                holder.tvCallGainUnit.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimension(R.dimen.font_size_14));
                holder.tvCallGainValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimension(R.dimen.font_size_44));
                holder.ivCallGainUnlimited.setMaxWidth((int)context.getResources()
                        .getDimension(R.dimen.i_so_unlimited_width));
            }
        } else {
            // An absent gain gets zero weight, so it takes no share of the weighted space.
            callParams.weight = 0;
        }
        // Writing the params back requests a new layout. Changing the weight in place alone would
        // not.
        holder.rlCallGainOfferContainer.setLayoutParams(callParams);

        LinearLayout.LayoutParams smsParams = (LinearLayout.LayoutParams)
                holder.rlSmsGainOfferContainer.getLayoutParams();
        if (offers.get(position).getDetails().getSmsGain() != null) {
            // Same split as for calls: this block gets weight 3 / amount.
            smsParams.weight = 3 / amount;
            holder.tvSmsGainUnit.setText(offers.get(position).getDetails().getSmsGain().getUnit());
            if (offers.get(position).getDetails().getSmsGain().getDescription() == null || offers.get(position).getDetails().getSmsGain().getDescription().equals("")) {
                holder.tvSmsGainDescription.setVisibility(View.GONE);
            } else {
                holder.tvSmsGainDescription.setVisibility(View.VISIBLE);
                holder.tvSmsGainDescription.setText(HtmlHelper.fromHtml(offers.get(position).getDetails().getSmsGain().getDescription()));
            }
            if (amount == 1) {
                holder.tvSmsGainValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimension(R.dimen.font_size_70));
                holder.tvSmsGainUnit.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimension(R.dimen.font_size_22));
                holder.ivSmsGainUnlimited.setMaxWidth((int)context.getResources()
                        .getDimension(R.dimen.i_so_unlimited_width_single));
            } else {
                holder.tvSmsGainUnit.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimension(R.dimen.font_size_14));
                holder.tvSmsGainValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimension(R.dimen.font_size_44));
                holder.ivSmsGainUnlimited.setMaxWidth((int)context.getResources()
                        .getDimension(R.dimen.i_so_unlimited_width));
            }
        } else {
            smsParams.weight = 0;
        }
        holder.rlSmsGainOfferContainer.setLayoutParams(smsParams);

        LinearLayout.LayoutParams dataParams = (LinearLayout.LayoutParams)
                holder.rlDataGainOfferContainer.getLayoutParams();
        if (offers.get(position).getDetails().getDataGain() != null) {
            // Same split again for data: this block gets weight 3 / amount.
            dataParams.weight = 3 / amount;
            holder.tvDataGainUnit.setText(offers.get(position).getDetails().getDataGain().getUnit());
            if (offers.get(position).getDetails().getDataGain().getDescription() == null || offers.get(position).getDetails().getDataGain().getDescription().equals("")) {
                holder.tvDataGainDescription.setVisibility(View.GONE);
            } else {
                holder.tvDataGainDescription.setVisibility(View.VISIBLE);
                holder.tvDataGainDescription.setText(HtmlHelper.fromHtml(offers.get(position).getDetails().getDataGain().getDescription()));
            }
            if (amount == 1) {
                holder.tvDataGainValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimension(R.dimen.font_size_70));
                holder.tvDataGainUnit.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimension(R.dimen.font_size_22));
                holder.ivDataGainUnlimited.setMaxWidth((int)context.getResources()
                        .getDimension(R.dimen.i_so_unlimited_width_single));
            } else {
                holder.tvDataGainUnit.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimension(R.dimen.font_size_14));
                holder.tvDataGainValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimension(R.dimen.font_size_44));
                holder.ivDataGainUnlimited.setMaxWidth((int)context.getResources()
                        .getDimension(R.dimen.i_so_unlimited_width));
            }
        } else {
            dataParams.weight = 0;
        }
        holder.rlDataGainOfferContainer.setLayoutParams(dataParams);

        // The offer type must be non-null. It is lower-cased before comparing, so the match ignores case.
        if (offers.get(position).getDetails().getType().toLowerCase().equals("spotify")) {
            holder.rlSpotifyContainer.setVisibility(View.VISIBLE);
        } else {
            holder.rlSpotifyContainer.setVisibility(View.GONE);
        }

        // A new listener is set on every bind because it captures position, and a recycled row
        // shows a different position.
        holder.btnOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets only the index, so the list it looks the offer up in must have
                // the same order as this adapter's list.
                orderListener.onPositionSelected(position);
            }
        });

        return view;
    }

    /**
     * Holds the views of one row, looked up once by ButterKnife, and handles the taps that open
     * and close the info panel.
     */
    protected static class ViewHolder implements View.OnClickListener {
        @BindView(R.id.i_so_fl_info_close)
        FrameLayout flInfoClose;
        @BindView(R.id.i_so_fl_info)
        FrameLayout flInfo;
        @BindView(R.id.i_so_ll_info_container)
        LinearLayout llInfoContainer;
        @BindView(R.id.i_so_tv_title)
        TextView tvTitle;
        @BindView(R.id.i_so_tv_details)
        TextView tvDetails;
        @BindView(R.id.i_so_tv_name)
        TextView tvName;
        @BindView(R.id.i_so_tv_price)
        TextView tvPrice;
        @BindView(R.id.i_so_tv_currency)
        TextView tvCurrency;
        @BindView(R.id.i_so_btn_order)
        Button btnOrder;
        @BindView(R.id.i_so_tv_info_name)
        TextView tvInfoName;
        @BindView(R.id.i_so_tv_rules_title)
        TextView tvRulesTitle;
        @BindView(R.id.i_so_tv_rules)
        TextView tvRules;
        @BindView(R.id.i_so_tv_additional_text)
        TextView tvAddiotionalText;
        @BindView(R.id.i_so_rl_spotify_container)
        RelativeLayout rlSpotifyContainer;
        @BindView(R.id.i_so_rl_call_gain_offer_container)
        RelativeLayout rlCallGainOfferContainer;
        @BindView(R.id.i_so_rl_sms_gain_offer_container)
        RelativeLayout rlSmsGainOfferContainer;
        @BindView(R.id.i_so_rl_data_gain_offer_container)
        RelativeLayout rlDataGainOfferContainer;
        @BindView(R.id.i_so_tv_call_gain_value)
        TextView tvCallGainValue;
        @BindView(R.id.i_so_tv_call_gain_unit)
        TextView tvCallGainUnit;
        @BindView(R.id.i_so_tv_call_gain_description)
        TextView tvCallGainDescription;
        @BindView(R.id.i_so_iv_call_gain_unlimited)
        ImageView ivCallGainUnlimited;
        @BindView(R.id.i_so_iv_sms_gain_unlimited)
        ImageView ivSmsGainUnlimited;
        @BindView(R.id.i_so_iv_data_gain_unlimited)
        ImageView ivDataGainUnlimited;
        @BindView(R.id.i_so_tv_sms_gain_value)
        TextView tvSmsGainValue;
        @BindView(R.id.i_so_tv_sms_gain_unit)
        TextView tvSmsGainUnit;
        @BindView(R.id.i_so_tv_sms_gain_description)
        TextView tvSmsGainDescription;
        @BindView(R.id.i_so_tv_data_gain_value)
        TextView tvDataGainValue;
        @BindView(R.id.i_so_tv_data_gain_unit)
        TextView tvDataGainUnit;
        @BindView(R.id.i_so_tv_data_gain_description)
        TextView tvDataGainDescription;
        @BindView(R.id.i_so_ll_container)
        LinearLayout llContainer;

        /**
         * Binding runs first because the fields are null until then. Both listeners are set once
         * per row and stay with it when it is recycled, which works because they act only on this
         * holder's views and not on an offer.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);

            flInfo.setOnClickListener(this);
            flInfoClose.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Chooses by which of the two frames was tapped; any other id does nothing.
            switch (view.getId()) {
                case R.id.i_so_fl_info:
                    // The height is reset to wrap content before the panel is shown, because an
                    // earlier open may have fixed it to a pixel height.
                    llInfoContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    llInfoContainer.setVisibility(View.VISIBLE);

                    // Once laid out, keep the info panel no taller than the offer itself
                    llContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Removed on its first call, so the check runs once per open and not
                            // on every later layout pass.
                            llContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // Caps the panel at the offer's height. If the panel measures 900 px
                            // and the container 600 px, the panel height is set to 600 and laid
                            // out again. A shorter panel keeps wrap content.
                            if (llInfoContainer.getMeasuredHeight() > llContainer.getMeasuredHeight()) {
                                llInfoContainer.getLayoutParams().height = llContainer.getMeasuredHeight();
                                llInfoContainer.requestLayout();
                            }
                        }
                    });
                    break;
                case R.id.i_so_fl_info_close:
                    // Only hides the panel; the next open resets its height.
                    llInfoContainer.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
