/*
 * One link of an interceptor chain. Each a(request) call hands the request to the interceptor at
 * index and gives it a fresh link one position further on. Interceptors therefore run in list
 * order until one returns a c_2 without proceeding.
 */
package io.github.inflationx.a.a;

import b.d.b.i;

import java.util.List;

public final class b_2 implements io.github.inflationx.a.d_2.a_2 {

    private final List<io.github.inflationx.a.d_2> interceptors;
    private final int index;
    private final io.github.inflationx.a.b_2 request;

    public b_2(
            final List<? extends io.github.inflationx.a.d_2> interceptors,
            final int index,
            final io.github.inflationx.a.b_2 request) {

        i.c(interceptors, "interceptors");
        i.c(request, "request");
        this.interceptors = (List<io.github.inflationx.a.d_2>) interceptors;
        this.index = index;
        this.request = request;
    }

    @Override
    public io.github.inflationx.a.b_2 a() {
        return this.request;
    }

    @Override
    public io.github.inflationx.a.c_2 a(io.github.inflationx.a.b_2 request) {
        try {
            i.c(request, "request");
            // Proceeding past the last interceptor fails, so the final interceptor must return
            // without calling a(request).
            if (index >= interceptors.size()) {
                throw new AssertionError("no interceptors added to the chain");
            }
            b_2 next = new b_2(interceptors, index + 1, request);
            io.github.inflationx.a.c_2 response = interceptors.get(index).intercept(next);
            return response;
        } catch (Throwable thrown) {
            // rethrow always throws the original Throwable unchanged; the throw keyword here only
            // satisfies the compiler.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions from interceptors without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
