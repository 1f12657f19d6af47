/*
 * Shows a full-screen confirmation dialog after an order, with texts loaded from ResourcesHandler
 * and rendered as HTML. Two flags from the arguments choose its variant. A Spotify order changes
 * the button and the message, and the button then requests activation. A roaming message shows a
 * reminder with an underlined link. The button, the close icon and the link report back through a
 * Parcelable listener read from the arguments, then dismiss the dialog.
 */
package lt.cyvania.ezys.order;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.other.helper.HtmlHelper;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.resources.ResourcesHandler;

public class OrderDialogFragment extends DialogFragment {

    @BindView(R.id.closeButton)
    Button closeButton;
    @BindView(R.id.orderDialogInformTextView)
    TextView orderDialogInformTextView;
    @BindView(R.id.orderDialogRoamingRemainder)
    TextView orderDialogRoamingRemainder;
    @BindView(R.id.orderDialogRoamingRemainderLink)
    TextView orderDialogRoamingRemainderLink;
    @BindView(R.id.orderDialogSubtitle)
    TextView orderDialogSubtitle;
    @BindView(R.id.orderDialogTitle)
    TextView orderDialogTitle;

    /**
     * Argument keys. The listener travels as a Parcelable in the arguments bundle, so the dialog
     * can be recreated together with it.
     */
    private static final String ARG_LISTENER = "arg_listener";

    private static final String ARG_IS_SPOTIFY = "arg_is_spotify";

    private static final String ARG_IS_ROAMING_MESSAGE = "arg_is_roaming_message";

    private boolean spotifyOrder;

    private OrderDialogFragmentListener listener;

    private boolean roamingMessage;

    public static OrderDialogFragment newInstance(boolean isSpotify, OrderDialogFragmentListener listener, boolean isRoamingMessage) {
        OrderDialogFragment fragment = new OrderDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_SPOTIFY, isSpotify);
        args.putParcelable(ARG_LISTENER, listener);
        args.putBoolean(ARG_IS_ROAMING_MESSAGE, isRoamingMessage);
        fragment.setArguments(args);
        return fragment;
    }

    private void showSpotifyActivationText() {
        closeButton.setText(HtmlHelper.fromHtml(ResourcesHandler.getResource("activate spotify")));
    }

    /**
     * Spotify takes precedence when both flags are set, so a roaming Spotify order calls only
     * onActivateSpotify. With neither flag set, the button only dismisses the dialog.
     */
    @OnClick(R.id.closeButton)
    public void onCloseButtonClicked() {
        if (spotifyOrder) {
            listener.onActivateSpotify();
        } else if (roamingMessage) {
            listener.onOrderDialogClosed(false);
        }
        dismiss();
    }

    /**
     * The close icon never triggers Spotify activation; only a roaming dialog tells the listener
     * it closed without redirection.
     */
    @OnClick(R.id.closeImageView)
    public void onCloseImageViewClicked() {
        if (roamingMessage) {
            listener.onOrderDialogClosed(false);
        }
        dismiss();
    }


    /**
     * The link reports closing with true, which asks for redirection, unlike the false sent by the
     * other two controls.
     */
    @OnClick(R.id.orderDialogRoamingRemainderLink)
    public void onCloseMoreTabRedirection() {
        listener.onOrderDialogClosed(true);
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is expected to be non-null, so the fragment must be built through
        // newInstance.
        spotifyOrder = getArguments().getBoolean(ARG_IS_SPOTIFY);
        listener = getArguments().getParcelable(ARG_LISTENER);
        roamingMessage = getArguments().getBoolean(ARG_IS_ROAMING_MESSAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LoggingHelper.AddCLDebugInfo("OrderDialogFragment", "onCreateView()");
        View v = inflater.inflate(R.layout.fragment_order_dialog, container, false);
        ButterKnife.bind(this, v);
        // The no-title feature has to be requested before the dialog window gets its content,
        // which is why it is done while the view is being created.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        orderDialogTitle.setText(HtmlHelper.fromHtml(ResourcesHandler.getResource("order success title")));
        orderDialogSubtitle.setText(HtmlHelper.fromHtml(ResourcesHandler.getResource("order success subtitle")));
        orderDialogRoamingRemainder.setText(HtmlHelper.fromHtml(ResourcesHandler.getResource("ordered roaming plan remainder message")));
        orderDialogRoamingRemainderLink.setText(HtmlHelper.fromHtml(ResourcesHandler.getResource("ordered roaming plan remainder message link")));

        if (spotifyOrder) {
            showSpotifyActivationText();
            orderDialogInformTextView.setText(HtmlHelper.fromHtml(ResourcesHandler.getResource("spotify order")));
        } else {
            orderDialogInformTextView.setText(HtmlHelper.fromHtml(ResourcesHandler.getResource("order success")));
        }
        if (roamingMessage) {
            orderDialogRoamingRemainder.setVisibility(View.VISIBLE);
            orderDialogRoamingRemainderLink.setVisibility(View.VISIBLE);
            // OR-ing in the underline flag keeps the paint flags the view already had.
            orderDialogRoamingRemainderLink.setPaintFlags(orderDialogRoamingRemainderLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog.getWindow() != null) {
            int margin = getResources().getDimensionPixelSize(R.dimen.space_16);
            // The window fills the screen, and a single inset value applies to all four sides of
            // the transparent InsetDrawable. A space_16 that resolves to 48 px therefore leaves 48
            // px of see-through margin at each edge around the dialog content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            ColorDrawable backDrawable = new ColorDrawable(Color.TRANSPARENT);
            InsetDrawable insetDrawable = new InsetDrawable(backDrawable, margin);
            dialog.getWindow().setBackgroundDrawable(insetDrawable);
        }
    }
}
