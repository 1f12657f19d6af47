/*
 * Sets InfoMessage's three bound view fields and its two click handlers from the inflated source
 * view, and undoes this in unbind. Every lookup is required, so a missing id or a wrong view type
 * fails at bind time with an error naming the field or method. The text view and the close button
 * are kept here so that unbind can remove their listeners. unbind may run only once; a second call
 * throws IllegalStateException.
 */
package lt.cyvania.ezys.infomessage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class InfoMessage_ViewBinding implements Unbinder {
  private InfoMessage target;

  private View viewInfoMessageText;

  private View viewInfoMessageCloseButton;

  public InfoMessage_ViewBinding(final InfoMessage target, View source) {
    this.target = target;

    View view;
    target.mInfoMessageLayout = Utils.findRequiredViewAsType(source, R.id.infoMessageLayout, "field 'mInfoMessageLayout'", LinearLayout.class);
    // This single view serves both as the mInfoMessageText field and as the tap target for
    // onClickMsgLink, so it is cast after the lookup rather than found twice.
    view = Utils.findRequiredView(source, R.id.infoMessageText, "field 'mInfoMessageText' and method 'onClickMsgLink'");
    target.mInfoMessageText = Utils.castView(view, R.id.infoMessageText, "field 'mInfoMessageText'", TextView.class);
    viewInfoMessageText = view;
    // The debouncing listener ignores clicks that arrive while an earlier one is still being
    // debounced, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickMsgLink();
      }
    });
    target.mInfoMessageContainer = Utils.findRequiredViewAsType(source, R.id.infoMessageContainer, "field 'mInfoMessageContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.infoMessageCloseButton, "method 'onInfoMessageCloseButton'");
    viewInfoMessageCloseButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onInfoMessageCloseButton();
      }
    });
  }

  @Override
  public void unbind() {
    InfoMessage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInfoMessageLayout = null;
    target.mInfoMessageText = null;
    target.mInfoMessageContainer = null;

    viewInfoMessageText.setOnClickListener(null);
    viewInfoMessageText = null;
    viewInfoMessageCloseButton.setOnClickListener(null);
    viewInfoMessageCloseButton = null;
  }
}
