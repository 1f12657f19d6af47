/*
 * Renders one month's account history entries as rows. Each row has timeline lines, a signed
 * amount, an optional tips notice, a date and time, and an action name. getView reuses a
 * ViewHolder kept in the view tag and, for a real item, calls the bind methods in turn, each of
 * which writes only its own views. When the adapter is built with empty=true, it ignores item
 * fields and draws the empty-month notice instead. A tap on the unreceived-tips notice calls
 * openFillAccount on the fragment passed in.
 */
package lt.cyvania.ezys.involute;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.involute.response.Involute;
import lt.cyvania.ezys.other.helper.FloatHelper;
import lt.cyvania.ezys.other.helper.HtmlHelper;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.util.TextFormatter;

public class InvoluteCardAdapter extends ArrayAdapter<Involute>{

    Context context;
    private ArrayList<? extends Involute> items;
    /**
     * Set by InvoluteAdapter when a month has no items; the list then holds one placeholder row.
     */
    private boolean empty;
    private InvoluteFragment fragment;

    public InvoluteCardAdapter(Context context, ArrayList<? extends Involute> items, boolean empty, InvoluteFragment fragment) {
        super(context, R.layout.layout_involute_card_item, (List<Involute>) items);
        this.items = items;
        this.context = context;
        this.empty = empty;
        this.fragment = fragment;
    }

    protected static class ViewHolder {
        @BindView(R.id.l_ici_v_line_bottom) View vLineBottom;
        @BindView(R.id.l_ici_v_line_top) View vLineTop;
        @BindView(R.id.l_ici_iv_circle_separator) ImageView ivCircleSeparator;
        @BindView(R.id.l_ici_tv_symbol) TextView tvAmountSymbol;
        @BindView(R.id.l_ici_tv_currency) TextView tvAmountCurrency;
        @BindView(R.id.l_ici_tv_amount) TextView tvAmount;
        @BindView(R.id.l_ici_ll_tips_info) LinearLayout llTipsInfo;
        @BindView(R.id.l_ici_tv_time) TextView tvTime;
        @BindView(R.id.l_ici_tv_date) TextView tvDate;
        @BindView(R.id.l_ici_tv_action) TextView tvAction;
        @BindView(R.id.l_ici_tv_tips_received) TextView tvTipsReceived;
        @BindView(R.id.l_ici_tv_empty_month) TextView tvEmptyMonth;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /** Sets the view at the appropriate position in the listview.*/
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_involute_card_item,
                    parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (empty) {
            // The placeholder item is never read on this path, so its fields may be unset.
            bindEmptyMonth(viewHolder);
        } else {
            Involute item = items.get(position);
            bindLines(position, viewHolder);
            // Items must carry a non-null amount, since it is unboxed here. The amount and
            // received tips together decide the sign, the color and the unit.
            bindAmount(item.getAmount().floatValue(), item.getAmountTips(), viewHolder);
            bindTipsInfo(item.getAmount().floatValue(), item.getAmountTips(), item.getAmountTipsNotReceived(), viewHolder);
            bindDate(item.getDate(), viewHolder);
            bindAction(item.getName(), viewHolder);
        }

        return convertView;
    }

    /**
     * Chooses one of three states. Received tips win when the amount is positive and the received
     * count is non-null and non-zero. Otherwise unreceived tips show when the amount is positive
     * and that count is above zero. Otherwise the block is hidden. E.g. amount 5 with received 0
     * and unreceived 2 shows the unreceived notice.
     */
    private void bindTipsInfo(final float amount, Integer tipsReceived, Integer tipsNotReceived, ViewHolder viewHolder) {
        int color;
        if(amount > 0 && tipsReceived != null && tipsReceived != 0){

            viewHolder.llTipsInfo.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.bg_tips_info));
            // Clears any listener a recycled row still carries from the unreceived state, so the
            // received notice is not tappable.
            viewHolder.llTipsInfo.setOnClickListener(null);
            viewHolder.llTipsInfo.setVisibility(View.VISIBLE);

            SpannableStringBuilder builder = new SpannableStringBuilder();

            String title = ResourcesHandler.getResource("received tips", false);
            // Falls back to the bundled string when the resource lookup returns null or an empty
            // string.
            if(title==null || title.length()==0) title = context.getString(R.string.label_received_tips);
            SpannableString headStr1 = new SpannableString(HtmlHelper.fromHtml(title));
            SpannableString str2 = new SpannableString(tipsReceived.toString());
            SpannableString str3 = new SpannableString(TextFormatter.getTipsSuffix(tipsReceived));
            SpannableString space = new SpannableString(context.getResources().getString(R.string.space));
            SpannableString plus = new SpannableString(context.getResources().getString(R.string.plus));

