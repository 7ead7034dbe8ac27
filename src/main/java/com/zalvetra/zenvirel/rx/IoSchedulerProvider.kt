package com.zalvetra.zenvirel.rx

import com.zalvetra.zenvirel.domain.rx.SchedulerProvider
import io.reactivex.schedulers.Schedulers

/**
 * Scheduler pair for background work with no UI consumer: both the subscription and the
 * results stay on the io() pool.
 */
class IoSchedulerProvider : SchedulerProvider.Factory(Schedulers.io(), Schedulers.io())
