/*
 * Last interceptor of the chain: builds a view through the request's e() object and wraps it in a
 * c_2 without passing the request on.
 */
package io.github.inflationx.a.a;

import android.view.View;

import b.d.b.i;

public final class a_2 implements io.github.inflationx.a.d_2 {
    @Override
    public io.github.inflationx.a.c_2 intercept(io.github.inflationx.a.d_2.a_2 chain) throws Throwable {
        i.c(chain, "chain");
        io.github.inflationx.a.b_2 request = chain.a();
        View view = request.e().a(request.d(), request.a(), request.b(), request.c());
        // A null view keeps request.a() as the second c_2 value; otherwise the view's class name
        // replaces it.
        if (view == null) return new io.github.inflationx.a.c_2(null,
                request.a(), request.b(), request.c());
        return new io.github.inflationx.a.c_2(view,
                view.getClass().getName(), request.b(), request.c());
    }
}
