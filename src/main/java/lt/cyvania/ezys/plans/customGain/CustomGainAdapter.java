/*
 * Shows custom gain icons in a RecyclerView. The constructor keeps, in order, only entries that
 * have a non-empty dashboard icon, up to a cap that depends on the layout type. When exactly one
 * icon is kept and the layout type is not 3, a single-item layout shows the item at full width
 * with its description as text. Otherwise tapping an icon stores its position and shows the
 * description in a tooltip. Static helpers turn plan gains and benefits into the
 * CustomGainRemainder list that the constructor expects.
 */
package lt.cyvania.ezys.plans.customGain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.myaccount.baseremaindersview.CustomGainRemainder;
import lt.cyvania.ezys.myaccount.response.OrderedPlanCustomGain;
import lt.cyvania.ezys.myaccount.response.Remainders.Benefit;
import lt.cyvania.ezys.other.EzTooltip;
import lt.cyvania.ezys.other.PicassoTrustAll;

public class CustomGainAdapter extends RecyclerView.Adapter {

    /**
     * The filtered copy built by the constructor. It is never null afterwards, even when the input
     * list is null.
     */
    private List<CustomGainRemainder> items;
    private final String imageBaseUrl;
    /**
     * Set once from the filtered size. It decides the single-item layout and whether tooltips are
     * enabled, so those choices stay fixed for the adapter's lifetime.
     */
    private int visibleCount = 0;
    /**
     * Set from the tapped row's tag in onClick, and read by getSelectedItem.
     */
    private int selectedPosition = 0;
    /**
     * Chooses the item cap (1 allows 9, 2 allows 4, anything else 7). The value 3 also rules out
     * the single-item layout.
     */
    public int layoutType;

    /**
     * layoutType is unboxed on assignment, so a null Integer throws NullPointerException here.
     */
    public CustomGainAdapter(Integer layoutType, List<CustomGainRemainder> items, String imageBaseUrl) {
        this.layoutType = layoutType;
        this.selectedPosition = 0;
        this.imageBaseUrl = imageBaseUrl;

        // prasideda isfiltravimas iki max items
        int maxItems = getMaxItems();
        this.items = new ArrayList<>();
        // For example, with layoutType 2 and six items where only the second has no icon, the
        // first, third, fourth and fifth are kept. The sixth is never reached because the cap of 4
        // is used up.
        if (items != null && items.size() > 0) {
            //ikeliami tik turintys ikona paveiksliuka
                for(CustomGainRemainder item:items){
                    // Stops at the cap rather than looking at the remaining items.
                    if(maxItems == 0){
                        break;
                    }
                    String paveiksliukoLinkas = item.getDashboardIcon();
                    if(paveiksliukoLinkas != null && !paveiksliukoLinkas.isEmpty()){
                        this.items.add(item);
                        maxItems--;
                    }
                }
        }
        visibleCount = this.items.size();

    }

    /**
     * Wraps every plan gain without filtering. It returns null, not an empty list, for null or
     * empty input.
     */
    public static List<CustomGainRemainder> wrapPlanGains(List<OrderedPlanCustomGain> customGains) {
        if (customGains != null && customGains.size() > 0) {
            List<CustomGainRemainder> wrapped = new ArrayList<>();

            for (OrderedPlanCustomGain cg : customGains) {
                wrapped.add(new CustomGainRemainder(cg));
            }

            return wrapped;
        }

        return null;
    }

    /**
     * Keeps only benefits flagged as icons. It can return an empty list when none are flagged, but
     * returns null for null or empty input.
     */
    public static List<CustomGainRemainder> wrapIconBenefits(List<Benefit> benefits) {
        if (benefits != null && benefits.size() > 0) {
            List<CustomGainRemainder> wrapped = new ArrayList<>();

            for (Benefit benefit : benefits) {
                if (benefit.getIsIcon()) {
                    wrapped.add(new CustomGainRemainder(benefit));
                }
            }

            return wrapped;
        }

        return null;
    }

