/*
 * Builds a SchedulerTransformer.Builder whose second scheduler is Android's main thread and whose
 * first is given by the caller. FACTORY.create() fills the first one with Schedulers.io().
 */
package schedulerprovider;

import io.reactivex.Scheduler;

import app.purchase.scheduler.SchedulerTransformer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MainThreadObserveScheduler extends SchedulerTransformer.Builder {
    /**
     * One shared factory, created through the marker constructor because the no-argument one is
     * private.
     */
    public static final SchedulerFactory FACTORY = new SchedulerFactory(null);

    public MainThreadObserveScheduler(Scheduler subscribingScheduler) {
        super(subscribingScheduler, io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        // Java requires the super call first, so this null check runs only after the superclass
        // has already received the argument.
        Intrinsics.checkNotNullParameter(subscribingScheduler, "subscribingScheduler");
    }

    public static final class SchedulerFactory {
        // Marker constructor used to create the shared instance.
        public SchedulerFactory(DefaultConstructorMarker marker) {
            this();
        }

        private SchedulerFactory() {
        }

        /**
         * Each call returns a new builder whose first argument comes from Schedulers.io().
         */
        public final SchedulerTransformer.Builder create() {
            Scheduler item = io.reactivex.schedulers.Schedulers.io();
            Intrinsics.checkNotNullExpressionValue(item, "io()");
            return new MainThreadObserveScheduler(item);
        }
    }
}
