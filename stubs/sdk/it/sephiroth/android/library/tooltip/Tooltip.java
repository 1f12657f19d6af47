package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the target-tooltip library's Tooltip (served by no registry), with the members as
 * EzTooltip calls them (the library's build is obfuscated): shows the text in a PopupWindow above
 * its anchor view, styled by the given style (its android: attributes such as background,
 * textColor, padding, textSize), after a delay and with a fade-in, with an arrow ("▼") under the
 * text when asked; it closes after the given time or on a touch inside or outside as the close
 * policy says. The overlay flag is kept but this stand-in draws no overlay.
 */
public final class Tooltip {
    private static final List<TooltipView> SHOWN = new ArrayList<>();

    private Tooltip() {
    }

    public enum Gravity {
        TOP
    }

    public static final class ClosePolicy {
        boolean insideClose;
        boolean insideConsume;
        boolean outsideClose;
        boolean outsideConsume;

        /** A touch inside the tooltip: whether it closes the tooltip, whether the touch is consumed. */
        public ClosePolicy a(boolean close, boolean consume) {
            insideClose = close;
            insideConsume = consume;
            return this;
        }

        /** A touch outside the tooltip: whether it closes the tooltip, whether the touch is consumed. */
        public ClosePolicy b(boolean close, boolean consume) {
            outsideClose = close;
            outsideConsume = consume;
            return this;
        }
    }

    public static final class Builder {
        final int id;
        View anchor;
        Gravity gravity;
        ClosePolicy closePolicy = new ClosePolicy();
        long showDuration;
        long fadeDuration;
        long showDelay;
        CharSequence text;
        boolean arrow;
        boolean overlay;
        int styleId;

        public Builder(int id) {
            this.id = id;
        }

        public Builder anchor(View anchor, Gravity gravity) {
            this.anchor = anchor;
            this.gravity = gravity;
            return this;
        }

        /** The close policy, and the time (ms) after which the tooltip closes by itself (0: never). */
        public Builder closePolicy(ClosePolicy closePolicy, long showDuration) {
            this.closePolicy = closePolicy;
            this.showDuration = showDuration;
            return this;
        }

        /** Fade-in duration (ms). */
        public Builder a(long fadeDuration) {
            this.fadeDuration = fadeDuration;
            return this;
        }

        /** Delay (ms) before the tooltip shows. */
        public Builder b(long showDelay) {
            this.showDelay = showDelay;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        /** Whether an arrow points at the anchor. */
        public Builder b(boolean arrow) {
            this.arrow = arrow;
            return this;
        }

        /** Whether an overlay marks the anchor (not drawn by this stand-in). */
        public Builder a(boolean overlay) {
            this.overlay = overlay;
            return this;
        }

        /** The style of the tooltip's text view. */
        public Builder a(int styleId) {
            this.styleId = styleId;
            return this;
        }

        /** Builds: the builder is then handed to make(). */
        public Builder a() {
            return this;
        }
    }

    public static TooltipView make(Context context, Builder builder) {
        return new TooltipView(context, builder);
    }

    /** Closes every tooltip made with this context. */
    public static void removeAll(Context context) {
        for (TooltipView view : new ArrayList<>(SHOWN)) {
            if (view.context == context) {
                view.remove();
            }
        }
    }

    public static final class TooltipView {
        final Context context;
        private final Builder builder;
        private final PopupWindow popup;
        private final Runnable showRunnable = new Runnable() {
            @Override
            public void run() {
                showNow();
            }
        };
        private final Runnable removeRunnable = new Runnable() {
            @Override
            public void run() {
                remove();
            }
        };

        TooltipView(Context context, Builder builder) {
            this.context = context;
            this.builder = builder;

            TextView textView = new TextView(context, null, 0, builder.styleId);
            textView.setText(builder.text);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.addView(textView);
            if (builder.arrow) {
                TextView arrow = new TextView(context);
                arrow.setText("\u25BC");
                arrow.setTextColor(textView.getBackground() instanceof ColorDrawable
                        ? ((ColorDrawable) textView.getBackground()).getColor() : textView.getCurrentTextColor());
                arrow.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
                content.addView(arrow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popup.setOutsideTouchable(builder.closePolicy.outsideClose);
            popup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean outside = event.getAction() == MotionEvent.ACTION_OUTSIDE;
                    if (!outside && event.getAction() != MotionEvent.ACTION_DOWN) {
                        return false;
                    }
                    boolean close = outside ? builder.closePolicy.outsideClose : builder.closePolicy.insideClose;
                    if (close) {
                        remove();
                    }
                    return outside ? builder.closePolicy.outsideConsume : builder.closePolicy.insideConsume;
                }
            });
        }

        /** Shows the tooltip after the builder's delay. */
        public void a() {
            SHOWN.add(this);
            builder.anchor.postDelayed(showRunnable, builder.showDelay);
        }

        void showNow() {
            View anchor = builder.anchor;
            if (anchor.getWindowToken() == null) {
                remove();
                return;
            }
            View content = popup.getContentView();
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            int x = Math.max(0, location[0] + (anchor.getWidth() - content.getMeasuredWidth()) / 2);
            int y = Math.max(0, location[1] - content.getMeasuredHeight());
            content.setAlpha(0f);
            popup.showAtLocation(anchor, android.view.Gravity.NO_GRAVITY, x, y);
            content.animate().alpha(1f).setDuration(builder.fadeDuration);
            if (builder.showDuration > 0) {
                content.postDelayed(removeRunnable, builder.showDuration);
            }
        }

        void remove() {
            SHOWN.remove(this);
            builder.anchor.removeCallbacks(showRunnable);
            popup.getContentView().removeCallbacks(removeRunnable);
            if (popup.isShowing()) {
                popup.dismiss();
            }
        }
    }
}
