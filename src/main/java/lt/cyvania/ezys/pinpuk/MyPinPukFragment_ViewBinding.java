/*
 * Connects MyPinPukFragment's three TextView fields to views in an inflated layout and clears them
 * again. The constructor looks each view up by id and assigns it to the fragment; unbind nulls
 * those fields and can be called once.
 */
package lt.cyvania.ezys.pinpuk;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class MyPinPukFragment_ViewBinding implements Unbinder {
    private MyPinPukFragment target;

    public MyPinPukFragment_ViewBinding(MyPinPukFragment target, View source) {
        this.target = target;

        // A view that is missing or not a TextView makes this throw, naming the field in the
        // message.
        target.mTvPin = Utils.findRequiredViewAsType(source, R.id.pinTextView, "field 'mTvPin'", TextView.class);
        target.mTvPuk = Utils.findRequiredViewAsType(source, R.id.pukTextView, "field 'mTvPuk'", TextView.class);
        target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_f_pp_info, "field 'mTvInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        MyPinPukFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what lets the check above catch a repeated unbind.
        this.target = null;

        target.mTvPin = null;
        target.mTvPuk = null;
        target.mTvInfo = null;
    }
}
