/*
 * Keeps one process-wide CompositeDisposable behind a lazy getter. dispose() tears it down, and
 * the getter replaces a null or already disposed instance with a new one.
 */
package com.zalvetra.zenvirel.util.rxutil;

import io.reactivex.disposables.CompositeDisposable;

public class DisposableManager {

    private static CompositeDisposable compositeDisposable;

    public static void dispose(){
        getCompositeDisposable().dispose();
    }

    private static CompositeDisposable getCompositeDisposable(){
        if (null == compositeDisposable || compositeDisposable.isDisposed()){
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }
}
