/*
 * Shows a dialog listing phone numbers so the user can pick one, and reports the result to a
 * NumberSelectListener held through a weak reference. The caller sets the numbers and the listener
 * before the dialog starts. onCreateView binds the views and sets the heading text, and
 * onViewCreated builds the list adapter over the numbers. onStart then closes the dialog through
 * onNoNumbers when fewer than two numbers exist. The login button passes the adapter's selected
 * number to the listener, while closing or cancelling calls onDismissed.
 */
package lt.cyvania.ezys.authentication.numberselect;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.lang.ref.WeakReference;
import java.util.List;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.other.resources.ResourcesHandler;

public class NumberSelectDialog extends DialogFragment {

    @BindView(R.id.rv_f_number_select)
    RecyclerView rvNumbers;

    @BindView(R.id.tv_f_number_select_text)
    TextView mTvNumberSelect;

    private NumbersSelectAdapter adapter;
    /**
     * Set through setNumbers before the view is created; the adapter is built over this same list
     * and reads from it directly.
     */
    private List<String> numbers;

    /**
     * Held weakly so the dialog does not keep its listener alive; each callback re-reads it and
     * skips the call when the field is null or the referent is gone.
     */
    private WeakReference<NumberSelectListener> listener;

    private void setupList() {
        adapter = new NumbersSelectAdapter(numbers);
        rvNumbers.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvNumbers.setAdapter(adapter);
    }

    /**
     * With one number or none there is nothing to choose, so the dialog closes itself.
     */
    private void dismissIfNoNumbers() {
        if (numbers == null || numbers.size() <= 1) {
            NumberSelectListener fragmentListener = listener != null ? listener.get() : null;
            if (fragmentListener != null) {
                fragmentListener.onNoNumbers();
            }
            // Allowing state loss lets the dialog close even after the host has saved its state.
            dismissAllowingStateLoss();
        }
    }

    public void notifyDismissed() {
        NumberSelectListener fragmentListener = listener != null ? listener.get() : null;
        if (fragmentListener != null) {
            fragmentListener.onDismissed();
        }
    }

    public void setNumbers(List<String> numbers) {
        this.numbers = numbers;
    }

    public void setListener(NumberSelectListener listener) {
        this.listener = listener != null ? new WeakReference<>(listener) : null;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        notifyDismissed();
    }

    @OnClick(R.id.iv_f_number_select_close)
    public void onClickButtonClose() {
        dismissAllowingStateLoss();
        notifyDismissed();
    }

    @OnClick(R.id.b_f_number_select_login)
    public void onClickLogin() {
        // onDismissed fires before onNumberSelected, so a listener sees both calls, in that order,
        // for a single login tap.
        notifyDismissed();
        NumberSelectListener fragmentListener = listener != null ? listener.get() : null;
        if (fragmentListener != null) {
            // The adapter starts with position 0 selected, so without any row tap the first number
            // is passed.
            fragmentListener.onNumberSelected(adapter.getSelectedNumber());
        }
        dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_number_select, container, false);
        ButterKnife.bind(this, root);

        // A window feature has to be requested before the dialog's content is set, which is why
        // this happens during inflation.
        if (getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mTvNumberSelect.setText(ResourcesHandler.getResource("choose number"));

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs after the list is set up, so a dialog shown with one number or none closes at once;
        // for example, one number gives onNoNumbers and a dismissal with no choice offered.
        dismissIfNoNumbers();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView has bound rvNumbers, which setupList needs.
        setupList();
    }
}
