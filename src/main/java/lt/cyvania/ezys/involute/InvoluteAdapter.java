/*
 * Lists account history grouped by month. Each row is a card with a month title and an inner
 * non-scrolling list, backed by a new InvoluteCardAdapter built over that month's items. Rows
 * reuse recycled views through a ViewHolder stored in the view tag. When showEmpty is set, every
 * row instead shows the empty-history heading and text from ResourcesHandler. The fragment is
 * passed on to each card adapter, which uses it to open account filling.
 */
package lt.cyvania.ezys.involute;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.involute.response.Involute;
import lt.cyvania.ezys.other.NonScrollListView;
import lt.cyvania.ezys.other.helper.HtmlHelper;
import lt.cyvania.ezys.other.resources.ResourcesHandler;

public class InvoluteAdapter extends ArrayAdapter<InvoluteMonth>{

    Context context;
    private ArrayList<? extends InvoluteMonth> months;
    boolean showEmpty;
    InvoluteFragment fragment;

    public InvoluteAdapter(Context context, ArrayList<? extends InvoluteMonth> months, boolean showEmpty, InvoluteFragment fragment) {
        // The list is cast unchecked so that ArrayAdapter can hold it; the row count comes from
        // this same list, which the months field also indexes.
        super(context, R.layout.layout_involute_card, (List<InvoluteMonth>) months);
        this.months = months;
        this.context = context;
        this.showEmpty = showEmpty;
        this.fragment = fragment;
    }

    protected static class ViewHolder {
        @BindView(R.id.l_ic_tv_month) TextView tvMonth;
        @BindView(R.id.l_ic_nslv_involute) NonScrollListView nslvInvolute;
        @BindView(R.id.l_ic_tv_empty_head) TextView tvEmptyHead;
        @BindView(R.id.l_ic_tv_empty_text) TextView tvEmptyText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /** Sets the view at the appropriate position in the listview.*/
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        boolean empty = false;

        if(convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_involute_card, parent,false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // In empty mode the month title and inner list are hidden, and month data is not read at
        // all.
        if(showEmpty) {

            viewHolder.tvMonth.setVisibility(View.GONE);
            viewHolder.nslvInvolute.setVisibility(View.GONE);
            viewHolder.tvEmptyHead.setVisibility(View.VISIBLE);
            viewHolder.tvEmptyText.setVisibility(View.VISIBLE);
            viewHolder.tvEmptyHead.setText(HtmlHelper.fromHtml(ResourcesHandler.getResource("empty account history head")));
            viewHolder.tvEmptyText.setText(HtmlHelper.fromHtml(ResourcesHandler.getResource("empty account history text")));

        } else {

            // Position 0 is always labelled as the current month from a string resource; every
            // other position gets a name-and-year title.
            if (position == 0) viewHolder.tvMonth.setText(context.getResources().getString(R.string.f_i_current_month));
            else viewHolder.tvMonth.setText(getMonthTitle(position));

            ArrayList<Involute> items = new ArrayList<>();

            // A null month, or one without items, gets a single blank Involute so the inner list
            // still draws one row. The card adapter, given empty=true, shows that row as the
            // empty-month notice.
            if (months.get(position) == null || months.get(position).getItems() == null || months.get(position).getItems().size() == 0) {
                empty = true;
                items.add(new Involute());
            } else {
                items = months.get(position).getItems();
            }

            // A new inner adapter is built on every bind, so a recycled card never keeps the
            // previous month's items.
            InvoluteCardAdapter adapter = new InvoluteCardAdapter(getContext(), items, empty, fragment);
            viewHolder.nslvInvolute.setAdapter(adapter);
        }

        return convertView;
    }

    /**
     * getMonth() is used directly as an index into the f_i_months array, so it must lie within
     * that array; e.g. 2 picks the third entry. The title is that name upper-cased, then a comma,
     * a space and the year.
     */
    private String getMonthTitle(int position) {
        String[] monthNames = context.getResources().getStringArray(R.array.f_i_months);
        int monthIndex = months.get(position).getMonth();
        return monthNames[monthIndex].toUpperCase() + ", " + months.get(position).getYear().toString();
    }
}
