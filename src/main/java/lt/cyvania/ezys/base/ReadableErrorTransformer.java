package lt.cyvania.ezys.base;

import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.network.NetworkMessageThrowable;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.functions.Func1;

/**
 * Base for API classes. Subclasses pass the NetworkManager that wrapped errors are built with.
 */
public class ReadableErrorTransformer {

    private final NetworkManager networkManager;

    public ReadableErrorTransformer(NetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    // wraps errors in NetworkMessageThrowable; HTTP errors with the message "ignore" are dropped
    public <T> Observable<T> addReadableErrors(Observable<T> observer) {
        return observer
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends T>>() {
                    @Override
                    public Observable<? extends T> call(Throwable throwable) {
                        if(throwable instanceof HttpException){
                            HttpException httpException = (HttpException) throwable;
                            // message() is the HTTP reason phrase. Only an exact "ignore" becomes
                            // Observable.empty() instead of an error.
                            if(httpException.message().equals("ignore")){
                                return Observable.empty();
                            }
                        }
                        // Every other failure, including non-HTTP ones, is wrapped together with
                        // the NetworkManager.
                        return Observable.error(new NetworkMessageThrowable(networkManager, throwable));
                    }
                });
    }

}
