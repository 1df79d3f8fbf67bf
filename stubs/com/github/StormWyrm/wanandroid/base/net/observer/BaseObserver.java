// Stand-in for the wanandroid base library's BaseObserver: an Observer that reports each result
// to onSuccess and any failure, wrapped in a ResponseException, to onError.
package com.github.StormWyrm.wanandroid.base.net.observer;

import com.github.StormWyrm.wanandroid.base.exception.ResponseException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {
    /** Whether the caller wants a loading state; this stand-in shows none. */
    protected final boolean showLoading;

    public BaseObserver(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public abstract void onSuccess(T data);

    public abstract void onError(ResponseException e);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onError(new ResponseException(e));
    }

    @Override
    public void onComplete() {
    }
}
