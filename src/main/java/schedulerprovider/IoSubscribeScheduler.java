package schedulerprovider;

import app.purchase.scheduler.SchedulerTransformer;

import io.reactivex.schedulers.Schedulers;

/**
 * Passes the same Schedulers.io() value as both super arguments.
 */
public final class IoSubscribeScheduler extends SchedulerTransformer.Builder {
    public IoSubscribeScheduler() {
        super(Schedulers.io(), Schedulers.io());
    }
}
