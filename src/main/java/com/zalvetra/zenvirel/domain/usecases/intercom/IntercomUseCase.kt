/*
 * Holds an IntercomRepository and a SchedulerProvider.Factory but declares no methods, so callers
 * get no operations from it.
 */
package com.zalvetra.zenvirel.domain.usecases.intercom

import com.zalvetra.zenvirel.domain.repository.IntercomRepository
import com.zalvetra.zenvirel.domain.rx.SchedulerProvider

class IntercomUseCase(private val intercomRepository : IntercomRepository,
                      private val schedulerProvider: SchedulerProvider.Factory) {

}
