package com.zalvetra.zenvirel.rx

import com.zalvetra.zenvirel.domain.rx.SchedulerProvider
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Scheduler pair for use cases whose results reach the UI: the work is subscribed on the given
 * scheduler and the results are observed on the Android main thread.
 */
class AndroidSchedulerProvider private constructor(subscribeOnScheduler: Scheduler) :
    SchedulerProvider.Factory(subscribeOnScheduler, AndroidSchedulers.mainThread()) {

    companion object {
        /**
         * Work on the io() pool, results on the main thread. Each call gives a new provider.
         */
        fun io(): AndroidSchedulerProvider = AndroidSchedulerProvider(Schedulers.io())
    }
}
