package lt.cyvania.ezys.authentication;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lt.cyvania.ezys.R;

/**
 * Tells the user that the session has ended and they must log in again. AuthenticationFragment
 * shows it after the server refused the tokens. Both the close image and the button dismiss it.
 */
public class SessionEndedDialogFragment extends DialogFragment {

    @BindView(R.id.iv_f_se_close)
    ImageView ivClose;

    @BindView(R.id.b_f_se_close)
    Button bClose;

    @OnClick(R.id.b_f_se_close)
    public void onClickImageClose() {
        dismiss();
    }

    @OnClick(R.id.iv_f_se_close)
    public void onClickButtonClose() {
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_session_ended_dialog, container, false);
        ButterKnife.bind(this, rootView);

        // The title is removed before the dialog window gets its content.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        return rootView;
    }
}
