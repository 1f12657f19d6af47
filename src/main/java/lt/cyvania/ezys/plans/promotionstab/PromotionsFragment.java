/*
 * Shows one tab's promotions as a list. newInstance packs the promotions and the tab index into
 * the arguments, and onCreate reads them back. onCreateView binds the list view and attaches a
 * PromotionsAdapter. A tap either opens the promotion's link in a browser or shows its details
 * inside the plans host.
 */
package lt.cyvania.ezys.plans.promotionstab;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.base.PlansHostFragment;
import lt.cyvania.ezys.other.NonScrollListView;
import lt.cyvania.ezys.plans.PlansFragment;
import lt.cyvania.ezys.plans.promotionstab.promotiondetails.PromotionDetailsFragment;

public class PromotionsFragment extends PlansHostFragment implements AdapterView.OnItemClickListener {

    public static final String ARG_PROMOTIONS = "arg_promotions";
    public static final String ARG_TAB = "arg_tab";
    @BindView(R.id.promotionsListView)
    NonScrollListView promotionsListView;
    private ArrayList<Promotion> promotions;
    /**
     * Passed back to PlansFragment so the details screen opens on the same tab.
     */
    private int tab;

    public static PromotionsFragment newInstance(ArrayList<Promotion> promotions, int tab) {
        Bundle args = new Bundle();
        PromotionsFragment fragment = new PromotionsFragment();
        args.putSerializable(ARG_PROMOTIONS, promotions);
        args.putInt(ARG_TAB, tab);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        promotions = getArguments().getParcelableArrayList(ARG_PROMOTIONS);
        tab = getArguments().getInt(ARG_TAB);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promotions, container, false);
        ButterKnife.bind(this, view);
        fabricContentView("Akcijų sąrašas", "Turinio peržiūra", "");

        promotionsListView.setAdapter(new PromotionsAdapter(getContext(), promotions));
        promotionsListView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Promotion promotion = promotions.get(position);

        // Goes straight to the browser only when the lower-cased type equals "other" and there is
        // a link but no link text; every other tap opens the details screen.
        if (promotion.getType().toLowerCase().equals(PromotionsFragmentPagerAdapter.TYPE_OTHER) &&
                (promotion.getLink() != null) && (promotion.getLinkText() == null)) {

            String url = promotion.getLink();

            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }

            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(browserIntent);
        } else {
            PromotionDetailsFragment detailsFragment = PromotionDetailsFragment.newInstance(promotion.getId());

            // The details fragment is only shown when accountContainer holds a PlansFragment;
            // otherwise the tap is ignored.
            if (!(getFragmentManager().findFragmentById(R.id.accountContainer) instanceof PlansFragment)) {
                return;
            }
            ((PlansFragment) getFragmentManager().findFragmentById(R.id.accountContainer)).showFragmentAtTab(detailsFragment, tab);
        }
    }
}
