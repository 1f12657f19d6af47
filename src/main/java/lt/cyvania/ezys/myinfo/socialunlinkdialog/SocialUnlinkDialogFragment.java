/*
 * Confirmation dialog for unlinking a Facebook or Google account. newInstance stores the provider
 * and a Parcelable listener in the fragment arguments, and onCreate reads them back. onCreateView
 * shows provider-specific HTML text. Confirming notifies the listener and then dismisses; cancel
 * and close only dismiss.
 */
package lt.cyvania.ezys.myinfo.socialunlinkdialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.other.helper.HtmlHelper;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.thirdpartysignin.SignIn;

public class SocialUnlinkDialogFragment extends DialogFragment {

    @BindView(R.id.social_unlink_text_view)
    TextView mTvSocialUnlink;

    private SocialUnlinkDialogFragmentListener listener;
    private SignIn signIn;

    public static SocialUnlinkDialogFragment newInstance(SignIn signIn
            , SocialUnlinkDialogFragmentListener listener) {
        SocialUnlinkDialogFragment fragment = new SocialUnlinkDialogFragment();

        Bundle args = new Bundle();
        // Keeping the provider and listener in the arguments rather than in constructor fields
        // lets them come back when the system recreates the fragment.
        args.putSerializable("arg_social", signIn);
        args.putParcelable("arg_listener", listener);
        fragment.setArguments(args);

        return fragment;
    }

    @OnClick(R.id.cancel_button)
    public void onCanceled() {
        dismiss();
    }

    @OnClick(R.id.closeImageView)
    public void onCloseImageViewClicked() {
        dismiss();
    }

    @OnClick(R.id.confirm_button)
    public void onConfirmed() {
        // The listener is called before dismiss, so it receives the provider while the dialog
        // still exists.
        listener.onSocialUnlinkConfirmed(signIn);
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are expected to come from newInstance, with both keys present.
        listener = (SocialUnlinkDialogFragmentListener) getArguments().getParcelable("arg_listener");
        signIn = (SignIn) getArguments().get("arg_social");
    }

    @Override
    public View onCreateView(LayoutInflater inflater
            , ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_social_unlink_dialog, container, false);
        ButterKnife.bind(this, rootView);

        // Removes the dialog's title bar; the window feature has to be requested before the
        // dialog's content is shown.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Any provider other than Facebook gets the Google unlink text.
        if(signIn == SignIn.FACEBOOK) {
            mTvSocialUnlink.setText(HtmlHelper.fromHtml(ResourcesHandler.getResource("unlink facebook")));
        }
        else {
            mTvSocialUnlink.setText(HtmlHelper.fromHtml(ResourcesHandler.getResource("unlink google")));
        }

        return rootView;
    }

}
