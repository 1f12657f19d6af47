/*
 * Shows one promotion's details screen and routes its link and buttons to ordering, account
 * top-up, activation or an external browser. onCreate reads the arguments from the newInstance
 * factories. onCreateView binds the views, builds a PromotionDetailsPresenter and asks it for
 * data. The presenter answers through the PromotionDetailsView methods, and updateData stores the
 * PromotionDetails that the footer setters and click handlers read later. The presenter is
 * subscribed in onResume and unsubscribed in onPause. Navigation goes to a child fragment when the
 * screen is opened from the account path, and otherwise through the PlansFragment found in
 * R.id.accountContainer.
 */
package lt.cyvania.ezys.plans.promotionstab.promotiondetails;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.util.Locale;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.activatespotify.ActivateSpotifyFragment;
import lt.cyvania.ezys.base.PlansHostFragment;
import lt.cyvania.ezys.fillaccount.FillAccountFragment;
import lt.cyvania.ezys.order.OrderFragment;
import lt.cyvania.ezys.other.helper.HtmlHelper;
import lt.cyvania.ezys.plans.PlansFragment;
import lt.cyvania.ezys.util.TextFormatter;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import rx.android.schedulers.AndroidSchedulers;

public class PromotionDetailsFragment extends PlansHostFragment implements PromotionDetailsView {

    /**
     * Bundle keys written by the newInstance factories and read back in onCreate.
     */
    public static final String ARG_PROMOTION_ID = "arg_promotion_id";
    public static final String ARG_CAME_FROM_MY_ACCOUNT = "ARG_CAME_FROM_MY_ACCOUNT";
    public static final String ARG_MESSAGE = "ARG_MESSAGE";
    public static final String ARG_TYPE = "ARG_TYPE";

    @BindView(R.id.promotionDetailsLink)
    TextView promotionDetailsLinkTextView;

    @BindView(R.id.promotionDetailsName)
    TextView promotionDetailsNameTextView;
    @BindView(R.id.promotionDetailsDate)
    TextView promotionDetailsDateTextView;

    @BindView(R.id.promotionDetailsDescription)
    HtmlTextView promotionDetailsDescriptionTextView;

    @BindView(R.id.promotionDetailsRules)
    HtmlTextView promotionDetailsRulesTextView;

    @BindView(R.id.promotionDetailsLogo)
    ImageView promotionDetailsLogoImageView;

    @BindView(R.id.promotionsMessageLayout)
    View promotionsMessageLayout;
    @BindView(R.id.promotionsMessage)
    AppCompatTextView promotionsMessageTextView;

    @BindView(R.id.promotionDetailsButton)
    FrameLayout promotionDetailsButtonLayout;
    @BindView(R.id.promotionDetailsButtonTextView)
    TextView promotionDetailsButtonTextView;

    @BindView(R.id.promotionDetailsFooterWithMessage)
    LinearLayout promotionDetailsFooterWithMessage;
    @BindView(R.id.footerWithMessageTextView)
    TextView footerWithMessageTextView;

    @BindView(R.id.promotionDetailsFooterOrder)
    LinearLayout promotionDetailsFooterOrder;
    @BindView(R.id.promotionDetailsFooterOrdered)
    LinearLayout promotionDetailsFooterOrdered;
    @BindView(R.id.footerAmountValueTextView)
    TextView footerAmountValueTextView;
    @BindView(R.id.footerAmountCurrencyTextView)
    TextView footerAmountCurrencyTextView;
    @BindView(R.id.dateOrderedFooterTextView)
    TextView dateOrderedFooterTextView;

    /**
     * Read from the arguments; it is 0 when absent, and it is handed to the presenter.
     */
    int promotionId;
    /**
     * Null until updateData runs. The footer setters and click handlers dereference it, so they
     * depend on updateData having stored the data first.
     */
    PromotionDetails promotionDetails;

    private boolean mCameFromMyAccount;

    /**
     * mMessage and mType are set only when the arguments carry a message; onViewCreated then shows
     * them once.
     */
    String mMessage;
    int mType;

    PromotionDetailsPresenter presenter;

    /**
     * Holder for the order button, bound separately against the order footer subtree.
     */
    static class OrderFooterLayout {
        @BindView(R.id.f_pt_b_orderService) Button f_pt_b_orderService;
    }

