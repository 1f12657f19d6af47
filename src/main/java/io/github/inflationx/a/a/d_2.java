/*
 * Creates a view by reflection from a fully qualified class name. The class must extend View; its
 * public (Context, AttributeSet) constructor is preferred, and a public (Context) constructor is
 * the fallback. Reflection failures are printed and turned into a null result, so the caller can
 * treat the view as not created.
 */
package io.github.inflationx.a.a;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import b.d.b.g;
import b.d.b.i;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

public final class d_2 implements io.github.inflationx.a.a_2 {

    public static final a_2 a = new a_2(null);
    private static final Class<? extends Object>[] CONSTRUCTOR_SIGNATURE_1 = {Context.class};
    private static final Class<? extends Object>[] CONSTRUCTOR_SIGNATURE_2 = {Context.class, AttributeSet.class};

    @Override
    public View a(View parent, String name, Context context, AttributeSet attrs) throws Throwable {
        i.c(name, "name");
        i.c(context, "context");

        try {
            // asSubclass throws ClassCastException for a class that does not extend View; that
            // exception is not in the handled list below, so it propagates.
            Class clazz = Class.forName(name).asSubclass(View.class);

            Constructor constructor;
            Object[] args;

            try {
                constructor = clazz.getConstructor(
                        Arrays.copyOf(CONSTRUCTOR_SIGNATURE_2,
                                CONSTRUCTOR_SIGNATURE_2.length));
                args = new Object[]{context, attrs};
            } catch (NoSuchMethodException e) {
                constructor = clazz.getConstructor(Arrays.copyOf(CONSTRUCTOR_SIGNATURE_1,
                        CONSTRUCTOR_SIGNATURE_1.length));
                // Only reached when the two-argument constructor is absent; if the one-argument
                // constructor is also missing, NoSuchMethodException leads to the null return.
                args = new Context[]{context};
            }
            constructor.setAccessible(true);
            View view = (View) constructor.newInstance(Arrays.copyOf(args, args.length));
            return view;
        } catch (Exception e) {
            // Exceptions thrown by the view's own constructor arrive wrapped in
            // InvocationTargetException and so also yield null; any other exception is rethrown.
            if (!(e instanceof ClassNotFoundException ||
                    e instanceof NoSuchMethodException ||
                    e instanceof IllegalAccessException ||
                    e instanceof InstantiationException ||
                    e instanceof InvocationTargetException)) throw e;
            else {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static final class a_2 {
        private a_2() {}

        public a_2(g marker) {
            this();
        }
    }
}
