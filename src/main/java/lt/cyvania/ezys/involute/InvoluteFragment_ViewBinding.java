/*
 * Binds the three layout views of InvoluteFragment by id, throwing if any view is missing or has
 * the wrong type.
 */
package lt.cyvania.ezys.involute;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.other.NonScrollListView;

public class InvoluteFragment_ViewBinding implements Unbinder {

    private InvoluteFragment target;


    public InvoluteFragment_ViewBinding(InvoluteFragment target, View source) {
        this.target = target;

        // The quoted field names are used only in the error raised when a required view is absent.
        target.mNslvMonthList = Utils.findRequiredViewAsType(source, R.id.f_i_nslv_month_list, "field 'mNslvMonthList'", NonScrollListView.class);
        target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.f_i_tv_info, "field 'mTvInfo'", TextView.class);
        target.mRlInfoBlock = Utils.findRequiredViewAsType(source, R.id.f_i_rl_info_block, "field 'mRlInfoBlock'", RelativeLayout.class);
    }


    @Override
    public void unbind() {
        // Unbinding only drops the target reference; the view fields on the fragment stay set.
        this.target = null;
    }
}
