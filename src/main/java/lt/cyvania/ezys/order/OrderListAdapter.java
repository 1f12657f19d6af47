/*
 * Displays a list of plans in a RecyclerView, one item_order row each, showing name, formatted
 * price, up to five gain blocks and an optional description. onCreateViewHolder inflates the row
 * and stores the parent's context, which formatPrice later needs; onBindViewHolder hands the plan
 * at that position to ViewHolder.bind, which may swap in a cheaper plan before filling the views.
 * bindGains hides every gain block, lets each per-gain binder decide whether its block shows, sets
 * the separator commas from those results and then binds the description. Each bind resets every
 * visibility it touches because rows are recycled.
 */
package lt.cyvania.ezys.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.other.helper.FloatHelper;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.other.validators.intvalidator.IntValidatorImpl;
import lt.cyvania.ezys.other.validators.textvalidator.plaintextvalidator.TextValidatorImpl;
import lt.cyvania.ezys.plans.planstab.response.PlansTabPlan;
import lt.cyvania.ezys.plans.planstab.response.PlansTabPlanGain;

/**
 * Extends the raw RecyclerView.Adapter, so the framework callbacks take the base holder type and
 * onBindViewHolder casts it.
 */
public class OrderListAdapter extends RecyclerView.Adapter {

    /**
     * One instance shared by the call and SMS binders; its isValid result decides whether their
     * limit is shown.
     */
    private IntValidatorImpl intValidator = new IntValidatorImpl();

    /**
     * Set from the parent in createItemViewHolder; null until the first holder is created, and
     * formatPrice passes it to FloatHelper.
     */
    private Context context;
    /**
     * When true, type-3 plans with cheaper-plan info show that info even if no plan in the list
     * has type 1, 2 or 6.
     */
    private boolean preferCheaperPlan;
    private View.OnClickListener clickListener;
    /**
     * Must not be null: getItemCount and hasTypedPlans use it without a check.
     */
    private ArrayList<PlansTabPlan> plans;

    OrderListAdapter(ArrayList<PlansTabPlan> plans, boolean preferCheaperPlan) {
        this.plans = plans;
        this.preferCheaperPlan = preferCheaperPlan;
    }

    /**
     * Prefers the discounted price whenever it is non-null, so a plan priced 10 with discount 7
     * shows 7; returns null if both are null.
     */
    private Float getPlanPrice(PlansTabPlan plan) {
        Float price;
        if (plan.getPriceDiscount() != null) {
            price = plan.getPriceDiscount();
        } else {
            price = plan.getPrice();
        }

        return price;
    }

    private void bindGains(PlansTabPlan plan, ViewHolder holder) {

        // All five blocks start hidden; each binder below then sets its own container again from
        // the plan.
        holder.llDataGainContainer.setVisibility(View.GONE);
        holder.llCallGainContainer.setVisibility(View.GONE);
        holder.llSmsGainContainer.setVisibility(View.GONE);
        holder.llDataGainEuContainer.setVisibility(View.GONE);
        holder.llDataGainRowContainer.setVisibility(View.GONE);

        // The data binder's result is not kept because the data block comes first, so no comma
        // depends on it.
        bindDataGain(plan, holder);
        boolean hasCallVisible = bindCallGain(plan, holder);
        boolean hasSmsVisible = bindSmsGain(plan, holder);
        boolean hasDataEuVisible = bindDataGainEu(plan, holder);
        boolean hasDataRowVisible = bindDataGainRow(plan, holder);

        // Labels come from ResourcesHandler keys and are reapplied on every bind; the call and SMS
        // blocks have no label view.
        holder.tvDataGainLabel.setText(ResourcesHandler.getResource("order cart data lt label"));
        holder.tvDataGainEuLabel.setText(ResourcesHandler.getResource("order cart data eu label"));
        holder.tvDataGainRowLabel.setText(ResourcesHandler.getResource("order cart data row label"));

        // All commas start hidden. Example: with only call and EU data shown, the data, call and
        // SMS commas become visible because a later EU block exists, and the EU comma stays hidden
        // because no DataGainRow block shows.
        holder.tvDataGainComma.setVisibility(View.GONE);
        holder.tvCallGainComma.setVisibility(View.GONE);
        holder.tvSmsGainComma.setVisibility(View.GONE);
        holder.tvDataGainEuComma.setVisibility(View.GONE);

        // A comma follows a gain only when some later gain is shown
        if (hasCallVisible || hasSmsVisible || hasDataEuVisible || hasDataRowVisible) {
            holder.tvDataGainComma.setVisibility(View.VISIBLE);
        }

        if (hasSmsVisible || hasDataEuVisible || hasDataRowVisible) {
            holder.tvCallGainComma.setVisibility(View.VISIBLE);
        }

        if (hasDataEuVisible || hasDataRowVisible) {
            holder.tvSmsGainComma.setVisibility(View.VISIBLE);
        }

        if (hasDataRowVisible) {
            holder.tvDataGainEuComma.setVisibility(View.VISIBLE);
        }

        bindDescription(plan, holder);
    }

