/*
 * Abstract fragment base that gives screens shared plumbing. Subclasses declare whether the action
 * bar shows, its title and a toolbar mode, and onResume applies these to the host activity along
 * with refreshing the info messages. App-wide services come from BaseApplication's static
 * accessors. The host is cast to BaseMainActivity for progress, messages, title and toolbar calls,
 * so those calls require that host. Screens are swapped into the accountContainer view with back
 * stack entries named by the fragment's class name, so opening the same class again can pop back
 * to its entry.
 */
package lt.cyvania.ezys.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.leakcanary.RefWatcher;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.activity.BaseMainActivity;
import lt.cyvania.ezys.infomessage.InfoMessage;
import lt.cyvania.ezys.other.helper.NavigationHelper;
import lt.cyvania.ezys.other.manager.image.ImageManager;
import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.other.userdataholder.UserDataHolder;
import lt.cyvania.ezys.pinpuk.ProgressView;
import lt.cyvania.ezys.plans.PlansFragment;

public abstract class BaseFragment extends Fragment implements ProgressView {

    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Subclasses may return this from getActionBarTitleString; setActionBarTitle turns the null
     * into an empty title.
     */
    public final static String NO_ACTION_BAR_TITLE = null;

    protected abstract String getActionBarTitleString();

    protected abstract boolean hasActionBar();

    /**
     * The returned mode is passed unchanged to BaseMainActivity.setToolbarMode on each resume.
     */
    protected abstract int showToolbarLogo();

