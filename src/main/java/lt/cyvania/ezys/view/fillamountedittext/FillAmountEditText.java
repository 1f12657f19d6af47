/*
 * Shows an integer amount followed by a currency suffix from resources, and keeps currentAmount in
 * step with the text in both directions. increment, decrement and setAmount change the number and
 * rewrite the text, while a text watcher parses edited text back into currentAmount. The watcher
 * and the selection clamp both treat the last four characters as the suffix. The amount starts at
 * 5, and the buttons step it within 1 to 50.
 */
package lt.cyvania.ezys.view.fillamountedittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.util.TextFormatter;

public class FillAmountEditText extends AppCompatEditText {

    private int currentAmount = 5;
    private int maxAmount = 50;
    private int minAmount = 1;

    public FillAmountEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    private void setUp() {
        // Runs before the watcher is attached, so writing the initial text does not pass through
        // the parser.
        updateText();
        addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // The last 4 characters are the currency suffix; the rest is the amount
                if (s.toString().length() > 4) {
                    // Everything before the 4-character suffix is parsed as the amount, e.g. a
                    // 7-character text parses its first 3 characters. Text that is no int counts
                    // as zero.
                    final int i = TextFormatter.parseIntOrZero(s.toString().substring(0, s.toString().length() - 4));
                    // Any edit, including the setText from updateText, lands here and re-parses
                    // the number.
                    currentAmount = i;
                } else if (s.toString().length() == 4) {
                    // With only the suffix left the amount is zero, and shorter text leaves
                    // currentAmount unchanged.
                    currentAmount = 0;
                }
            }
        });
    }

    private void updateText() {
        setText(currentAmount + " " + getResources().getString(R.string.pf_amount_currency));
    }

    public void increment() {
        // Steps only below the maximum, so at 50 a call changes neither the amount nor the text.
        if (currentAmount < maxAmount) {
            currentAmount++;
            updateText();
        }
    }

    public void decrement() {
        // Mirrors increment: at 1 a call does nothing.
        if (currentAmount > minAmount) {
            currentAmount--;
            updateText();
        }
    }

    public int getCurrentAmount() {
        return currentAmount;
    }

    public int getMaxAmount() {
        return maxAmount;
    }

    public int getMinAmount() {
        return minAmount;
    }

    // Keeps the selection out of the currency suffix
    @Override
    protected void onSelectionChanged(final int selStart, final int selEnd) {
        // Index where the suffix begins; for example, a 6-character text gives 2, and text shorter
        // than 4 gives a negative value that skips all clamping.
        final int cursorPosition = getText().length() - 4;
        // A selection that starts in the amount and runs into the suffix is cut back to end where
        // the suffix begins.
        if ((cursorPosition >= 0) && (selStart < cursorPosition) && (selEnd > cursorPosition)) {
            setSelection(selStart, cursorPosition);
        } else if ((cursorPosition >= 0) && ((selStart > cursorPosition) && (selEnd < cursorPosition))) {
            setSelection(selEnd, cursorPosition);
        } else if ((cursorPosition >= 0) && (selStart == selEnd && selStart > cursorPosition)) {
            setSelection(cursorPosition);
        } else {
            super.onSelectionChanged(selStart, selEnd);
        }
    }

    public void setAmount(final int currentAmount) {
        // Stored as given, without the min and max bounds that increment and decrement apply.
        this.currentAmount = currentAmount;
        updateText();
    }
}
