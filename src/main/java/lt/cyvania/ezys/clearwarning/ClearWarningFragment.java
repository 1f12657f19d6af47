/*
 * Shows a warning screen whose three labels are cut from one translated text, and offers a
 * change-password button and a cancel button. onCreateView reads a string map from the arguments,
 * creates a presenter with this fragment as its view, and splits the text into an attention word,
 * a description and a question. Button clicks go to the presenter, which calls back
 * openNewPassword or goBack. The map received here is passed on to the new-password screen.
 */
package lt.cyvania.ezys.clearwarning;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.base.BaseFragment;
import lt.cyvania.ezys.newpassword.NewPasswordFragment;
import lt.cyvania.ezys.other.helper.HtmlHelper;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.resources.ResourcesHandler;

public class ClearWarningFragment extends BaseFragment implements ClearWarningView {

    @BindView(R.id.f_pc_tv_attention)
    TextView mTvAttention;
    @BindView(R.id.f_pc_tv_description)
    TextView mTvDescription;
    @BindView(R.id.f_pc_tv_question)
    TextView mTvQuestion;
    /**
     * Read from the "data" argument in onCreateView; stays null when no arguments were set, and is
     * then passed on as null.
     */
    private HashMap<String, String> data;
    private ClearWarningPresenter presenter;

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected int showToolbarLogo() {
        return 1;
    }

    @Override
    protected String getActionBarTitleString() {
        return NO_ACTION_BAR_TITLE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LoggingHelper.AddCLDebugInfo("ClearWarningFragment", "onCreateView()");

        View rootView = inflater.inflate(R.layout.fragment_password_change, container, false);
        ButterKnife.bind(this, rootView);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Raw cast; newInstance stores a HashMap of strings under this key.
            data = (HashMap) bundle.getSerializable("data");
        }

        presenter = new ClearWarningPresenter(this);

        String clearWarningTranslationText = ResourcesHandler.getResource("delete my data");

        // All sentences but the last form the description, the last one is the question
        String[] splitText = clearWarningTranslationText.split("\\.");
        // Every piece but the last gets its period back. Example: "Attention! Your data will go.
        // Continue?" splits into "Attention! Your data will go" and " Continue?", so the
        // description is "Attention! Your data will go." and the question is " Continue?".
        StringBuilder descriptionArray = new StringBuilder();
        for (int i = 0; i < splitText.length - 1; i++) {
            descriptionArray.append(splitText[i] + ".");
        }

        String description = descriptionArray.toString();
        // Trailing empty pieces are dropped by split, so a text ending in a period loses that
        // final period from the question. A text with no period at all becomes the whole question,
        // with an empty description.
        String question = splitText[splitText.length - 1];

        // The first word of the description is shown as the attention label
        String[] descriptionSplitText = description.split("\\s+");

        // Continuing the example, the words are "Attention!", "Your", "data", "will" and "go.", so
        // the attention label is "Attention!" and this builds "Your data will go. " with a
        // trailing space. An empty description splits to one empty word, which leaves the
        // attention label empty.
        StringBuilder descriptionSecondPart = new StringBuilder();
        for (int j = 1; j < descriptionSplitText.length; j++) {
            descriptionSecondPart.append(descriptionSplitText[j] + " ");
        }

        // Each part is converted from HTML separately, so a tag has to open and close within the
        // same part.
        mTvAttention.setText(HtmlHelper.fromHtml(descriptionSplitText[0]));
        mTvDescription.setText(HtmlHelper.fromHtml(descriptionSecondPart.toString()));
        mTvQuestion.setText(HtmlHelper.fromHtml(question));

        return rootView;
    }

    @Override
    public void openNewPassword() {
        // Passes on the map taken from this fragment's arguments.
        openFragment(NewPasswordFragment.newInstance(2, data));
    }

    @Override
    public void goBack() {
        // Relies on the fragment being attached, since getActivity is used without a check.
        getActivity().onBackPressed();
    }

    @OnClick(R.id.cancel_button)
    public void cancelClicked() {
        presenter.cancel();
    }

    @OnClick(R.id.changePasswordButton)
    public void changePasswordClicked() {
        presenter.changePassword();
    }

    /**
     * The map travels in the arguments bundle, so it is restored together with the fragment and
     * read again in onCreateView.
     */
    public static Fragment newInstance(HashMap<String, String> data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        ClearWarningFragment f = new ClearWarningFragment();
        f.setArguments(bundle);

        return f;
    }
}
