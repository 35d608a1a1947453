package com.app.anyue.base;

import android.content.Context;
import android.widget.Toast;

import rx.Subscriber;

/**
 * Subscriber for the server's answers; a failed request shows a toast.
 */
public class BaseSubscriber<T> extends Subscriber<T> {
    private final Context context;

    public BaseSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNext(T t) {
    }
}
