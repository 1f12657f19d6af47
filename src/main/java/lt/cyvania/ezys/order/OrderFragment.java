/*
 * Shows an order summary for one of several purchase sources (a promotion, a basket of plans, or a
 * promo or special offer), chosen by an int type stored in the fragment arguments. The static
 * factories write the type and its payload into a Bundle. onCreate reads back only the payload
 * that matches the type, and onCreateView builds an OrderPresenter from it and starts
 * loadRemainder. The presenter answers through the OrderView callbacks, which switch the main and
 * tips price options between selectable, preselected and insufficient; the order button then sends
 * the chosen option to the presenter method for the type. Navigation goes through the
 * AccountFragment in R.id.container and, unless cameFromMyAccount, the PlansFragment in
 * R.id.accountContainer, while presenter subscriptions follow onResume and onPause.
 */
package lt.cyvania.ezys.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import lt.cyvania.ezys.Constants;
import lt.cyvania.ezys.R;
import lt.cyvania.ezys.account.AccountFragment;
import lt.cyvania.ezys.activatespotify.ActivateSpotifyFragment;
import lt.cyvania.ezys.activity.BaseMainActivity;
import lt.cyvania.ezys.base.PlansHostFragment;
import lt.cyvania.ezys.fillaccount.FillAccountFragment;
import lt.cyvania.ezys.other.helper.FloatHelper;
import lt.cyvania.ezys.other.helper.HtmlHelper;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.plans.PlansFragment;
import lt.cyvania.ezys.plans.model.PlansTabData;
import lt.cyvania.ezys.plans.planstab.response.PlansTabPlan;
import lt.cyvania.ezys.plans.promotionstab.promotiondetails.PromotionDetails;
import lt.cyvania.ezys.plans.specialtab.response.OfferData;

import rx.android.schedulers.AndroidSchedulers;

/**
 * A Parcelable supertype makes this class implement describeContents and writeToParcel. There is
 * no CREATOR field, and the lint annotation silences the check that would flag it.
 */
@SuppressLint("ParcelCreator")
public class OrderFragment extends PlansHostFragment implements OrderDialogFragmentListener, OrderView {

    /**
     * Bundle keys. ARG_TYPE decides which of ARG_PROMOTION, ARG_PLANS_TAB_DATA with
     * ARG_IS_VOICE_PLAN_ORDERED, or ARG_OFFER onCreate reads; ARG_CAME_FROM_MY_ACCOUNT is read for
     * every type.
     */
    public static final String ARG_TYPE = "arg_type";
    public static final String ARG_PROMOTION = "arg_promotion";
    public static final String ARG_OFFER = "arg_offer";
    public static final String ARG_PLANS_TAB_DATA = "arg_plans_tab_data";
    public static final String ARG_IS_VOICE_PLAN_ORDERED = "ARG_IS_VOICE_PLAN_ORDERED";
    public static final String ARG_CAME_FROM_MY_ACCOUNT = "ARG_CAME_FROM_MY_ACCOUNT";


    /**
     * Order type codes. newPromotionInstance and newPlansInstance take theirs from the caller, and
     * newOfferInstance works out one of the two offer codes. NONE stays when ARG_TYPE is absent;
     * then no presenter is built and the type-based branches throughout the class skip their work.
     */
    public static final class TYPE {
        public static final int NONE = -1;
        public static final int PROMOTION = 0;
        public static final int PLANS_TAB = 1;
        public static final int PROMO_OFFER_TAB = 2;
        public static final int SPECIAL_OFFER_TAB = 3;
        public static final int PLANS_ONLY = 4;
    }

    /**
     * Assigned only in onCreateView and stays null when orderType matches no branch, which is why
     * the lifecycle methods check it before use.
     */
    OrderPresenter presenter;
    private PromotionDetails promotionDetails;
    private int orderType = TYPE.NONE;
    private OfferData offerData;
    /**
     * Which price option is chosen: false for the main price, true for tips. Only
     * selectPriceOption writes it, and every presenter order call in onOrderClicked receives it.
     */
    private boolean tipsSelected;
    /**
     * The plans basket. removePlanListener removes entries from its list in place, and
     * onDestroyView hands the same object back to PlansFragment, so removals made here show up
     * there.
     */
    private PlansTabData plansTabData;
    /**
     * Picks the navigation route: true opens screens with openChildFragment, false goes through
     * the PlansFragment in R.id.accountContainer. It also forces the action bar on.
     */
    private boolean cameFromMyAccount;
    private OrderListAdapter adapter;
    /**
     * When true, hasVoiceOrSpotifyPlan returns true whatever plans remain in the basket.
     */
    private boolean voicePlanOrdered;


