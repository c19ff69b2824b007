/*
 * Turns an RxJava subscriber of Retrofit responses into two callbacks: OnCompleted for a 2xx
 * response with a body, and OnError for everything else.
 */
package mibevel.superdavid.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import retrofit2.Response;

import rx.Subscriber;

public abstract class DavidSubscriber<M> extends Subscriber<Response<M>> {

    private final String TAG = DavidSubscriber.class.getSimpleName();

    public abstract void OnCompleted(@NonNull Response<M> response);

    public abstract void OnError(@Nullable String errorMsg, @Nullable Throwable e, @Nullable Response<M> response);

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()));
        e.printStackTrace();
        OnError(null, e, null);
        unsubscribe();
    }

    @Override
    public void onNext(Response<M> response) {
        // A failed status and an empty body both count as errors and pass the response on, so
        // getErrorMessage can read it. The subscriber unsubscribes after this single response.
        if (response.isSuccessful() && response.body() != null) {
            OnCompleted(response);
        } else {
            OnError(null, null, response);
        }
        unsubscribe();
    }
}
