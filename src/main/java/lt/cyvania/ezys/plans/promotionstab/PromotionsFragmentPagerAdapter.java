/*
 * Builds the promotion tabs. The tab count and titles come from the promotions_tabs string array.
 * Each tab's fragment gets the promotions whose type matches that tab's type list, and spotify
 * promotions are included only when shouldShowSpotify is set.
 */
package lt.cyvania.ezys.plans.promotionstab;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import lt.cyvania.ezys.R;

public class PromotionsFragmentPagerAdapter extends FragmentPagerAdapter {

    public static final String TYPE_SPOTIFY = "spotify";
    public static final String TYPE_OTHER = "other";
    public static final String TYPE_ORDER = "order";
    public static final String TYPE_PAYM = "paym";

    private Context context;
    private ArrayList<Promotion> promotions;
    private boolean shouldShowSpotify;

    PromotionsFragmentPagerAdapter(FragmentManager fm, Context context, ArrayList<Promotion> promotions, boolean shouldShowSpotify) {
        super(fm);
        this.context = context;
        this.promotions = promotions;
        this.shouldShowSpotify = shouldShowSpotify;
    }

    @Override
    public int getCount() {
        // getCount and getPageTitle read the same array, so pager positions stay within its
        // length.
        return context.getResources().getStringArray(R.array.promotions_tabs).length;
    }

    private ArrayList<Promotion> getFilteredPromotions(int position) {
        ArrayList<Promotion> tabPromotions = new ArrayList<>();
        ArrayList<String> types = new ArrayList<>();

        // Case 0 has no break and falls into case 3. Tab 0 therefore matches order, spotify, paym
        // and other; tab 3 only other; tab 1 order and spotify; tab 2 paym. Any other position
        // matches nothing.
        switch (position) {
            case 0:
                types.add(TYPE_ORDER);
                types.add(TYPE_SPOTIFY);
                types.add(TYPE_PAYM);
            case 3:
                types.add(TYPE_OTHER);
                break;
            case 1:
                types.add(TYPE_ORDER);
                types.add(TYPE_SPOTIFY);
                break;
            case 2:
                types.add(TYPE_PAYM);
                break;
        }

        for (Promotion promotion : promotions) {
            for (String type : types) {
                // Matching is by substring of the lower-cased type, and a promotion is added once
                // for each listed type it contains, e.g. a type "paym order" on tab 0 is added
                // twice.
                if (promotion.getType().toLowerCase().contains(type)) {
                    if (type.equals(TYPE_SPOTIFY)) {
                        if (shouldShowSpotify) {
                            tabPromotions.add(promotion);
                        }
                    } else {
                        tabPromotions.add(promotion);
                    }
                }
            }
        }
        return tabPromotions;
    }

    @Override
    public Fragment getItem(int position) {
        return PromotionsFragment.newInstance(getFilteredPromotions(position), position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getResources().getStringArray(R.array.promotions_tabs)[position];
    }
}
