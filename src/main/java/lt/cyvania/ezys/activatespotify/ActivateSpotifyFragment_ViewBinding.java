/*
 * Binds the fragment's message text, message layout and WebView by id, and nulls those three
 * fields again in unbind.
 */
package lt.cyvania.ezys.activatespotify;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class ActivateSpotifyFragment_ViewBinding implements Unbinder {
  private ActivateSpotifyFragment target;

  public ActivateSpotifyFragment_ViewBinding(ActivateSpotifyFragment target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws here, naming the field in the message; the layout
    // needs no cast because its field is a plain View.
    target.activateSpotifyMessageTextView = Utils.findRequiredViewAsType(source, R.id.activateSpotifyMessageTextView, "field 'activateSpotifyMessageTextView'", AppCompatTextView.class);
    target.activateSpotifyMessageLayout = Utils.findRequiredView(source, R.id.activateSpotifyMessageLayout, "field 'activateSpotifyMessageLayout'");
    target.activateSpotifyWebView = Utils.findRequiredViewAsType(source, R.id.activateSpotifyWebView, "field 'activateSpotifyWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    ActivateSpotifyFragment target = this.target;
    // unbind may run once; a repeat call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activateSpotifyMessageTextView = null;
    target.activateSpotifyMessageLayout = null;
    target.activateSpotifyWebView = null;
  }
}