    /**
     * True only when exactly one item survived filtering and the layout type is not 3.
     */
    private boolean isSingleItemLayout() {
        return layoutType != 3 && visibleCount == 1;
    }

    /**
     * Keeps entries whose dashboard icon is not null. Unlike the constructor, it lets an empty
     * icon string through. It returns null for null or empty input.
     */
    public static List<CustomGainRemainder> filterWithText(List<CustomGainRemainder> customGains) {
        if (customGains != null && customGains.size() > 0) {
            List<CustomGainRemainder> filtered = new ArrayList<>();

            for (CustomGainRemainder cg : customGains) {
                if (cg.getDashboardIcon() != null) {
                    filtered.add(cg);
                }
            }

            return filtered;
        }

        return null;
    }

    private boolean isTooltipEnabled() {
        // Tooltips need at least one item and are turned off in the single-item layout, where the
        // description is already shown as text.
        return visibleCount > 0 && !isSingleItemLayout();
    }

    // Maximum number of items shown for the layout type
    private int getMaxItems() {
        switch (layoutType) {
            case 1:
                return 9;
            case 2:
                return 4;
            default:
                return 7;
        }
    }

    public CustomGainRemainder getSelectedItem() {
        // Throws IndexOutOfBoundsException when the list is empty. The only caller is onClick,
        // which runs only when at least one item is shown.
        return items.get(selectedPosition);
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_gain, parent, false);

        // In the single-item layout the row is stretched to the parent's full width, and its
        // height wraps its content.
        if (isSingleItemLayout()) {
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        return new ViewHolder(view);
    }

    public void bindItemHolder(ViewHolder holder, int position) {
        final CustomGainRemainder item = items.get(position);
        holder.bind(item, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final Context context;
        @BindView(R.id.ll_custom_gain_root) LinearLayout llRoot;
        @BindView(R.id.iv_cg_image) ImageView iwCgImage;
        @BindView(R.id.tv_cg_text) TextView tvCgText;

        /**
         * The listener is attached only at creation time. Because visibleCount never changes after
         * construction, every holder makes the same choice.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            context = itemView.getContext();

            if (isTooltipEnabled()) {
                llRoot.setOnClickListener(this);
            }
        }

        void bind(CustomGainRemainder item, int position) {
            // The position is stored as the tag so that onClick can recover which item was tapped.
            llRoot.setTag(position);
            // A recycled holder may still have a load running for its previous item. Cancelling it
            // stops an old icon from appearing in the reused view.
            PicassoTrustAll.getInstance(context).cancelRequest(iwCgImage);
            // The icon path is appended directly to imageBaseUrl, so the base has to end where the
            // path can follow it.
            PicassoTrustAll.getInstance(context).load(imageBaseUrl + item.getDashboardIcon()).fit().into(iwCgImage);
            iwCgImage.setVisibility(View.VISIBLE);

            if(isSingleItemLayout()){
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)iwCgImage.getLayoutParams();
                // Drops the icon's start margin and puts a space_10 gap on its right before the
                // visible description text. The top and bottom margins are kept.
                lp.setMargins(0, lp.topMargin, context.getResources().getDimensionPixelSize(R.dimen.space_10), lp.bottomMargin);
                iwCgImage.setLayoutParams(lp);

                tvCgText.setText(item.getDescription());
                tvCgText.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            if (isTooltipEnabled()) {
                // The tag was set in bind, and its cast back to int relies on that.
                selectedPosition = (int) v.getTag();
                CustomGainRemainder item = getSelectedItem();

                if (item != null) {
                    String description = item.getDescription();

                    // Empty or null descriptions show no tooltip, although the position is still
                    // recorded.
                    if (description != null && !description.isEmpty()) {
                        EzTooltip.show(context, v, description);
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItemHolder((ViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

}