    /**
     * Returns null when detached or when the activity has no support action bar; hide and show
     * then do nothing. The cast requires an AppCompatActivity host.
     */
    private ActionBar getActionBar() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null) return null;
        return activity.getSupportActionBar();
    }

    private void hideActionBar()
    {
        ActionBar actionBar = getActionBar();
        if(actionBar == null) return;
        actionBar.hide();
    }

    private void replaceChildFragment(Fragment fragment, FragmentManager manager) {
        String fragmentTitle = fragment.getClass().getName();

        boolean popped = false;
        try {
             // Flag 0 pops every entry above the one named after this class but keeps that entry.
             // The call returns true only if something was popped.
             popped = manager.popBackStackImmediate(fragmentTitle, 0);
        } catch (IllegalStateException e) { }

        // A new replace happens when nothing was popped, including after a swallowed
        // IllegalStateException. A PlansFragment is always replaced and pushed again, even after
        // popping back to an earlier copy.
        if(!popped || fragment instanceof PlansFragment) {
            manager.beginTransaction().replace(R.id.accountContainer, fragment)
                    .addToBackStack(fragmentTitle)
                    .commit();
        }
    }

    private void showActionBar()
    {
        ActionBar actionBar = getActionBar();
        if(actionBar == null) return;
        actionBar.show();
    }

    /**
     * Logs a VIEW_ITEM event. firebaseAnalytics is set in onCreate, so calling this earlier throws
     * NullPointerException.
     */
    public void fabricContentView(String name, String type, String id) {
        Bundle bundle = new Bundle();

        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, type);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    /**
     * Example: "61234567" becomes "+370 612 34 567". Null or empty input gives "", and characters
     * past the eighth are dropped. A non-empty number shorter than eight characters throws
     * StringIndexOutOfBoundsException.
     */
    public String getFormattedNumber(){
        String  number = getUserDataHolder().getNumber();
        if(number == null || number.length() == 0) return "";

        return "+370 " + number.substring(0, 3) + " " + number.substring(3, 5) +
                    " " + number.substring(5, 8);
    }

    public ImageManager getImageManager(){
        return BaseApplication.getImageManager(getContext());
    }

    public NavigationHelper getNavigationHelper(){
        return BaseApplication.getNavigationHelper(getContext());
    }

    public NetworkManager getNetworkManager(){
        return BaseApplication.getNetworkManager(getContext());
    }

    public UserDataHolder getUserDataHolder()
    {
        return BaseApplication.getUserDataHolder(getContext());
    }

    /**
     * Hides both dashboard messages when the host layout contains them and skips any that are
     * missing. getActivity() must be non-null here.
     */
    public void hideDashboardMessages()
    {
        View infoMessageMain = getActivity().findViewById(R.id.infoMessageMain);

        if(infoMessageMain != null) {
            ((InfoMessage)infoMessageMain).hideMessage();
        }

        View dailyFeeMessage = getActivity().findViewById(R.id.dailyFeeMessage);

        if(dailyFeeMessage != null) {
            ((InfoMessage)dailyFeeMessage).hideMessage();
        }
    }

    protected void hideKeyboard() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context
                .INPUT_METHOD_SERVICE);
        // Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        // If no view currently has focus, create a new one, just so we can grab a window token
        // from it.
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    protected void hideMessage() {
        BaseMainActivity.hideMessage(getActivity());
    }

    @Override
    public void hideProgress() {
        FragmentActivity activity = getActivity();

        // The cast below requires the host to be a BaseMainActivity; showProgress has the same
        // requirement.
        if(activity == null) return;

        ((BaseMainActivity)activity).hideLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears any loading indicator left by the previous screen as soon as this fragment is
        // created.
        hideProgress();
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        RefWatcher refWatcher = BaseApplication.getRefWatcher(getActivity());
        // Hands this fragment to LeakCanary so that it is reported if it is still reachable after
        // destruction.
        refWatcher.watch(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on every resume rather than once, so returning to this fragment restores its own
        // action bar, title and toolbar mode after another screen changed them.
        if(hasActionBar()) {
            showActionBar();
            setActionBarTitle();
        } else hideActionBar();

        updateToolbarLogoVisibility();
        updateInfoMessage();
    }

    public void openChildFragment(Fragment fragment) {
        FragmentManager childFragmentManager;

        // A nested fragment uses its parent's child manager, so the new screen replaces it inside
        // the same container as its siblings.
        if(getParentFragment() == null) {
            childFragmentManager = getChildFragmentManager();
        } else {
            childFragmentManager = getParentFragment().getChildFragmentManager();
        }

        replaceChildFragment(fragment, childFragmentManager);
    }

    /**
     * This form hides the keyboard and always adds to the back stack. The two-argument form only
     * delegates to NavigationHelper.
     */
    protected void openFragment(Fragment fragment) {
        hideKeyboard();
        openFragment(fragment, true);
    }

    protected void openFragment(Fragment fragment, boolean addToBackStack) {
        BaseApplication.getNavigationHelper(getContext()).openFragment(getActivity(), fragment, addToBackStack);
    }

    public void openFragmentPopBackStack(Fragment fragment)
    {
        String name = fragment.getClass().getName();
        FragmentManager fragmentManager = getChildFragmentManager();

        try {
            // The inclusive flag removes the entry named after this class together with everything
            // above it, so the new fragment replaces an earlier copy instead of stacking on it.
            // Unlike openChildFragment, this always uses this fragment's own child manager.
            fragmentManager.popBackStackImmediate(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (IllegalStateException e) { }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.accountContainer, fragment);
        fragmentTransaction.addToBackStack(name);
        fragmentTransaction.commit();
    }

    public void popBackStack() {
        FragmentActivity activity = getActivity();
        if(activity == null) return;
        // popBackStack is asynchronous; the activity's top-level stack is popped on the next
        // frame.
        activity.getSupportFragmentManager().popBackStack();
    }

    public void setActionBarTitle() {
        BaseMainActivity activity = (BaseMainActivity)getActivity();
        if(activity == null) return;

        String title = getActionBarTitleString();
        if(title == null) title = "";
        activity.setToolbarTitle(title);
    }

    protected void showMessage(int type, String message) {

        // A null or empty message falls back to the "error" resource text, so a blank message is
        // never shown.
        if (message == null || message.length() == 0)
            message = ResourcesHandler.getResource("error", true);

        BaseMainActivity.displayMessage(getActivity(), type, message);
    }

    protected void showMessage(int type, String message, AppCompatTextView messageTextView,
                               View messageContainer){
        // Shows the message inside views supplied by the caller instead of the activity-wide
        // message area.
        BaseMainActivity.displayMessageInView(getActivity(), type, message, messageTextView,
                messageContainer);
    }


    protected void showMessage(FragmentActivity activity, int type, String message) {
        // Takes the activity explicitly, so callers can pass one they captured earlier, even when
        // getActivity() would now return null.
        BaseMainActivity.displayMessage(activity, type, message);
    }

    @Override
    public void showProgress() {
        FragmentActivity activity = getActivity();

        if(activity == null) return;

        ((BaseMainActivity)activity).showLoading();
    }

    public void showToast(String message){
        if(getActivity() == null) return; // avoid crash

        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public void updateInfoMessage(){
        // Only one of the two general messages is kept visible. If the layout has
        // infoMessageSecond, it is refreshed while the daily-fee and main messages are hidden;
        // otherwise the main one is refreshed. For example, a layout with only infoMessageMain
        // just gets refresh() on it.
        boolean secondMessageShown = false;

        View infoMessageMain = getActivity().findViewById(R.id.infoMessageMain);
        View infoMessageSecond = getActivity().findViewById(R.id.infoMessageSecond);

        if(infoMessageSecond != null) {
            View dailyFeeMessage = getActivity().findViewById(R.id.dailyFeeMessage);
            if(dailyFeeMessage != null) {
                ((InfoMessage)dailyFeeMessage).hideMessage();
            }
            ((InfoMessage)infoMessageSecond).refresh();
            secondMessageShown = true;
        }

        if(infoMessageMain != null) {
            if (secondMessageShown) {
                ((InfoMessage)infoMessageMain).hideMessage();
            } else {
                ((InfoMessage)infoMessageMain).refresh();
            }
        }
    }

    public void updateToolbarLogoVisibility() {
        BaseMainActivity activity = (BaseMainActivity)getActivity();
        if(activity == null) return;
        activity.setToolbarMode(showToolbarLogo());
    }

}