    /**
     * True if any plan in the whole list has type code 1, 6 or 2; false for an empty list. It
     * rescans the list on every row bind, so cost grows with list size.
     */
    private boolean hasTypedPlans() {
        for (PlansTabPlan plan: plans) {
            if (plan.getTypeNew() == 1 || plan.getTypeNew() == 6 || plan.getTypeNew() == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins the formatted price and the plan's unit text with one space, relying on context set by
     * createItemViewHolder.
     */
    private String formatPrice(PlansTabPlan plan) {
        return FloatHelper.format(context, getPlanPrice(plan), true) + " " + plan.getPriceUnits();
    }

    /**
     * Returns true only when the block ends up visible. A discounted gain, when present, replaces
     * the plain one for display; any non-null limit counts, unlike the call and SMS binders, which
     * pass it through intValidator.
     */
    private boolean bindDataGain(PlansTabPlan plan, ViewHolder holder) {

        PlansTabPlanGain dataGain = plan.getDataGain();
        boolean hasValue = false;

        if (dataGain != null) {

            hasValue = true;
            if (plan.getDataGain().getDiscountGain() != null) {
                dataGain = plan.getDataGain().getDiscountGain();
            }

            // Unlimited wins over any limit: the icon shows and the number text is hidden, but the
            // unit text is still set.
            if (dataGain.isUnlimited()) {
                holder.tvDataGainLimited.setVisibility(View.GONE);
                holder.ivDataGainUnlimited.setVisibility(View.VISIBLE);
                holder.tvDataGainUnit.setText(dataGain.getUnit());
            } else if (dataGain.getLimit() != null) {
                holder.ivDataGainUnlimited.setVisibility(View.GONE);
                // Decimal points become commas, so a limit of "1.5" displays as "1,5".
                holder.tvDataGainLimited.setText(dataGain.getLimit().replace(".", ","));
                holder.tvDataGainUnit.setText(dataGain.getUnit());
                holder.tvDataGainLimited.setVisibility(View.VISIBLE);
            } else {
                // Neither unlimited nor limited: the gain counts as absent and its container is
                // hidden.
                hasValue = false;
            }

            // Only the data and call binders force the unit text visible; the other three leave
            // its visibility as the layout set it.
            if (hasValue) {
                holder.tvDataGainUnit.setVisibility(View.VISIBLE);
                holder.llDataGainContainer.setVisibility(View.VISIBLE);
            } else {
                holder.llDataGainContainer.setVisibility(View.GONE);
            }
        } else {
            holder.llDataGainContainer.setVisibility(View.GONE);
        }

        return hasValue;
    }

    /**
     * Same flow as bindDataGain, but a limited value shows only when intValidator accepts the
     * limit; a rejected limit hides the block.
     */
    private boolean bindCallGain(PlansTabPlan plan, ViewHolder holder) {
        PlansTabPlanGain callGain = plan.getCallGain();
        boolean hasValue = false;

        if (callGain != null) {

            hasValue = true;
            if (plan.getCallGain().getDiscountGain() != null) {
                callGain = plan.getCallGain().getDiscountGain();
            }

            if (callGain.isUnlimited()) {
                holder.tvCallGainLimited.setVisibility(View.GONE);
                holder.ivCallGainUnlimited.setVisibility(View.VISIBLE);
                holder.tvCallGainUnit.setText(callGain.getUnit());
            } else if (intValidator.isValid(callGain.getLimit())) {
                holder.ivCallGainUnlimited.setVisibility(View.GONE);
                holder.tvCallGainLimited.setText(callGain.getLimit().replace(".", ","));
                holder.tvCallGainUnit.setText(callGain.getUnit());
                holder.tvCallGainLimited.setVisibility(View.VISIBLE);
            } else {
                hasValue = false;
            }

            if (hasValue) {
                holder.tvCallGainUnit.setVisibility(View.VISIBLE);
                holder.llCallGainContainer.setVisibility(View.VISIBLE);
            } else {
                holder.llCallGainContainer.setVisibility(View.GONE);
            }
        } else {
            holder.llCallGainContainer.setVisibility(View.GONE);
        }

        return hasValue;
    }

    /**
     * Mirrors bindCallGain for SMS gains, including the intValidator check, but never changes the
     * unit text's visibility.
     */
    private boolean bindSmsGain(PlansTabPlan plan, ViewHolder holder) {
        PlansTabPlanGain smsGain = plan.getSmsGain();
        boolean hasValue = false;

        if (smsGain != null) {

            hasValue = true;
            if (plan.getSmsGain().getDiscountGain() != null) {
                smsGain = plan.getSmsGain().getDiscountGain();
            }

            if (smsGain.isUnlimited()) {
                holder.tvSmsGainLimited.setVisibility(View.GONE);
                holder.ivSmsGainUnlimited.setVisibility(View.VISIBLE);
                holder.tvSmsGainUnit.setText(smsGain.getUnit());
            } else if (intValidator.isValid(smsGain.getLimit())) {
                holder.ivSmsGainUnlimited.setVisibility(View.GONE);
                holder.tvSmsGainLimited.setText(smsGain.getLimit().replace(".", ","));
                holder.tvSmsGainUnit.setText(smsGain.getUnit());
                holder.tvSmsGainLimited.setVisibility(View.VISIBLE);
            } else {
                hasValue = false;
            }

            if (hasValue) {
                holder.llSmsGainContainer.setVisibility(View.VISIBLE);
            } else {
                holder.llSmsGainContainer.setVisibility(View.GONE);
            }
        } else {
            holder.llSmsGainContainer.setVisibility(View.GONE);
        }

        return hasValue;
    }

    /**
     * Same shape as bindDataGain for the EU data gain: any non-null limit is shown, with dots
     * turned into commas.
     */
    private boolean bindDataGainEu(PlansTabPlan plan, ViewHolder holder) {
        PlansTabPlanGain dataGainEu = plan.getDataGainEu();
        boolean hasValue = false;

        if (dataGainEu != null) {

            hasValue = true;
            if (plan.getDataGainEu().getDiscountGain() != null) {
                dataGainEu = plan.getDataGainEu().getDiscountGain();
            }

            if (dataGainEu.isUnlimited()) {
                holder.tvDataGainEuLimited.setVisibility(View.GONE);
                holder.ivDataGainEuUnlimited.setVisibility(View.VISIBLE);
                holder.tvDataGainEuUnit.setText(dataGainEu.getUnit());
            } else if (dataGainEu.getLimit() != null) {
                holder.ivDataGainEuUnlimited.setVisibility(View.GONE);
                holder.tvDataGainEuLimited.setText(dataGainEu.getLimit().replace(".", ","));
                holder.tvDataGainEuUnit.setText(dataGainEu.getUnit());
                holder.tvDataGainEuLimited.setVisibility(View.VISIBLE);
            } else {
                hasValue = false;
            }

            if (hasValue) {
                holder.llDataGainEuContainer.setVisibility(View.VISIBLE);
            } else {
                holder.llDataGainEuContainer.setVisibility(View.GONE);
            }
        } else {
            holder.llDataGainEuContainer.setVisibility(View.GONE);
        }

        return hasValue;
    }

    /**
     * Same shape as bindDataGain for the DataGainRow gain; its result alone decides whether the EU
     * comma shows.
     */
    private boolean bindDataGainRow(PlansTabPlan plan, ViewHolder holder) {
        PlansTabPlanGain dataGainRow = plan.getDataGainRow();
        boolean hasValue = false;

        if (dataGainRow != null) {

            hasValue = true;
            if (plan.getDataGainRow().getDiscountGain() != null) {
                dataGainRow = plan.getDataGainRow().getDiscountGain();
            }

            if (dataGainRow.isUnlimited()) {
                holder.tvDataGainRowLimited.setVisibility(View.GONE);
                holder.ivDataGainRowUnlimited.setVisibility(View.VISIBLE);
                holder.tvDataGainRowUnit.setText(dataGainRow.getUnit());
            } else if (dataGainRow.getLimit() != null) {
                holder.ivDataGainRowUnlimited.setVisibility(View.GONE);
                holder.tvDataGainRowLimited.setText(dataGainRow.getLimit().replace(".", ","));
                holder.tvDataGainRowUnit.setText(dataGainRow.getUnit());
                holder.tvDataGainRowLimited.setVisibility(View.VISIBLE);
            } else {
                hasValue = false;
            }

            if (hasValue) {
                holder.llDataGainRowContainer.setVisibility(View.VISIBLE);
            } else {
                holder.llDataGainRowContainer.setVisibility(View.GONE);
            }
        } else {
            holder.llDataGainRowContainer.setVisibility(View.GONE);
        }

        return hasValue;
    }

    /**
     * Picks the description by type code: 1 and 6 never show one, 2 uses the call gain's, 3 the
     * data gain's, 4 the DataGainRow gain's, and any other code the plan's own. If the chosen text
     * fails TextValidatorImpl, control falls through and hides the view.
     */
    private void bindDescription(PlansTabPlan plan, ViewHolder holder) {
        TextValidatorImpl textValidator = new TextValidatorImpl();

        if ((plan.getTypeNew() != 1 && plan.getTypeNew() != 6)) {

            if (plan.getTypeNew() == 2) {

                // Precondition: a type-2 plan has a call gain, since getCallGain() is dereferenced
                // without a null check; types 3 and 4 likewise need their data and DataGainRow
                // gains.
                if (textValidator.isValid(plan.getCallGain().getDescription())) {
                    holder.tvDescription.setText(plan.getCallGain().getDescription());
                    holder.tvDescription.setVisibility(View.VISIBLE);

                    return;
                }

            } else if (plan.getTypeNew() == 3) {

                if (textValidator.isValid(plan.getDataGain().getDescription())) {
                    holder.tvDescription.setText(plan.getDataGain().getDescription());
                    holder.tvDescription.setVisibility(View.VISIBLE);

                    return;
                }

            } else if (plan.getTypeNew() == 4) {

                if (textValidator.isValid(plan.getDataGainRow().getDescription())) {
                    holder.tvDescription.setText(plan.getDataGainRow().getDescription());
                    holder.tvDescription.setVisibility(View.VISIBLE);

                    return;
                }

            } else {

                if (textValidator.isValid(plan.getDescription())) {
                    holder.tvDescription.setText(plan.getDescription());
                    holder.tvDescription.setVisibility(View.VISIBLE);

                    return;
                }

            }
        }

        // Reached for types 1 and 6 and whenever the chosen text is rejected, so a recycled row
        // never keeps an old description.
        holder.tvDescription.setVisibility(View.GONE);
    }

    /**
     * Inflates item_order without attaching it, leaving that to the RecyclerView, and records the
     * parent's context for later price formatting.
     */
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false);
        context = parent.getContext();
        return new ViewHolder(view);
    }

    /**
     * Affects only holders created afterwards, because each ViewHolder copies the listener onto
     * its cancel button in its constructor.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Only swaps the list reference; rows redraw after a notify call on the adapter.
     */
    public void setPlans(ArrayList<PlansTabPlan> plans) {
        this.plans = plans;
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        holder.bind(plans.get(position));
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createItemViewHolder(parent, viewType);
    }

    /**
     * The cast holds because onCreateViewHolder always returns this adapter's ViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        this.bindViewHolder((ViewHolder) viewHolder, position);
    }

    /**
     * An inner class so it can read clickListener and preferCheaperPlan and call the adapter's
     * binders; its view fields are package-private so the binding class can assign them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.llDataGainContainer)
        LinearLayout llDataGainContainer;
        @BindView(R.id.ivDataGainUnlimited)
        ImageView ivDataGainUnlimited;
        @BindView(R.id.tvDataGainLimited)
        TextView tvDataGainLimited;
        @BindView(R.id.tvDataGainUnit)
        TextView tvDataGainUnit;
        @BindView(R.id.tvDataGainLabel)
        TextView tvDataGainLabel;

        @BindView(R.id.llCallGainContainer)
        LinearLayout llCallGainContainer;
        @BindView(R.id.ivCallGainUnlimited)
        ImageView ivCallGainUnlimited;
        @BindView(R.id.tvCallGainLimited)
        TextView tvCallGainLimited;
        @BindView(R.id.tvCallGainUnit)
        TextView tvCallGainUnit;

        @BindView(R.id.llSmsGainContainer)
        LinearLayout llSmsGainContainer;
        @BindView(R.id.ivSmsGainUnlimited)
        ImageView ivSmsGainUnlimited;
        @BindView(R.id.tvSmsGainLimited)
        TextView tvSmsGainLimited;
        @BindView(R.id.tvSmsGainUnit)
        TextView tvSmsGainUnit;

        @BindView(R.id.llDataGainEuContainer)
        LinearLayout llDataGainEuContainer;
        @BindView(R.id.ivDataGainEuUnlimited)
        ImageView ivDataGainEuUnlimited;
        @BindView(R.id.tvDataGainEuLimited)
        TextView tvDataGainEuLimited;
        @BindView(R.id.tvDataGainEuUnit)
        TextView tvDataGainEuUnit;
        @BindView(R.id.tvDataGainEuLabel)
        TextView tvDataGainEuLabel;

        @BindView(R.id.llDataGainRowContainer)
        LinearLayout llDataGainRowContainer;
        @BindView(R.id.ivDataGainRowUnlimited)
        ImageView ivDataGainRowUnlimited;
        @BindView(R.id.tvDataGainRowLimited)
        TextView tvDataGainRowLimited;
        @BindView(R.id.tvDataGainRowUnit)
        TextView tvDataGainRowUnit;
        @BindView(R.id.tvDataGainRowLabel)
        TextView tvDataGainRowLabel;

        @BindView(R.id.tvDataGainComma)
        TextView tvDataGainComma;
        @BindView(R.id.tvCallGainComma)
        TextView tvCallGainComma;
        @BindView(R.id.tvSmsGainComma)
        TextView tvSmsGainComma;
        @BindView(R.id.tvDataGainEuComma)
        TextView tvDataGainEuComma;

        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvPrice)
        TextView tvPrice;
        @BindView(R.id.ibCancel)
        ImageButton buttonCancel;
        @BindView(R.id.tvDescription)
        TextView tvDescription;

        /**
         * ButterKnife.bind fills the annotated fields first, since the button setup below needs
         * buttonCancel to be non-null.
         */
        ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            buttonCancel.setOnClickListener(clickListener);
            // Tagging the button with its holder lets the shared listener work out which row was
            // tapped from the clicked view.
            buttonCancel.setTag(this);
        }

        /**
         * Name, price and gains all come from targetPlan, so a swapped-in cheaper plan replaces
         * every shown value, and the description follows the cheaper plan's own type code.
         */
        void bind(PlansTabPlan plan) {

            PlansTabPlan targetPlan = plan;

            // Example: preferCheaperPlan is false but another plan in the list has type 2, so a
            // type-3 plan with cheaper-plan info still shows that info. A type-3 plan without it,
            // or a plan of any other type, shows itself.
            if (preferCheaperPlan || hasTypedPlans()) {
                if (plan.getCheaperPlanInfo() != null && plan.getTypeNew() == 3){
                    targetPlan = plan.getCheaperPlanInfo();
                }
            }

            tvName.setText(targetPlan.getName());
            tvPrice.setText(formatPrice(targetPlan));

            bindGains(targetPlan, this);
        }
    }

}
