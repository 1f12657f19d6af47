/*
 * Feeds promotion cards to a list. getView inflates a card or reuses one, and caches its views in
 * a ViewHolder stored as the view's tag. It then fills in the upper-cased name and a reformatted
 * end date. The logo is loaded with Glide from the application's base URL plus the image path. The
 * default drawable serves as placeholder, as error image and as the logo when there is no image
 * path.
 */
package lt.cyvania.ezys.plans.promotionstab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.base.BaseApplication;
import lt.cyvania.ezys.other.PicassoTrustAll;

public class PromotionsAdapter extends ArrayAdapter<Promotion> {

    Context context;
    private ArrayList<? extends Promotion> promotions;

    public PromotionsAdapter(Context context, ArrayList<? extends Promotion> promotions) {
        super(context, R.layout.layout_promotion_card, (List<Promotion>) promotions);

        this.promotions = promotions;
        this.context = context;

    }

    /**
     * Loads the same drawable resource each time, passing the context theme on Lollipop and later,
     * where that overload exists.
     */
    private Drawable getDefaultImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getResources().getDrawable(2131231048, getContext().getTheme());
        } else {
            return context.getResources().getDrawable(2131231048);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup altView) {
        // ViewHolder patern - don't call findViewById all the time, instead call it first time
        ViewHolder holder;

        // check for reusable view
        if (convertView == null) {
            // inflate view
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_promotion_card, altView, false);
            //create viewHolder and put all view elements into it
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(promotions.get(position).getName().toUpperCase());

        if (promotions.get(position).getEndDate() != null) {
            // Drops everything from the last space onward and turns dashes into dots, e.g. "1-2-3
            // 4" becomes "1.2.3". An end date with no space makes lastIndexOf return -1, and
            // substring then throws.
            String date = promotions.get(position).getEndDate().substring(0, promotions.get(position).getEndDate().lastIndexOf(" ")).replace("-", ".");
            holder.date.setText(context.getString(R.string.label_end_date, date));
        } else {
            holder.date.setText("");
        }

        // The card may be recycled from another row, so the old image is cleared and any pending
        // Picasso request on this ImageView is cancelled before the new load.
        holder.logo.setImageDrawable(null);

        PicassoTrustAll.getInstance(context).cancelRequest(holder.logo);

        // A null or empty image path uses the default drawable directly, with no request.
        if ((promotions.get(position).getImage() != null) && !promotions.get(position).getImage().equals("")) {
            Glide.with(getContext())
                    .load(((BaseApplication) context.getApplicationContext()).getBaseUrl() + promotions.get(position).getImage())
                    .error(getDefaultImage())
                    .placeholder(getDefaultImage())
                    .into(holder.logo);
        } else {
            holder.logo.setImageDrawable(getDefaultImage());
        }

        return convertView;
    }

    protected static class ViewHolder {
        @BindView(R.id.promotionNameTextView)
        TextView name;
        @BindView(R.id.promotionDateTextView)
        TextView date;
        @BindView(R.id.promotionLogoImageView)
        ImageView logo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