    private Drawable getDefaultImage(){
        Drawable defaultImage;
        // API 21 and later use the overload that takes the current theme; older versions use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= 21) {
            defaultImage = getResources().getDrawable(
                    R.drawable.ic_ezys_other,
                    getContext().getTheme()
            );
        } else {
            defaultImage = getResources().getDrawable(
                    R.drawable.ic_ezys_other
            );
        }
        return defaultImage;
    }

    /**
     * Carries only the id, so no message is shown and mCameFromMyAccount stays false.
     */
    public static PromotionDetailsFragment newInstance(int promotionId) {
        Bundle args = new Bundle();
        PromotionDetailsFragment fragment = new PromotionDetailsFragment();
        args.putInt(ARG_PROMOTION_ID, promotionId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The message is shown when the view is created, with type as the first argument to
     * showMessage.
     */
    public static PromotionDetailsFragment newInstance(int promotionId, int type, String message) {
        Bundle args = new Bundle();
        PromotionDetailsFragment fragment = new PromotionDetailsFragment();
        args.putInt(ARG_PROMOTION_ID, promotionId);
        args.putInt(ARG_TYPE, type);
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passing true switches navigation to child fragments and forces an action bar.
     */
    public static PromotionDetailsFragment newInstance(int promotionId, boolean cameFromAccount) {
        Bundle args = new Bundle();
        PromotionDetailsFragment fragment = new PromotionDetailsFragment();
        args.putInt(ARG_PROMOTION_ID, promotionId);
        args.putBoolean(ARG_CAME_FROM_MY_ACCOUNT, cameFromAccount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean hasActionBar() {
        if (mCameFromMyAccount) {
            return true;
        }
        return super.hasActionBar();
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Bundle.getInt returns 0 when the key is missing.
        promotionId = getArguments().getInt(ARG_PROMOTION_ID);
        // mType is read only together with a message, so without one it keeps its default of 0.
        if (getArguments().getString(ARG_MESSAGE) != null) {
            mMessage = getArguments().getString(ARG_MESSAGE);
            mType = getArguments().getInt(ARG_TYPE);
        }
        // Evaluates to false unless the key was stored with the value true.
        mCameFromMyAccount = getArguments() != null
                && getArguments().containsKey(ARG_CAME_FROM_MY_ACCOUNT)
                && getArguments().getBoolean(ARG_CAME_FROM_MY_ACCOUNT, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup parent,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promotion_details, parent, false);

        // The first bind wires this fragment's fields and @OnClick handlers. The second binds a
        // new OrderFooterLayout, looking only inside the order footer view.
        ButterKnife.bind(this, view);
        ButterKnife.bind(new OrderFooterLayout(), view.findViewById(R.id.promotionDetailsFooterOrder));

        // The main-thread scheduler lets presenter callbacks touch views directly; promotionId
        // selects which promotion to load.
        presenter = new PromotionDetailsPresenter(
                getContext(),
                this,
                new PromotionDetailsModelImpl(getNetworkManager()),
                AndroidSchedulers.mainThread(),
                getUserDataHolder(),
                promotionId
        );

        // Starts loading as soon as the view exists; results return through updateData and the
        // footer setters.
        presenter.getPromotionData();

        return view;
    }

    @OnClick(R.id.promotionDetailsLinkTextView)
    public void onLinkClicked() {
        // A lowercased match against this fixed label opens the top-up screen; any other link text
        // opens the link in a browser.
        if (promotionDetails.getLinkText().toLowerCase().equals("įkrauk sąskaitą")) {
            if (mCameFromMyAccount) {
                openChildFragment(FillAccountFragment.newInstance());
            } else {
                // When the container holds no PlansFragment, the click does nothing.
                if (!(getFragmentManager()
                        .findFragmentById(R.id.accountContainer) instanceof PlansFragment)) return;
                ((PlansFragment) getFragmentManager()
                        .findFragmentById(R.id.accountContainer))
                        .showFragment(FillAccountFragment.newInstance());
            }
        } else {
            String url = promotionDetails.getLink();

            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url = "http://" + url;

            // ACTION_VIEW with an http URI lets the system choose an app to open it.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(browserIntent);
        }
    }

    @OnClick(R.id.f_pt_b_orderService)
    public void onOrderClicked() {
        if (mCameFromMyAccount) {
            // The boolean passed to OrderFragment mirrors mCameFromMyAccount, matching how the
            // order screen is shown.
            openChildFragment(OrderFragment.newPromotionInstance(0, promotionDetails, true));
        } else {
            if (!(getFragmentManager()
                    .findFragmentById(R.id.accountContainer) instanceof PlansFragment)) return;
            ((PlansFragment) getFragmentManager()
                    .findFragmentById(R.id.accountContainer))
                    .showFragment(OrderFragment.newPromotionInstance(0, promotionDetails, false));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the presenter's subscriptions while the screen is paused; onResume restarts them.
        presenter.unsubscribe();
    }

    @OnClick(R.id.f_pt_b_redirect)
    public void onRedirectButtonClicked() {
        // Goes to top-up when the link text matches the label and the type is not the one handled
        // by the activation screen. Goes to the link when the type is "other" and both link and
        // link text are non-empty. Goes to the activation screen otherwise.
        if (promotionDetails.getLinkText() != null
                && promotionDetails.getLinkText().toLowerCase().equals("įkrauk sąskaitą")
                && !promotionDetails.getType().toLowerCase().equals("spotify")) {
            if (mCameFromMyAccount) {
                openChildFragment(FillAccountFragment.newInstance());
            } else {
                if (!(getFragmentManager()
                        .findFragmentById(R.id.accountContainer) instanceof PlansFragment)) return;
                ((PlansFragment) getFragmentManager()
                        .findFragmentById(R.id.accountContainer))
                        .showFragment(FillAccountFragment.newInstance());
            }
        } else if (promotionDetails.getType().toLowerCase().equals("other")
                && promotionDetails.getLinkText() != null && promotionDetails.getLink() != null
                && !promotionDetails.getLinkText().equals("")
                && !promotionDetails.getLink().equals("")
                ) {
            // The first branch has already failed for an "other" promotion, so the label does not
            // match and onLinkClicked opens the browser.
            onLinkClicked();
        } else {
            // Also covers an "other" promotion whose link or link text is empty.
            if (mCameFromMyAccount) {
                openChildFragment(ActivateSpotifyFragment.newInstance());
            } else {
                if (!(getFragmentManager()
                        .findFragmentById(R.id.accountContainer) instanceof PlansFragment)) return;
                ((PlansFragment) getFragmentManager()
                        .findFragmentById(R.id.accountContainer))
                        .showFragment(ActivateSpotifyFragment.newInstance());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pending messages are read only when the screen lives under PlansFragment.
        if (!mCameFromMyAccount) {
            // This return also skips presenter.subscribe() at the end of the method.
            if (!(getFragmentManager()
                    .findFragmentById(R.id.accountContainer) instanceof PlansFragment)) return;
            PlansFragment parent = (PlansFragment) getFragmentManager()
                    .findFragmentById(R.id.accountContainer);
            // When the parent reports a pending flag, its pending tag is shown as a message for
            // indices 0, 1 and 2, and other indices are ignored.
            if (parent.consumePendingFlag()) {
                int iTab = parent.getPendingIndex();
                if (iTab == 1 || iTab == 2 || iTab == 0) {
                    showMessage(iTab,
                            parent.getPendingTag(),
                            promotionsMessageTextView,
                            promotionsMessageLayout
                    );
                }
            }
        }
        presenter.subscribe();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!mCameFromMyAccount) {
            // This return also skips showing the message passed in the arguments below.
            if (!(getFragmentManager()
                    .findFragmentById(R.id.accountContainer) instanceof PlansFragment)) return;

            PlansFragment parent = (PlansFragment) getFragmentManager()
                    .findFragmentById(R.id.accountContainer);

            // Makes sure the parent's tabs are visible while the details are shown.
            parent.setTabLayoutVisible(true);
        }
        if (mMessage != null) {
            showMessage(mType, mMessage, promotionsMessageTextView, promotionsMessageLayout);
        }
    }

    @Override
    public void setFooterWithButton(String type) {
        // The presenter's string becomes the button label.
        promotionDetailsButtonTextView.setText(type);
        promotionDetailsButtonLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setFooterWithLink() {

        /** Set UI */

        promotionDetailsLinkTextView.setVisibility(View.VISIBLE);
        // Takes its text from the stored details. OR-ing in the underline flag keeps the paint
        // flags already set.
        promotionDetailsLinkTextView.setFocusable(false);
        promotionDetailsLinkTextView.setText(promotionDetails.getLinkText());
        promotionDetailsLinkTextView.setPaintFlags(promotionDetailsLinkTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void setFooterWithMessage(String message) {
        promotionDetailsFooterWithMessage.setVisibility(View.VISIBLE);
        // The message is parsed as HTML before display.
        footerWithMessageTextView.setText(HtmlHelper.fromHtml(message));
    }

    @Override
    public void setFooterWithMessageOrdered() {

        promotionDetailsFooterOrdered.setVisibility(View.VISIBLE);
        // The padding is saved because setBackground can replace it with the drawable's own
        // padding, and it is restored right after.
        int[] paddings = new int[]{
                promotionDetailsFooterOrder.getPaddingLeft(),
                promotionDetailsFooterOrder.getPaddingTop(),
                promotionDetailsFooterOrder.getPaddingRight(),
                promotionDetailsFooterOrder.getPaddingBottom()
        };
        promotionDetailsFooterOrder.setBackground(
                ContextCompat.getDrawable(getContext(), R.drawable.white_card_top_shadow_minimal)
        );
        promotionDetailsFooterOrder.setPadding(
                paddings[0], paddings[1], paddings[2], paddings[3]);
        // Fills label_ordered_until with the orderedUntil value of the stored details.
        dateOrderedFooterTextView.setText(getString(R.string.label_ordered_until,
                promotionDetails.getOrderedUntil()));

    }

    @Override
    public void setFooterWithOrder() {
        promotionDetailsFooterOrder.setVisibility(View.VISIBLE);

        /** Set UI */

        footerAmountValueTextView.setText(
                String.format(
                        Locale.getDefault(), "%.2f", promotionDetails.getPrice()
                ).replace(".", ",")
        );
        footerAmountCurrencyTextView.setText(promotionDetails.getPriceUnits());
    }

    @Override
    public void showError(String errorMessage) {
        // Errors reuse the message banner with type 0.
        showMessage(0, errorMessage, promotionsMessageTextView, promotionsMessageLayout);
    }


    @Override
    public void updateData(PromotionDetails data) {

        // Passes the uppercased name, or an empty string when it is null, a fixed screen label and
        // the id as text.
        fabricContentView(data.getName() != null ? data.getName().toUpperCase() : "", "Akcijų peržiūra", Integer.toString(data.getId()));

        /** Set UI */
        if (data.getName() != null){
            // API 24 and later need the mode flag; older versions use the one-argument
            // Html.fromHtml.
            if (Build.VERSION.SDK_INT >= 24) {
                promotionDetailsNameTextView.setText(Html.fromHtml(data.getName().toUpperCase(),Html.FROM_HTML_MODE_LEGACY));
            }
            else
            {
                promotionDetailsNameTextView.setText(Html.fromHtml(data.getName().toUpperCase()));
            }
        }

        if (data.getEndDate() != null) {
            promotionDetailsDateTextView.setText(data.getEndDate());
        } else {
            // INVISIBLE hides the date but keeps its space in the layout.
            promotionDetailsDateTextView.setVisibility(View.INVISIBLE);
        }

        if (data.getFullDescription() != null) {
            // Each <p> gets an inline negative margin before the link fix is applied.
            String normalizedDescription = TextFormatter.fixSiteLink(
                    data.getFullDescription().replace(
                            "<p>",
                            "<p style=\"margin:-5\">"
                    )
            );

            promotionDetailsDescriptionTextView.setHtml(normalizedDescription);
        }

        if (data.getRules() != null) {

            String normalizedRules = data.getRules()
                    .replace("<p>", "<p style=\"margin:-5\">");

            if (normalizedRules.contains("<li>"))
            {
                // Each list item is indented by three non-breaking spaces.
                normalizedRules = normalizedRules.replace("<li>", "<li>&nbsp;&nbsp;&nbsp;");
            }

            normalizedRules = TextFormatter.fixSiteLink(normalizedRules);

            promotionDetailsRulesTextView.setHtml(normalizedRules);
        }

        // A non-empty URL loads through Glide, with the default drawable shown while loading and
        // on error; otherwise the default is set directly.
        if (data.getImage() != null && !data.getImage().equals("")) {
            Glide.with(promotionDetailsLogoImageView.getContext())
                    .load(data.getImage())
                    .error(getDefaultImage())
                    .placeholder(getDefaultImage())
                    .into(promotionDetailsLogoImageView);
        } else {
            promotionDetailsLogoImageView.setImageDrawable(getDefaultImage());
        }

        // Stored last, so code that reads promotionDetails sees the new data only after this
        // method returns.
        promotionDetails = data;
    }
}
