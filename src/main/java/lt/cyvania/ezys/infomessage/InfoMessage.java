/*
 * Shows a dismissible message banner that is inflated into this LinearLayout, with its views bound
 * by ButterKnife. refresh reads the current message and the last closed message id from the shared
 * UserDataHolder, then hides the banner, leaves it as it is, or shows the message.
 * showCustomMessage shows text passed in by the caller instead. The view's tag sets the mode: when
 * the tag equals "TYPE_DAILY_FEE", taps on the text and on the close button are sent out as local
 * broadcasts. Otherwise, closing a message stores its id so that later refresh calls skip it.
 */
package lt.cyvania.ezys.infomessage;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.base.BaseApplication;
import lt.cyvania.ezys.other.helper.HtmlHelper;
import lt.cyvania.ezys.other.userdataholder.UserDataHolder;

public class InfoMessage extends LinearLayout {

    @BindView(R.id.infoMessageLayout) LinearLayout mInfoMessageLayout;
    @BindView(R.id.infoMessageText) TextView mInfoMessageText;
    @BindView(R.id.infoMessageContainer) LinearLayout mInfoMessageContainer;


    /**
     * Obtained once at construction and may be null; when it is null, loadState yields no message
     * and refresh always hides the banner.
     */
    UserDataHolder userDataHolder;
    /**
     * Holds the message read by the last loadState call; the close handler saves this message's
     * id, so a close only records an id after refresh has run.
     */
    InfoMessageItem infoMessage;
    String closedInfoMsgId;

    public InfoMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // inflate attaches the layout to this view, so the bound views are its children and are
        // found from the returned view.
        View view = inflate(context, R.layout.message, this);
        ButterKnife.bind(this, view);

        userDataHolder = BaseApplication.getUserDataHolder(context);
    }

    private void loadState(){
        infoMessage = null;
        closedInfoMsgId = null;
        if(userDataHolder!=null){
            infoMessage = userDataHolder.getInfoMessage();
            closedInfoMsgId = userDataHolder.getClosedInfoMsgId();
        }
    }

    public void refresh(){

        loadState();

        // Hide this message box if message is null
        if(infoMessage==null){
            hideMessage();
            return;
        }

        // Don't show this message if its id equals already closed message id
        if(String.valueOf(infoMessage.getId()).equals(closedInfoMsgId)){
            return;
        }

        mInfoMessageText.setText(HtmlHelper.fromHtml(infoMessage.getText()));

        if(mInfoMessageLayout.getVisibility()!=VISIBLE) mInfoMessageLayout.setVisibility(VISIBLE);
    }

    public void showCustomMessage(String message) {
        // setBackgroundTintList needs API 21, so on older devices the container keeps its untinted
        // background.
        if(isDailyFee() && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
            mInfoMessageContainer.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.msg_info)));

        // Rewrites the custom <link> tags as anchors with an empty href so the text renders as a
        // link. The tap itself is handled by onClickMsgLink, not by the href.
        message = message.replace("<link>", "<a href=\"\">");
        message = message.replace("</link>", "</a>");

        mInfoMessageText.setText(HtmlHelper.fromHtml(message));

        if(mInfoMessageLayout.getVisibility()!=VISIBLE) mInfoMessageLayout.setVisibility(VISIBLE);
    }

    public void hideMessage(){
        if(mInfoMessageLayout.getVisibility()!=GONE) mInfoMessageLayout.setVisibility(GONE);
    }

    public boolean isDailyFee(){
        if(getTag()!=null){
            Object tag = getTag();
            // Only a tag equal to the string "TYPE_DAILY_FEE" counts; any other tag, or no tag,
            // gives false.
            if(tag.equals("TYPE_DAILY_FEE")) return true;
        }

        return false;
    }

    @OnClick(R.id.infoMessageText)
    void onClickMsgLink(){
        // Only daily-fee banners react to taps on the text; they send a broadcast whose action is
        // the same string as the tag.
        if(isDailyFee()){
            Intent intent = new Intent("TYPE_DAILY_FEE");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext().getApplicationContext()).sendBroadcast(intent);
        }
    }

    @OnClick(R.id.infoMessageCloseButton)
    void onInfoMessageCloseButton() {

        // Daily-fee banners record no closed id; they only announce the close by local broadcast
        // before hiding.
        if(isDailyFee()){
            Intent intent = new Intent("ACTION_DAILY_FEE_MSG_CLOSED");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext().getApplicationContext()).sendBroadcast(intent);
        }else if(userDataHolder!=null && infoMessage!=null) {
            // Storing the closed id makes refresh skip this message until a message with a
            // different id arrives.
            userDataHolder.setClosedInfoMsgId(String.valueOf(infoMessage.getId()));
        }

        hideMessage();
    }
}
