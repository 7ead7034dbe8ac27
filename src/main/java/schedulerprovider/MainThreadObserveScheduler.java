package schedulerprovider;

import hg.v_2;

import app.purchase.scheduler.SchedulerTransformer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MainThreadObserveScheduler extends SchedulerTransformer.Builder {
    /**
     * The single shared factory; the null marker goes through to the private constructor.
     */
    public static final SchedulerFactory FACTORY = new SchedulerFactory(null);

    public MainThreadObserveScheduler(v_2 subscribingScheduler) {
        super(subscribingScheduler, jg.a_2.a());
        Intrinsics.f(subscribingScheduler, "subscribingScheduler");
    }

    public static final class SchedulerFactory {
        // Marker constructor used to create the shared instance.
        public SchedulerFactory(DefaultConstructorMarker marker) {
            this();
        }

        private SchedulerFactory() {
        }

        /**
         * Each call returns a new builder whose first argument comes from fh.a_2.c().
         */
        public final SchedulerTransformer.Builder create() {
            v_2 item = fh.a_2.c();
            Intrinsics.e(item, "io()");
            return new MainThreadObserveScheduler(item);
        }
    }
}