            // The getColor overload that takes a theme exists only from API 23; older versions use
            // the one-argument call.
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
                color = context.getResources().getColor(R.color.mint_p, context.getTheme());
            else
                color = context.getResources().getColor(R.color.mint_p);

            plus.setSpan(new ForegroundColorSpan(color), 0, plus.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            plus.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.font_size_12)), 0, plus.length(), 0);
            str2.setSpan(new ForegroundColorSpan(color), 0, str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str2.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.font_size_16)), 0, str2.length(), 0);
            str2.setSpan(new StyleSpan(Typeface.BOLD), 0, str2.length(), 0);
            str3.setSpan(new ForegroundColorSpan(color), 0, str3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str3.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.font_size_14)), 0, str3.length(), 0);
            headStr1.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.font_size_12)), 0, headStr1.length(), 0);

            // The text reads plus sign, count, space, tips suffix, space, title; e.g. 3 received
            // gives "+3", the suffix, then the title. Sign, count and suffix are colored, with
            // sizes from font_size_12, font_size_16 (count also bold) and font_size_14.
            builder.append(plus).append(str2).append(space).append(str3).append(space).append(headStr1);
            viewHolder.tvTipsReceived.setText(builder);
        } else if(amount > 0 && tipsNotReceived != null && tipsNotReceived>0){
            viewHolder.llTipsInfo.setVisibility(View.VISIBLE);

            viewHolder.llTipsInfo.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.bg_tips_info_not_received));

            // Tapping this notice calls the fragment's openFillAccount; the listener is set again
            // on every bind in this state.
            viewHolder.llTipsInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragment.openFillAccount();
                }
            });


            SpannableStringBuilder builder = new SpannableStringBuilder();

            String title = ResourcesHandler.getResource("not received tips", false);
            if(title==null || title.length()==0) title = context.getString(R.string.label_not_received_tips);
            SpannableString headStr0 = new SpannableString(HtmlHelper.fromHtml(title));
            SpannableString str1 = new SpannableString(tipsNotReceived.toString());
            SpannableString str2 = new SpannableString(TextFormatter.getTipsLabel(context, tipsNotReceived, false));
            SpannableString space = new SpannableString(context.getResources().getString(R.string.space));
            SpannableString markEx = new SpannableString(context.getResources().getString(R.string.exclamation_mark));

            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
                color = context.getResources().getColor(R.color.yellow_green_1, context.getTheme());
            else
                color = context.getResources().getColor(R.color.yellow_green_1);

            markEx.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.font_size_12)), 0, markEx.length(), 0);
            str1.setSpan(new ForegroundColorSpan(color), 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str1.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.font_size_16)), 0, str1.length(), 0);
            str1.setSpan(new StyleSpan(Typeface.BOLD), 0, str1.length(), 0);
            str2.setSpan(new ForegroundColorSpan(color), 0, str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str2.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.font_size_14)), 0, str2.length(), 0);
            headStr0.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.font_size_12)), 0, headStr0.length(), 0);

            // Here the title comes first: title, space, count, space, label, exclamation mark.
            // Only the count and the label get the color; the title and the mark are only resized.
            builder.append(headStr0).append(space).append(str1).append(space).append(str2).append(markEx);
            viewHolder.tvTipsReceived.setText(builder);
        } else {
            viewHolder.llTipsInfo.setVisibility(View.GONE);
        }
    }

    /**
     * A zero amount shows the received tips count with a tips suffix: plus and mint when the count
     * is positive, otherwise minus and red. tipsReceived must then be non-null. A non-zero amount
     * shows its absolute value with the price_units_eur string: plus and mint when positive, minus
     * and red when negative. E.g. -12.5 gives a red minus and FloatHelper's text for 12.5.
     */
    private void bindAmount(float amount, Integer tipsReceived, ViewHolder viewHolder) {
        String symbol;
        String currency;
        boolean isCurrencyCode = false;

        int color;
        if (amount == 0) {
            symbol = tipsReceived > 0 ? context.getResources().getString(R.string.plus) : context.getResources().getString(R.string.minus);
            // color holds a resource id here and is resolved to an actual color by ContextCompat
            // below.
            color = tipsReceived > 0 ? R.color.mint_p :R.color.red_p;
        } else {
            if (amount > 0) {
                symbol = context.getResources().getString(R.string.plus);
                color = R.color.mint_p;
            } else {
                symbol = context.getResources().getString(R.string.minus);
                color = R.color.red_p;
            }
            isCurrencyCode = true;
        }

        if (isCurrencyCode) {
            currency = context.getResources().getString(R.string.price_units_eur);
        } else {
            currency = TextFormatter.getTipsSuffix(tipsReceived);
        }

        viewHolder.tvAmountCurrency.setText(currency);
        viewHolder.ivCircleSeparator.setColorFilter(androidx.core.content.ContextCompat.getColor(context, color));
        viewHolder.tvAmountSymbol.setTextColor(androidx.core.content.ContextCompat.getColor(context, color));
        viewHolder.tvAmountCurrency.setTextColor(androidx.core.content.ContextCompat.getColor(context, color));
        viewHolder.tvAmount.setTextColor(androidx.core.content.ContextCompat.getColor(context, color));

        viewHolder.tvAmountSymbol.setText(symbol);

        if (isCurrencyCode) {
            viewHolder.tvAmount.setText(FloatHelper.format(context, Math.abs(amount), true));
        } else {
            // The sign lives only in tvAmountSymbol, so the number is shown unsigned; e.g. amount
            // 0 with tips -2 shows a red minus and 2.
            viewHolder.tvAmount.setText(String.valueOf(Math.abs(tipsReceived)));
        }
    }

    /** Sets the line visibility according to the position and number of account history items.*/
    private void bindLines(int position, ViewHolder viewHolder) {

        // With three items, position 0 hides the top line, position 1 shows both lines, and
        // position 2 hides the bottom line, so the line joins consecutive rows only. INVISIBLE
        // keeps the space the line takes up.
        if (position == 0) {
            viewHolder.vLineTop.setVisibility(View.INVISIBLE);
            viewHolder.vLineBottom.setVisibility(View.VISIBLE);
        } else if (position == items.size() - 1) {
            viewHolder.vLineBottom.setVisibility(View.INVISIBLE);
            viewHolder.vLineTop.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vLineTop.setVisibility(View.VISIBLE);
            viewHolder.vLineBottom.setVisibility(View.VISIBLE);
        }

        // A single item first takes the position 0 branch, then also loses its bottom line,
        // leaving no line drawn.
        if (items.size() == 1) {
            viewHolder.vLineBottom.setVisibility(View.INVISIBLE);
        }

    }

    /** Binds the item name in account history item.*/
    private void bindAction(String text, ViewHolder viewHolder) {
        viewHolder.tvAction.setText(HtmlHelper.fromHtml(text));
    }

    /**
     * Shows the notice, hides the action text and the bottom line, keeps the top line's space with
     * INVISIBLE, and greys the circle. The amount, tips and date views are not touched here.
     */
    private void bindEmptyMonth(ViewHolder viewHolder) {
        viewHolder.tvEmptyMonth.setVisibility(View.VISIBLE);
        viewHolder.vLineBottom.setVisibility(View.GONE);
        viewHolder.tvAction.setVisibility(View.GONE);
        viewHolder.vLineTop.setVisibility(View.INVISIBLE);

        String text = ResourcesHandler.getResource("empty account month", false);
        if(text==null || text.length()==0) text = context.getString(R.string.label_empty_month);
        viewHolder.tvEmptyMonth.setText(HtmlHelper.fromHtml(text));
        viewHolder.ivCircleSeparator.setColorFilter(androidx.core.content.ContextCompat.getColor(context, R.color.grey_6));
    }

    /** Binds the date into the account history item.*/
    private void bindDate(String strDate, ViewHolder viewHolder){

        Date date = null;
        // Parses text in year-month-day hours:minutes:seconds form with a 24-hour clock. A string
        // that fails to parse only logs the stack trace and leaves date null.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            date = format.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Only month-day and hours:minutes are shown, e.g. a parsed time of 14:05:30 displays as
        // 14:05.
        SimpleDateFormat averageDateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        SimpleDateFormat smallTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

        // Without a parsed date, the date and time views keep their current text.
        if (date != null){
            String formattedDate = averageDateFormat.format(date);
            String formattedTime = smallTimeFormat.format(date);
            viewHolder.tvDate.setText(formattedDate);
            viewHolder.tvTime.setText(formattedTime);
        }
    }

}
