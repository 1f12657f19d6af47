/*
 * Connects each view field of OrderListAdapter.ViewHolder to its view in the inflated row and
 * clears those fields again on unbind. ButterKnife.bind, called in the holder's constructor, finds
 * this class by the holder's binary name with _ViewBinding appended and invokes the two-argument
 * constructor, so renaming the class or changing that constructor breaks binding at run time.
 * Every lookup runs inside the constructor, before the holder wires up its cancel button.
 */
package lt.cyvania.ezys.order;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class OrderListAdapter$ViewHolder_ViewBinding implements 
    Unbinder {
  /**
   * The bound holder; it becomes null after unbind, which is how a second unbind is detected.
   */
  private OrderListAdapter.ViewHolder target;

  /**
   * source is the row's root view, and each lookup searches beneath it for the given id.
   */
  public OrderListAdapter$ViewHolder_ViewBinding(OrderListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent from the row or
    // the view is not of the given class; the quoted field name only feeds that error message. The
    // result is written straight into the holder's package-private fields, so those fields cannot
    // be made private.
    target.llDataGainContainer = Utils.findRequiredViewAsType(source, R.id.llDataGainContainer,"field 'llDataGainContainer'", LinearLayout.class);
    target.ivDataGainUnlimited = Utils.findRequiredViewAsType(source, R.id.ivDataGainUnlimited,"field 'ivDataGainUnlimited'", ImageView.class);
    target.tvDataGainLimited = Utils.findRequiredViewAsType(source, R.id.tvDataGainLimited,"field 'tvDataGainLimited'", TextView.class);
    target.tvDataGainUnit = Utils.findRequiredViewAsType(source, R.id.tvDataGainUnit,"field 'tvDataGainUnit'", TextView.class);
    target.tvDataGainLabel = Utils.findRequiredViewAsType(source, R.id.tvDataGainLabel,"field 'tvDataGainLabel'", TextView.class);

    target.llCallGainContainer = Utils.findRequiredViewAsType(source, R.id.llCallGainContainer,"field 'llCallGainContainer'", LinearLayout.class);
    target.ivCallGainUnlimited = Utils.findRequiredViewAsType(source, R.id.ivCallGainUnlimited,"field 'ivCallGainUnlimited'", ImageView.class);
    target.tvCallGainLimited = Utils.findRequiredViewAsType(source, R.id.tvCallGainLimited,"field 'tvCallGainLimited'", TextView.class);
    target.tvCallGainUnit = Utils.findRequiredViewAsType(source, R.id.tvCallGainUnit,"field 'tvCallGainUnit'", TextView.class);

    target.llSmsGainContainer = Utils.findRequiredViewAsType(source, R.id.llSmsGainContainer,"field 'llSmsGainContainer'", LinearLayout.class);
    target.ivSmsGainUnlimited = Utils.findRequiredViewAsType(source, R.id.ivSmsGainUnlimited,"field 'ivSmsGainUnlimited'", ImageView.class);
    target.tvSmsGainLimited = Utils.findRequiredViewAsType(source, R.id.tvSmsGainLimited,"field 'tvSmsGainLimited'", TextView.class);
    target.tvSmsGainUnit = Utils.findRequiredViewAsType(source, R.id.tvSmsGainUnit,"field 'tvSmsGainUnit'", TextView.class);

    target.llDataGainEuContainer = Utils.findRequiredViewAsType(source, R.id.llDataGainEuContainer,"field 'llDataGainEuContainer'", LinearLayout.class);
    target.ivDataGainEuUnlimited = Utils.findRequiredViewAsType(source, R.id.ivDataGainEuUnlimited,"field 'ivDataGainEuUnlimited'", ImageView.class);
    target.tvDataGainEuLimited = Utils.findRequiredViewAsType(source, R.id.tvDataGainEuLimited,"field 'tvDataGainEuLimited'", TextView.class);
    target.tvDataGainEuUnit = Utils.findRequiredViewAsType(source, R.id.tvDataGainEuUnit,"field 'tvDataGainEuUnit'", TextView.class);
    target.tvDataGainEuLabel = Utils.findRequiredViewAsType(source, R.id.tvDataGainEuLabel,"field 'tvDataGainEuLabel'", TextView.class);

    // Each of the five gain groups binds a container, an unlimited icon, a limited number and a
    // unit view; only the data, EU data and DataGainRow groups also bind a label.
    target.llDataGainRowContainer = Utils.findRequiredViewAsType(source, R.id.llDataGainRowContainer,"field 'llDataGainRowContainer'", LinearLayout.class);
    target.ivDataGainRowUnlimited = Utils.findRequiredViewAsType(source, R.id.ivDataGainRowUnlimited,"field 'ivDataGainRowUnlimited'", ImageView.class);
    target.tvDataGainRowLimited = Utils.findRequiredViewAsType(source, R.id.tvDataGainRowLimited,"field 'tvDataGainRowLimited'", TextView.class);
    target.tvDataGainRowUnit = Utils.findRequiredViewAsType(source, R.id.tvDataGainRowUnit,"field 'tvDataGainRowUnit'", TextView.class);
    target.tvDataGainRowLabel = Utils.findRequiredViewAsType(source, R.id.tvDataGainRowLabel,"field 'tvDataGainRowLabel'", TextView.class);

    // Four comma views separate the gain groups; the DataGainRow group is last and has none.
    target.tvDataGainComma = Utils.findRequiredViewAsType(source, R.id.tvDataGainComma,"field 'tvDataGainComma'", TextView.class);
    target.tvCallGainComma = Utils.findRequiredViewAsType(source, R.id.tvCallGainComma,"field 'tvCallGainComma'", TextView.class);
    target.tvSmsGainComma = Utils.findRequiredViewAsType(source, R.id.tvSmsGainComma,"field 'tvSmsGainComma'", TextView.class);
    target.tvDataGainEuComma = Utils.findRequiredViewAsType(source, R.id.tvDataGainEuComma,"field 'tvDataGainEuComma'", TextView.class);

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName,"field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice,"field 'tvPrice'", TextView.class);
    // Field and id names differ here: buttonCancel is looked up as ibCancel, and the error text
    // names the field.
    target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.ibCancel,"field 'buttonCancel'", ImageButton.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription,"field 'tvDescription'", TextView.class);
  }

  /**
   * Releases the holder's references to the row's views; a second call throws instead of running
   * again.
   */
  @Override
  public void unbind() {
    OrderListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is nulled before the fields are cleared, so any later call sees null at
    // the check above and throws.
    this.target = null;

    // Fields are cleared in the same groups they were bound in; a view field added to the holder
    // needs a line here and one in the constructor.
    target.llDataGainContainer = null;
    target.ivDataGainUnlimited = null;
    target.tvDataGainLimited = null;
    target.tvDataGainUnit = null;
    target.tvDataGainLabel = null;

    target.llCallGainContainer = null;
    target.ivCallGainUnlimited = null;
    target.tvCallGainLimited = null;
    target.tvCallGainUnit = null;

    target.llSmsGainContainer = null;
    target.ivSmsGainUnlimited = null;
    target.tvSmsGainLimited = null;
    target.tvSmsGainUnit = null;

    target.llDataGainEuContainer = null;
    target.ivDataGainEuUnlimited = null;
    target.tvDataGainEuLimited = null;
    target.tvDataGainEuUnit = null;
    target.tvDataGainEuLabel = null;

    target.llDataGainRowContainer = null;
    target.ivDataGainRowUnlimited = null;
    target.tvDataGainRowLimited = null;
    target.tvDataGainRowUnit = null;
    target.tvDataGainRowLabel = null;

    target.tvDataGainComma = null;
    target.tvCallGainComma = null;
    target.tvSmsGainComma = null;
    target.tvDataGainEuComma = null;

    target.tvName = null;
    target.tvPrice = null;
    target.buttonCancel = null;
    target.tvDescription = null;
  }
}