    /**
     * Removes one plan from the basket. The cast expects each adapter row to carry its
     * RecyclerView.ViewHolder as the clicked view's tag. After the removal it refreshes the
     * adapter, passes the shortened list to the presenter and reloads the remainder, so the
     * balance callbacks run again for the new total. resetOrderViews then clears the messages and
     * disabled options from the previous check.
     */
    private View.OnClickListener removePlanListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();
            plansTabData.getPlansForOrder().remove(position);
            adapter.setPlans(plansTabData.getPlansForOrder());
            adapter.notifyDataSetChanged();
            // The flag is true if a voice plan was already ordered or any remaining plan has type
            // code 1, 2 or 6.
            presenter.applyPlans(plansTabData.getPlansForOrder(), hasVoiceOrSpotifyPlan(plansTabData.getPlansForOrder()));
            presenter.loadRemainder();
            // Example: a basket of one plan becomes empty here, so the screen goes back.
            // resetOrderViews below still runs on the views.
            if (plansTabData.getPlansForOrder().size() == 0) {
                hideProgress();
                logEvent("onClick - onBackPressed");
                ((BaseMainActivity) getActivity()).onBackPressed();
            }
            resetOrderViews();
        }
    };

    /**
     * ButterKnife fills these views in onCreateView before the presenter exists, so every
     * OrderView callback the presenter makes finds them bound.
     */
    @BindView(R.id.order_price_relative_layout)
    RelativeLayout orderPriceRelativeLayout;
    @BindView(R.id.order_spotify_price_linear_layout)
    LinearLayout orderSpotifyPriceLinearLayout;
    @BindView(R.id.order_spotify_price_text_view)
    TextView orderSpotifyPriceTextView;
    @BindView(R.id.order_spotify_price_unit_text_view)
    TextView orderSpotifyPriceUnitTextView;
    @BindView(R.id.order_spotify_price_message_text_view)
    TextView orderSpotifyPriceMessageTextView;
    @BindView(R.id.order_price_linear_layout)
    LinearLayout orderPriceLinearLayout;
    @BindView(R.id.order_price_text_view)
    TextView orderPriceTextView;
    @BindView(R.id.order_price_unit_text_view)
    TextView orderPriceUnitTextView;
    @BindView(R.id.order_price_message_text_view)
    TextView orderPriceMessageTextView;
    @BindView(R.id.order_fill_container)
    LinearLayout orderFillContainer;
    @BindView(R.id.order_button)
    Button orderButton;
    @BindView(R.id.order_link_text_view)
    TextView orderLinkTextView;
    @BindView(R.id.order_price_selected_image_view)
    ImageView orderPriceSelectedImageView;
    @BindView(R.id.order_price_tips_text_view)
    TextView orderPriceTipsTextView;
    @BindView(R.id.order_price_unit_tips_text_view)
    TextView orderPriceUnitTipsTextView;
    @BindView(R.id.order_price_tips_message_text_view)
    TextView orderPriceTipsMessageTextView;
    @BindView(R.id.order_price_tips_selected_image_view)
    ImageView orderPriceTipsSelectedImageView;
    @BindView(R.id.order_price_tips_relative_layout)
    RelativeLayout orderPriceTipsRelativeLayout;
    @BindView(R.id.order_price_tips_linear_layout)
    LinearLayout orderPriceTipsLinearLayout;
    @BindView(R.id.order_price_tips_container_linear_layout)
    LinearLayout orderPriceTipsContainerLinearLayout;
    @BindView(R.id.promotions_message_frame_layout)
    View promotionsMessageLayout;
    @BindView(R.id.promotions_message_text_view)
    AppCompatTextView promotionsMessageTextView;
    @BindView(R.id.spotify_message_frame_layout)
    View spotifyMessageLayout;
    @BindView(R.id.spotify_message_text_view)
    AppCompatTextView spotifyMessageTextView;
    @BindView(R.id.order_message_text_view)
    TextView orderMessageTextView;
    @BindView(R.id.promo_item_container)
    RelativeLayout promoItemContainer;
    @BindView(R.id.promo_item_name)
    TextView promoItemName;
    @BindView(R.id.promo_item_price)
    TextView promoItemPrice;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    /**
     * Fragments are recreated through this no-argument constructor, so all setup data must come
     * from the arguments Bundle.
     */
    public OrderFragment() {
    }

    @Override
    protected boolean hasActionBar() {
        // The action bar is shown when the screen was opened from the account, or whenever the
        // host's default asks for it.
        return cameFromMyAccount || super.hasActionBar();
    }

    /**
     * ARG_CAME_FROM_MY_ACCOUNT is not set here, so cameFromMyAccount reads as false. onCreate
     * reads the plans data only when type is PLANS_TAB or PLANS_ONLY.
     */
    public static OrderFragment newPlansInstance(int type, PlansTabData data, boolean isVoicePlanOrdered) {
        final Bundle args = new Bundle();
        final OrderFragment fragment = new OrderFragment();

        args.putInt(ARG_TYPE, type);
        args.putParcelable(ARG_PLANS_TAB_DATA, data);
        args.putBoolean(ARG_IS_VOICE_PLAN_ORDERED, isVoicePlanOrdered);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * onCreate reads the promotion only when type is TYPE.PROMOTION; any other type leaves
     * promotionDetails null.
     */
    public static OrderFragment newPromotionInstance(int type, PromotionDetails promotion, boolean cameFromMyAccount) {
        final Bundle args = new Bundle();
        final OrderFragment fragment = new OrderFragment();

        args.putInt(ARG_TYPE, type);
        args.putParcelable(ARG_PROMOTION, promotion);
        args.putBoolean(ARG_CAME_FROM_MY_ACCOUNT, cameFromMyAccount);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The type comes from the offer type name, compared after lowercasing. For example, "Promo"
     * becomes "promo" and gives PROMO_OFFER_TAB, while any other name gives SPECIAL_OFFER_TAB.
     * cameFromMyAccount stays false.
     */
    public static OrderFragment newOfferInstance(OfferData offerData) {
        final Bundle args = new Bundle();
        final OrderFragment fragment = new OrderFragment();

        args.putParcelable(ARG_OFFER, offerData);
        args.putInt(ARG_TYPE, offerData.getOfferType().getName().toLowerCase().equals("promo") ? TYPE.PROMO_OFFER_TAB : TYPE.SPECIAL_OFFER_TAB);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TODO: this fragment might crash if arguments are not set -- handle this case
        if (getArguments().containsKey(ARG_TYPE)) {
            // Only the payload that matches the type is read. The other payload fields stay null;
            // for example, plansTabData is null for a promotion.
            orderType = getArguments().getInt(ARG_TYPE);
            if (orderType == TYPE.PROMOTION) {
                promotionDetails = getArguments().getParcelable(ARG_PROMOTION);
            } else if (orderType == TYPE.PLANS_ONLY || orderType == TYPE.PLANS_TAB) {
                plansTabData = getArguments().getParcelable(ARG_PLANS_TAB_DATA);
                voicePlanOrdered = getArguments().getBoolean(ARG_IS_VOICE_PLAN_ORDERED);
            } else if (orderType == TYPE.SPECIAL_OFFER_TAB || orderType == TYPE.PROMO_OFFER_TAB) {
                offerData = getArguments().getParcelable(ARG_OFFER);
            }
        }
        // Read outside the type check. Bundle.getBoolean returns false when the key is missing,
        // which it is for the plans and offer factories.
        cameFromMyAccount = getArguments().getBoolean(ARG_CAME_FROM_MY_ACCOUNT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and bound before the presenter is built, because loadRemainder
        // below leads to callbacks that write to the bound views.
        View root = inflater.inflate(R.layout.fragment_order, container, false);
        ButterKnife.bind(this, root);

        // Each source uses its own OrderPresenter constructor, and only the plans constructor also
        // receives orderType. Promotions show the single promo row, plans get the removable list,
        // and offers get neither.
        if (orderType == TYPE.PROMOTION) {
            presenter = new OrderPresenter(this, new OrderApi2(getNetworkManager()), AndroidSchedulers.mainThread(), getUserDataHolder(), promotionDetails, getContext());
            showPromoItem();
        } else if (orderType == TYPE.PLANS_TAB || orderType == TYPE.PLANS_ONLY) {
            presenter = new OrderPresenter(this, new OrderApi2(getNetworkManager()), AndroidSchedulers.mainThread(), getUserDataHolder(), plansTabData, orderType, getContext());
            setupPlansList();
        } else if (orderType == TYPE.PROMO_OFFER_TAB || orderType == TYPE.SPECIAL_OFFER_TAB) {
            presenter = new OrderPresenter(this, new OrderApi2(getNetworkManager()), AndroidSchedulers.mainThread(), getUserDataHolder(), offerData, getContext());
        }
        // Starts the balance check. Its results come back through the show and onRemainder
        // callbacks below.
        if (presenter != null)
            presenter.loadRemainder();
        return root;
    }


    /**
     * Option 0 selects the main price and option 1 the tips price. The chosen layout gets the
     * selected background and check icon, the other gets the normal background with its icon
     * hidden, and tipsSelected records the choice. Callers here pass only 0 or 1.
     */
    private void selectPriceOption(int option) {
        ImageView checkedImage = null;
        ImageView otherImage = null;
        switch (option) {
            case 0:
                checkedImage = orderPriceSelectedImageView;

                LinearLayout checked = orderPriceLinearLayout;
                LinearLayout other = orderPriceTipsLinearLayout;
                otherImage = orderPriceTipsSelectedImageView;

                highlightPriceOption(checked, other);

                // FIXME: make this function a callback
                tipsSelected = false;
                break;
            case 1:
                checkedImage = orderPriceTipsSelectedImageView;

                checked = orderPriceTipsLinearLayout;
                other = orderPriceLinearLayout;
                otherImage = orderPriceSelectedImageView;

                highlightTipsOption(checked, other);

                // FIXME: make this function a callback
                tipsSelected = true;
                break;
        }
        checkedImage.setVisibility(View.VISIBLE);
        otherImage.setVisibility(View.GONE);
    }

    /**
     * The main option is drawn as the selected left half and the tips option as the normal right
     * half. API 21 and later use the theme-aware getDrawable overload; older versions use the
     * one-argument form.
     */
    private void highlightPriceOption(LinearLayout checked, LinearLayout other) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            checked.setBackground(getResources().getDrawable(R.drawable.background_order_selector_selected_left, getActivity().getTheme()));
            other.setBackground(getResources().getDrawable(R.drawable.background_order_selector_normal_right, getActivity().getTheme()));
        } else {
            checked.setBackground(getResources().getDrawable(R.drawable.background_order_selector_selected_left));
            other.setBackground(getResources().getDrawable(R.drawable.background_order_selector_normal_right));
        }
    }

    /**
     * Gives the second argument of presenter.applyPlans: true when voicePlanOrdered is set,
     * otherwise whatever containsSpotifyPlan finds in the list.
     */
    private boolean hasVoiceOrSpotifyPlan(ArrayList<PlansTabPlan> plans) {
        if (voicePlanOrdered)
            return true;
        else if (containsSpotifyPlan(plans))
            return true;
        return false;
    }

    /**
     * The mirror of highlightPriceOption: the tips option becomes the selected right half and the
     * main option the normal left half.
     */
    private void highlightTipsOption(LinearLayout checked, LinearLayout other) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            checked.setBackground(getResources().getDrawable(R.drawable.background_order_selector_selected_right, getActivity().getTheme()));
            other.setBackground(getResources().getDrawable(R.drawable.background_order_selector_normal_left, getActivity().getTheme()));
        } else {
            checked.setBackground(getResources().getDrawable(R.drawable.background_order_selector_selected_right));
            other.setBackground(getResources().getDrawable(R.drawable.background_order_selector_normal_left));
        }
    }

    /**
     * Returns true at the first plan whose getTypeNew is 1, 2 or 6, and false for an empty list or
     * when none match.
     */
    private boolean containsSpotifyPlan(ArrayList<PlansTabPlan> plans) {
        for (PlansTabPlan plan : plans) {
            if (plan.getTypeNew() == 1 || plan.getTypeNew() == 6 || plan.getTypeNew() == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called only for TYPE.PROMOTION, where promotionDetails was read in onCreate.
     */
    private void showPromoItem() {
        promoItemContainer.setVisibility(View.VISIBLE);
        promoItemName.setText(promotionDetails.getName());
        promoItemPrice.setText(formatPromoPrice());
    }

    private String formatPromoPrice() {
        // Joins the formatted price and its units with a single space.
        return FloatHelper.format(getContext(), promotionDetails.getPrice(), true) + " " + promotionDetails.getPriceUnits();
    }

    private void setupPlansList() {
        // The adapter gets the same list object that removePlanListener later shortens; the
        // listener calls setPlans again and notifies the adapter after each removal.
        adapter = new OrderListAdapter(plansTabData.getPlansForOrder(), voicePlanOrdered);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(removePlanListener);
    }

    /**
     * Puts the price area back to its state before any balance callback. Messages, the fill link
     * and the alternate price layout are hidden, and both options become clickable and visible
     * again for the next presenter result.
     */
    private void resetOrderViews() {
        orderMessageTextView.setVisibility(View.GONE);
        spotifyMessageLayout.setVisibility(View.GONE);
        orderFillContainer.setVisibility(View.GONE);
        orderSpotifyPriceLinearLayout.setVisibility(View.GONE);
        orderPriceLinearLayout.setClickable(true);
        orderPriceRelativeLayout.setVisibility(View.VISIBLE);
        orderPriceTipsLinearLayout.setClickable(true);
        orderPriceTipsRelativeLayout.setVisibility(View.VISIBLE);
        orderPriceMessageTextView.setVisibility(View.GONE);
        orderPriceTipsMessageTextView.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // When not opened from the account, this requires a PlansFragment in
        // R.id.accountContainer. If there is none, the method returns early and the message
        // visibility below is never set. Otherwise it hides the tabs, shows the back button and
        // hides the AccountFragment bottom frame, which onDestroyView reverses.
        super.onViewCreated(view, savedInstanceState);

        if (!cameFromMyAccount) {
            if (!(getFragmentManager().findFragmentById(R.id.accountContainer) instanceof PlansFragment))
                return;
            ((PlansFragment) getFragmentManager().findFragmentById(R.id.accountContainer)).setTabLayoutVisible(false);
            ((PlansFragment) getFragmentManager().findFragmentById(R.id.accountContainer)).setBackButtonVisible(true);
            ((AccountFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.container)).setFlBottomFrameVisible(false);
        }
        // Only promotions show the order message, which showPromoType fills; every other known
        // type hides it.
        if (orderType == TYPE.PROMOTION) {
            orderMessageTextView.setVisibility(View.VISIBLE);
        } else if (orderType == TYPE.PLANS_TAB || orderType == TYPE.SPECIAL_OFFER_TAB || orderType == TYPE.PROMO_OFFER_TAB || orderType == TYPE.PLANS_ONLY) {
            orderMessageTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // Reverses what onViewCreated changed: the bottom frame and the promotions tab become
        // visible again, and the possibly shortened plansTabData goes back to PlansFragment.
        super.onDestroyView();
        try {
            ((AccountFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.container)).setFlBottomFrameVisible(true);
            // A cast failure or null reference inside this block falls to the catch below, which
            // only prints the trace when Constants.FALSE is true.
            PlansFragment plansFragment = (PlansFragment) getFragmentManager().findFragmentById(R.id.accountContainer);
            if (plansFragment != null) {
                plansFragment.setPromotionsTabVisible(true);
                plansFragment.setTabData(plansTabData);
            }
        } catch (Exception e) {
            if (Constants.FALSE)
                e.printStackTrace();
        }
    }

    @OnClick(R.id.order_price_linear_layout)
    public void onPriceLinearLayoutClicked() {
        // The main price option. Callbacks can make it unclickable during a shortage, so this
        // handler does not run then.
        selectPriceOption(0);
    }

    @OnClick(R.id.order_price_tips_linear_layout)
    public void onPriceTipsLinearLayoutClicked() {
        // The tips price option. Callbacks make it unclickable when the free tips amount is not
        // enough.
        selectPriceOption(1);
    }

    /**
     * Opens FillAccountFragment along the same route as onActivateSpotify: as a child screen when
     * opened from the account, otherwise through PlansFragment. It does nothing if no
     * PlansFragment is present.
     */
    @OnClick(R.id.order_fill_container)
    public void onFillClicked() {
        if (cameFromMyAccount) {
            openChildFragment(FillAccountFragment.newInstance());
        } else {
            if (!(getFragmentManager().findFragmentById(R.id.accountContainer) instanceof PlansFragment))
                return;
            ((PlansFragment) getFragmentManager().findFragmentById(R.id.accountContainer)).showFragment(FillAccountFragment.newInstance());
        }
    }

    @OnClick(R.id.order_button)
    public void onOrderClicked() {
        // Each type uses its own presenter call, and every call receives the chosen payment
        // option. For TYPE.NONE nothing happens.
        if (orderType == TYPE.PROMOTION) {
            presenter.activatePromo(tipsSelected);
        } else if (orderType == TYPE.PLANS_TAB || orderType == TYPE.PLANS_ONLY) {
            presenter.orderBasket(tipsSelected);
        } else if (orderType == TYPE.PROMO_OFFER_TAB) {
            presenter.activateOffer(tipsSelected);
        } else if (orderType == TYPE.SPECIAL_OFFER_TAB) {
            presenter.orderOffer(tipsSelected);
        }
    }

    /**
     * Routed like onFillClicked. It silently returns when the plans route has no PlansFragment to
     * show the screen in.
     */
    @Override
    public void onActivateSpotify() {
        if (cameFromMyAccount) {
            openChildFragment(ActivateSpotifyFragment.newInstance());
        } else {
            if (!(getFragmentManager().findFragmentById(R.id.accountContainer) instanceof PlansFragment))
                return;
            ((PlansFragment) getFragmentManager().findFragmentById(R.id.accountContainer)).showFragment(ActivateSpotifyFragment.newInstance());
        }
    }

    @OnClick(R.id.promo_item_cancel)
    public void onPromoItemCancelClicked() {
        // Cancelling the single promo row leaves the screen through the activity's back handling.
        logEvent("onPromoItemCancelClicked");
        ((BaseMainActivity) getActivity()).onBackPressed();
    }

    @Override
    public void showPromoType(String type) {
        // The text is parsed as HTML before display.
        orderMessageTextView.setText(HtmlHelper.fromHtml(type));
    }

    /**
     * Fills both main price views and the tips price. The main unit always comes from
     * R.string.price_units_eur, while the tips unit is the given one in upper case. It then asks
     * the presenter to check the matching payload, which leads to one of the shortage or
     * enough-balance callbacks.
     */
    @Override
    public void showPrice(String price, String priceUnit, String tipsPrice, String tipsPriceUnit) {
        orderPriceTipsContainerLinearLayout.setVisibility(View.VISIBLE);
        orderPriceTipsTextView.setText(tipsPrice);
        orderPriceUnitTipsTextView.setText(tipsPriceUnit.toUpperCase());
        orderPriceTextView.setText(price);
        orderSpotifyPriceTextView.setText(price);
        orderPriceUnitTextView.setText(getString(R.string.price_units_eur));
        orderSpotifyPriceUnitTextView.setText(getString(R.string.price_units_eur));
        if (orderType == TYPE.PROMOTION) {
            presenter.checkPromotion(promotionDetails);
        } else if (orderType == TYPE.PLANS_TAB || orderType == TYPE.PLANS_ONLY) {
            presenter.checkBasket(plansTabData);
        } else if (orderType == TYPE.PROMO_OFFER_TAB || orderType == TYPE.SPECIAL_OFFER_TAB) {
            presenter.checkOffer(offerData);
        }
    }

    /**
     * The main balance cannot cover the order. For every known type, the tips option becomes
     * selectable and preselected only when freeTipsAmount is true, and is otherwise disabled and
     * hidden. The main option is disabled in all cases and the fill-account link appears.
     */
    @Override
    public void showAmountShortage(String remainder, String remainderUnit, boolean freeTipsAmount) {
        orderPriceTipsContainerLinearLayout.setVisibility(View.VISIBLE);
        if (orderType == TYPE.PROMOTION || orderType == TYPE.PROMO_OFFER_TAB) {
            if (!freeTipsAmount) {
                orderPriceTipsLinearLayout.setClickable(false);
                orderPriceTipsRelativeLayout.setVisibility(View.GONE);
            } else {
                selectPriceOption(1);
                orderPriceTipsLinearLayout.setClickable(true);
                orderPriceTipsRelativeLayout.setVisibility(View.VISIBLE);
            }
        } else if (orderType == TYPE.PLANS_TAB || orderType == TYPE.SPECIAL_OFFER_TAB || orderType == TYPE.PLANS_ONLY) {
            if (!freeTipsAmount) {
                orderPriceTipsLinearLayout.setClickable(false);
                orderPriceTipsRelativeLayout.setVisibility(View.GONE);
            } else {
                selectPriceOption(1);
                orderPriceTipsLinearLayout.setClickable(true);
                orderPriceTipsRelativeLayout.setVisibility(View.VISIBLE);
            }
        }
        // The order button is usable only when the tips amount can pay.
        if (freeTipsAmount) {
            orderButton.setEnabled(true);
        } else {
            orderButton.setEnabled(false);
        }
        orderPriceLinearLayout.setClickable(false);
        orderFillContainer.setVisibility(View.VISIBLE);
        orderFillContainer.setFocusable(false);
        orderLinkTextView.setText(HtmlHelper.fromHtml(ResourcesHandler.getResource("fill account")));
        orderPriceRelativeLayout.setVisibility(View.GONE);
        orderPriceMessageTextView.setVisibility(View.VISIBLE);
        orderSpotifyPriceMessageTextView.setVisibility(View.VISIBLE);
        // Example: remainder "3.50" gives label_order_insufficient formatted with "3.50 " plus the
        // euro units string; the alternate price layout gets the same text.
        orderPriceMessageTextView.setText(getString(R.string.label_order_insufficient, remainder + " " + getString(R.string.price_units_eur)));
        orderSpotifyPriceMessageTextView.setText(getString(R.string.label_order_insufficient, remainder + " " + getString(R.string.price_units_eur)));
    }

    @Override
    public void showTipsShortage(String tipsPrice, String tipsPriceUnit, boolean freeMainAmount) {
        orderPriceTipsContainerLinearLayout.setVisibility(View.VISIBLE);
        selectPriceOption(0);
        orderButton.setEnabled(true);
        orderPriceTipsLinearLayout.setClickable(false);
        orderPriceTipsRelativeLayout.setVisibility(View.GONE);
        if (freeMainAmount) {
            orderPriceTipsMessageTextView.setVisibility(View.VISIBLE);
            orderPriceTipsMessageTextView.setText(getString(R.string.label_order_insufficient, tipsPrice + " " + tipsPriceUnit));
        } else {
            orderPriceTipsMessageTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEnoughBalance(boolean freeTipsAmount) {
        orderPriceTipsContainerLinearLayout.setVisibility(View.VISIBLE);
        selectPriceOption(0);
        if (orderType == TYPE.PROMOTION || orderType == TYPE.PROMO_OFFER_TAB) {
            orderPriceTipsLinearLayout.setClickable(freeTipsAmount);
            orderPriceTipsRelativeLayout.setVisibility(freeTipsAmount ? View.VISIBLE : View.GONE);
        } else if (orderType == TYPE.PLANS_TAB || orderType == TYPE.SPECIAL_OFFER_TAB || orderType == TYPE.PLANS_ONLY) {
            orderPriceTipsLinearLayout.setClickable(freeTipsAmount);
            orderPriceTipsRelativeLayout.setVisibility(freeTipsAmount ? View.VISIBLE : View.GONE);
        }
        orderButton.setEnabled(true);
    }

    @Override
    public void showShortage(String remainder, String tipsPrice, String remainderUnit, String tipsPriceUnit) {
        orderPriceTipsContainerLinearLayout.setVisibility(View.VISIBLE);
        orderPriceLinearLayout.setClickable(false);
        orderPriceTipsLinearLayout.setClickable(false);
        orderPriceRelativeLayout.setVisibility(View.GONE);
        orderPriceTipsRelativeLayout.setVisibility(View.GONE);
        orderPriceMessageTextView.setVisibility(View.VISIBLE);
        orderSpotifyPriceMessageTextView.setVisibility(View.VISIBLE);
        orderPriceTipsMessageTextView.setVisibility(View.VISIBLE);
        orderPriceMessageTextView.setText(getString(R.string.label_order_insufficient, remainder + " " + getString(R.string.price_units_eur)));
        orderSpotifyPriceMessageTextView.setText(getString(R.string.label_order_insufficient, remainder + " " + getString(R.string.price_units_eur)));
        orderPriceTipsMessageTextView.setText(getString(R.string.label_order_insufficient, tipsPrice + " " + tipsPriceUnit));
        orderButton.setEnabled(false);
        orderFillContainer.setVisibility(View.VISIBLE);
        orderFillContainer.setFocusable(false);
        orderLinkTextView.setText(HtmlHelper.fromHtml(ResourcesHandler.getResource("fill account")));
    }

    @Override
    public void showError(String message) {
        // A null or empty message is replaced by the "error" resource text before it is shown in
        // the promotions message area.
        String msg;
        if (message == null || message.length() == 0)
            msg = ResourcesHandler.getResource("error", true);
        else
            msg = message;
        showMessage(0, msg, promotionsMessageTextView, promotionsMessageLayout);
    }

    @Override
    public Context getContext2() {
        // Gives the presenter side a Context through the OrderView interface.
        return getContext();
    }

    @Override
    public void onRemainderChecked() {
        orderPriceTipsContainerLinearLayout.setVisibility(View.VISIBLE);
        if (orderType == TYPE.PROMOTION || orderType == TYPE.PROMO_OFFER_TAB || orderType == TYPE.SPECIAL_OFFER_TAB) {
            spotifyMessageTextView.setText(HtmlHelper.fromHtml(ResourcesHandler.getResource("spotify tips promo")));
            spotifyMessageLayout.setVisibility(View.VISIBLE);
        } else if (orderType == TYPE.PLANS_TAB || orderType == TYPE.PLANS_ONLY) {
            if (plansTabData != null && plansTabData.getPlansForOrder() != null && plansTabData.getPlansForOrder().size() > 1) {
                spotifyMessageTextView.setText(HtmlHelper.fromHtml(ResourcesHandler.getResource("spotify tips plans")));
                orderSpotifyPriceLinearLayout.setVisibility(View.VISIBLE);
                orderPriceTipsContainerLinearLayout.setVisibility(View.GONE);
            } else {
                spotifyMessageTextView.setText(HtmlHelper.fromHtml(ResourcesHandler.getResource("spotify tips promo")));
            }
            spotifyMessageLayout.setVisibility(View.VISIBLE);
        } else {
            spotifyMessageLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        // Drops presenter subscriptions while the screen is paused; onResume subscribes again.
        super.onPause();
        if (presenter != null)
            presenter.unsubscribeAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null)
            presenter.subscribeAll();
    }

    @Override
    public void refreshOrderSummary() {
        // Shows the content area; clearOrderDetails hides it.
        llContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearOrderDetails() {
        llContent.setVisibility(View.GONE);
    }

    @Override
    public void showPurchaseResult(boolean success, boolean isPlansTabOrder) {
        FragmentTransaction tr = getActivity().getSupportFragmentManager().beginTransaction();
        OrderDialogFragment dialogFragment = OrderDialogFragment.newInstance(success, this, !isPlansTabOrder);
        dialogFragment.setCancelable(false);
        dialogFragment.show(tr, "");

        if (isPlansTabOrder)
            ((AccountFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.container)).openMyAccountPopBackStack();
    }

    @Override
    public void setSpotifyChecked(boolean checked) {
        FragmentTransaction tr = getActivity().getSupportFragmentManager().beginTransaction();
        OrderDialogFragment dialogFragment = OrderDialogFragment.newInstance(checked, this, false);
        dialogFragment.setCancelable(false);
        dialogFragment.show(tr, "");

        if (orderType == TYPE.PROMOTION || orderType == TYPE.PLANS_TAB) {
            redirectToMyAccount();
        } else if (orderType == TYPE.PROMO_OFFER_TAB || orderType == TYPE.SPECIAL_OFFER_TAB) {
            if (!(getFragmentManager().findFragmentById(R.id.accountContainer) instanceof PlansFragment))
                return;
            openChildFragment(PlansFragment.newInstanceAtTab(1));
        }
    }

    @Override
    public void onOrderDialogClosed(boolean setSpotify) {
        if (setSpotify) {
            try {
                ((AccountFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.container)).setFlBottomFrameVisible(true);
                ((AccountFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.container)).openMore();
            } catch (Exception e) {
                if (Constants.FALSE)
                    e.printStackTrace();
            }
        } else {
            ((AccountFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.container)).openMyAccountPopBackStack();
        }
    }

    /**
     * Pops back to My Account. A failed lookup or cast is caught, and its trace prints only when
     * Constants.FALSE is true.
     */
    private void redirectToMyAccount() {
        logEvent("redirect to MyAccount()");
        try {
            ((AccountFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.container)).openMyAccountPopBackStack();
        } catch (Exception e) {
            if (Constants.FALSE)
                e.printStackTrace();
        }
    }

    protected void logEvent(String message) {
        // Every debug line is tagged "OrderFragment".
        LoggingHelper.AddCLDebugInfo("OrderFragment", message);
    }

    @Override
    public int describeContents() {
        // The Parcelable methods write nothing, so a parcel of this fragment carries no state.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
