/*
 * Wraps a Single, Observable or Completable so that a stream of any of the three types gets the
 * same pair of schedulers through the overloaded apply methods. Builder only holds the two
 * schedulers until build creates a transformer from them.
 */
package app.purchase.scheduler;

import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.Single;

/**
 * Subscribes the upstream on one scheduler and observes it on another.
 */
public final class SchedulerTransformer implements SingleTransformer, ObservableTransformer, CompletableTransformer {

    /**
     * Used with subscribeOn, so it decides where the upstream's subscription side effects run.
     */
    private final Scheduler subscribingScheduler;

    /**
     * Used with observeOn, so it decides where downstream signals are delivered.
     */
    private final Scheduler observingScheduler;

    public SchedulerTransformer(Scheduler subscribingScheduler, Scheduler observingScheduler) {
        this.subscribingScheduler = subscribingScheduler;
        this.observingScheduler = observingScheduler;
    }

    @Override
    public SingleSource apply(Single upstream) {
        // In RxJava, the position of observeOn decides where later operators run, so anything
        // chained after this transformer runs on observingScheduler.
        return upstream.subscribeOn(this.subscribingScheduler).observeOn(this.observingScheduler);
    }

    @Override
    public ObservableSource apply(Observable upstream) {
        return upstream.subscribeOn(this.subscribingScheduler).observeOn(this.observingScheduler);
    }

    @Override
    public CompletableSource apply(Completable upstream) {
        return upstream.subscribeOn(this.subscribingScheduler).observeOn(this.observingScheduler);
    }

    /**
     * Abstract but with no abstract members, so a subclass only needs to pass the two schedulers
     * to this constructor.
     */
    public abstract static class Builder {
        private final Scheduler subscribingScheduler;

        private final Scheduler observingScheduler;

        public Builder(Scheduler subscribingScheduler, Scheduler observingScheduler) {
            this.subscribingScheduler = subscribingScheduler;
            this.observingScheduler = observingScheduler;
        }

        /**
         * Each call returns a new transformer that holds the same two schedulers.
         */
        public final SchedulerTransformer build() {
            return new SchedulerTransformer(this.subscribingScheduler, this.observingScheduler);
        }
    }
}
