/*
 * Fills a list with one card per partner, showing the upper-cased partner name and the company
 * logo. getView reuses recycled rows through a ViewHolder kept in the view tag and shows the
 * default icon at once. It then asks Picasso to load the logo from the application's base URL plus
 * the logo path into an off-screen ImageView. On success the loaded drawable is copied into the
 * row; on failure the default icon is set again. Each row keeps its latest off-screen target in
 * mPending, so a new bind can cancel the earlier load before it overwrites the reused row.
 */
package lt.cyvania.ezys.visa;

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

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.base.BaseApplication;

import lt.cyvania.ezys.visa.model.Partner;

public class VisaBenefitsAdapter extends ArrayAdapter<Partner> {
    private ArrayList<? extends Partner> mVisaOffers;
    Context mContext;
    protected static class ViewHolder {
        @BindView(R.id.l_vbc_tv_name)
        TextView mName;
        @BindView(R.id.l_vbc_iv_logo)
        ImageView mLogo;
        /**
         * Not bound to a layout view; holds the off-screen ImageView of the row's last logo
         * request, or null before the row's first bind.
         */
        ImageView mPending;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
    public VisaBenefitsAdapter(Context context, ArrayList<? extends Partner> offers) {
        // ArrayAdapter gets the list for counting, while getView reads items through mVisaOffers,
        // which refers to the same list.
        super(context, R.layout.layout_visa_benefits_card, (List<Partner>) offers);
        mVisaOffers = offers;
        mContext = context;

    }
    private Drawable getDefaultImage() {
        Drawable retObj;

        // The theme-aware getDrawable exists from API 21; older devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            retObj = mContext.getResources().getDrawable(R.drawable.ic_visa, getContext().getTheme());
        }else {
            retObj = mContext.getResources().getDrawable(R.drawable.ic_visa);
        }

        return retObj;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result;
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_visa_benefits_card, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mName.setText(mVisaOffers.get(position).getName().toUpperCase());
        holder.mLogo.setImageDrawable(getDefaultImage());
        ImageView ivTemp = new ImageView(mContext);
        // Stops a pending load that still targets this recycled row.
        if (holder.mPending != null) {
            Picasso.with(mContext).cancelRequest(holder.mPending);
        }
        holder.mPending = ivTemp;
        // A null or empty logo path skips the network request and keeps the default icon.
        if (mVisaOffers.get(position).getCompany().getLogo() != null
                && !mVisaOffers.get(position).getCompany().getLogo().equals("")) {
            // Loaded into a temporary view so the default image stays until the logo arrives
            Picasso.with(mContext).
                    load(((BaseApplication)mContext.getApplicationContext()).getBaseUrl() + mVisaOffers.get(position).getCompany().getLogo()).
                    into(ivTemp, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.mLogo.setImageDrawable(ivTemp.getDrawable());
                        }

                        @Override
                        public void onError() {
                            holder.mLogo.setImageDrawable(getDefaultImage());
                        }
                    });
        } else {
            holder.mLogo.setImageDrawable(getDefaultImage());
        }

        result = convertView;

        return result;
    }
}
