/*
 * Shows and hides message text views with a transition, colors them by message type, and closes
 * them automatically. Each auto-close call takes a new number from a shared counter. It shows the
 * view after 200 ms and hides it 8 seconds later, but only if no newer message started in between.
 * Callers keep the returned Subscription to cancel the pending show or hide.
 */
package lt.cyvania.ezys.other.helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.transition.TransitionManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import lt.cyvania.ezys.R;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MessageHelper {

	/**
	 * The counter is shared by every view, so a message on one view stops the auto-hide of an
	 * older message on another view.
	 */
	private static AtomicInteger messageCounter = new AtomicInteger(0);

	private static int getMessageColor(Context context, int colorRes) {
		return ContextCompat.getColor(context, colorRes);
	}

    public static Subscription showMessageAutoClose(final AppCompatTextView textView) {
        // Shows and hides the text view itself rather than its parent.
        return showMessageAutoClose(textView, false);
	}

	public static Subscription showMessageAutoClose(final AppCompatTextView textView, final boolean isParentView) {
		// Example: two calls get tags 1 and 2. When the first delay ends the counter reads 2, so
		// the first message stays visible and only the second one hides.
		final int textViewTag = messageCounter.incrementAndGet();
		// Both the timer and the delay hand off to the main thread, so the view changes run on the
		// UI thread.
		return Observable.timer(200L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread()).flatMap(new Func1<Long, Observable<?>>() {
					@Override
					public Observable<?> call(Long aLong) {
                        showMessage(textView, isParentView);
						return Observable.just(aLong).delay(8L, TimeUnit.SECONDS)
								.observeOn(AndroidSchedulers.mainThread()).flatMap(new Func1<Long, Observable<?>>() {
									@Override
									public Observable<?> call(Long aLong) {
										// only the most recently shown message hides itself
										if (textViewTag == messageCounter.get()) {
                                            hideMessage(textView, isParentView);
										}
										return Observable.just(aLong);
									}
								});
					}
				}).onErrorResumeNext(Observable.empty()).subscribe();
	}

    /**
     * Follows the same steps and timings as the two-argument showMessageAutoClose, including the 8
     * second delay.
     */
    public static Subscription showMessageAutoCloseLong(final AppCompatTextView textView, final boolean isParentView) {
        final int textViewTag = messageCounter.incrementAndGet();
        return Observable.timer(200L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).flatMap(new Func1<Long, Observable<?>>() {
                    @Override
                    public Observable<?> call(Long aLong) {
                        showMessage(textView, isParentView);
                        return Observable.just(aLong).delay(8L, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread()).flatMap(new Func1<Long, Observable<?>>() {
                                    @Override
                                    public Observable<?> call(Long aLong) {
                                        if (textViewTag == messageCounter.get()) {
                                            hideMessage(textView, isParentView);
                                        }
                                        return Observable.just(aLong);
                                    }
                                });
                    }
                }).onErrorResumeNext(Observable.empty()).subscribe();
    }

    public static final int TYPE_ERROR = 0;
	public static final int TYPE_SUCCESS = 1;
	public static final int TYPE_WARNING = 2;
	public static final int TYPE_FINISH_REGISTRATION = 3;

	@Retention(RetentionPolicy.SOURCE)
	@IntDef({TYPE_ERROR, TYPE_SUCCESS, TYPE_WARNING, TYPE_FINISH_REGISTRATION})
	public @interface MessageType {

	}

	/**
	 * Success and finish-registration share one color; error and any unlisted value get the error
	 * color.
	 */
	public static void setMessageType(AppCompatTextView textView, @MessageType int messageType) {
		int color;
		switch (messageType) {
			case MessageHelper.TYPE_SUCCESS:
			case MessageHelper.TYPE_FINISH_REGISTRATION:
				color = getMessageColor(textView.getContext(), R.color.msg_success);
				break;
			case MessageHelper.TYPE_WARNING:
				color = getMessageColor(textView.getContext(), R.color.msg_warning);
				break;
			default:
				color = getMessageColor(textView.getContext(), R.color.msg_error);
				break;
		}
        // A single empty state set matches every view state, so the tint applies whether the view
        // is pressed, focused or neither.
        textView.setSupportBackgroundTintList(new ColorStateList(new int[][]{new int[]{}}, new int[]{color}));
	}

    public static void showMessage(View textView) { showMessage(textView, false); }

    public static void showMessage(View textView, boolean isParentView) {
        // Without the content root no transition can start, and the view is left unchanged.
        ViewGroup rootView = (ViewGroup) textView.getRootView().findViewById(android.R.id.content);
        if (rootView != null) {
            TransitionManager.beginDelayedTransition(rootView);
            // With isParentView the parent's visibility changes instead, so the parent must be a
            // View.
            if (isParentView) {
                ((View) textView.getParent()).setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void hideMessage(View textView) { hideMessage(textView, false); }

    public static void hideMessage(View textView, boolean isParentView) {
        ViewGroup rootView = (ViewGroup) textView.getRootView().findViewById(android.R.id.content);
        if (rootView != null) {
            if (isParentView) {
                ((View) textView.getParent()).setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.GONE);
            }
            TransitionManager.beginDelayedTransition(rootView);
        }
    }
}
