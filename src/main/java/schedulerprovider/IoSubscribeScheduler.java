package schedulerprovider;

import app.purchase.scheduler.SchedulerTransformer;

import fh.a_2;

/**
 * Passes the same a_2.c() value as both super arguments.
 */
public final class IoSubscribeScheduler extends SchedulerTransformer.Builder {
    public IoSubscribeScheduler() {
        super(a_2.c(), a_2.c());
    }
}
