/*
 * Feeds a list of phone numbers into a RecyclerView as single-choice rows and tracks which row is
 * chosen. Each row shows the number in a formatted label with a checkbox icon. The row at
 * selectedPosition gets a highlighted background and a checked icon. Tapping a row's root stores
 * its position, read back from the view tag, as the new selection and redraws every row, and
 * getSelectedNumber returns the number at that position.
 */
package lt.cyvania.ezys.authentication.numberselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.other.helper.LoggingHelper;

class NumbersSelectAdapter extends RecyclerView.Adapter<NumbersSelectAdapter.ViewHolder> {

    private final List<String> numbers;
    /**
     * Starts at 0, so the first number counts as chosen before any tap.
     */
    private int selectedPosition = 0;

    public NumbersSelectAdapter(List<String> numbers) {
        this.numbers = numbers;
        LoggingHelper.AddCLDebugInfo("NumbersSelectAdapter", "NumbersSelectAdapter");
    }

    public String getSelectedNumber() {
        return numbers.get(selectedPosition);
    }

    public NumbersSelectAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_numbers_select, parent, false);
        return new NumbersSelectAdapter.ViewHolder(view);
    }

    public void bindNumber(NumbersSelectAdapter.ViewHolder holder, int position) {
        holder.bind(numbers.get(position), position);
    }

    @Override
    public NumbersSelectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        this.bindNumber(holder, position);
    }

    @Override
    public int getItemCount() {
        return numbers.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.r_number_select_ll_root)
        LinearLayout llRoot;

        @BindView(R.id.r_number_select_rl_root)
        RelativeLayout rlRoot;

        @BindView(R.id.r_number_select_iv_check)
        ImageView ivCheck;

        @BindView(R.id.r_number_select_number)
        TextView tvNumber;

        private final Context context;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            context = itemView.getContext();

            llRoot.setOnClickListener(this);
        }

        void bind(String number, int position) {
            // The position is stored as a tag so onClick can tell which row was tapped; it is
            // rewritten on every bind because holders are reused across positions.
            llRoot.setTag(position);

            // The label string resource is used as a format pattern and filled with the number.
            tvNumber.setText(String.format(context.getString(R.string.label_number_with_default_code), number));

            // setBackground can replace the view's padding with the drawable's own, so the current
            // padding is saved here and restored after the background changes.
            int paddingStart = rlRoot.getPaddingLeft();
            int paddingTop = rlRoot.getPaddingTop();
            int paddingEnd = rlRoot.getPaddingRight();
            int paddingBottom = rlRoot.getPaddingBottom();

            if (position == selectedPosition) {
                rlRoot.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_selected_number));
                ivCheck.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_checkbox_selected));
            } else {
                rlRoot.setBackground(null);
                ivCheck.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_checkbox_unselected));
            }

            rlRoot.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
        }

        @Override
        public void onClick(View v) {
            selectedPosition = (int) v.getTag();
            // Rebinds all rows so the old selection loses its highlight and the new one gains it;
            // for example, tapping row 2 while row 0 is selected redraws both.
            notifyDataSetChanged();
        }
    }
}
