package app.purchase.scheduler;

import hg.a0_2;
import hg.b0_2;
import hg.b_2;
import hg.f_2;
import hg.g_2;
import hg.p_2;
import hg.s_2;
import hg.t_2;
import hg.v_2;
import hg.w_2;

/**
 * Subscribes the upstream on one scheduler and observes it on another.
 */
public final class SchedulerTransformer implements b0_2, t_2, g_2 {

    private final v_2 subscribingScheduler;

    private final v_2 observingScheduler;

    public SchedulerTransformer(v_2 subscribingScheduler, v_2 observingScheduler) {
        this.subscribingScheduler = subscribingScheduler;
        this.observingScheduler = observingScheduler;
    }

    /**
     * All three overrides apply the same two schedulers in the same order: the subscribing one
     * first, then the observing one on the result.
     */
    @Override
    public a0_2 a(w_2 upstream) {
        // The observing call wraps the already-scheduled upstream. Swapping the calls changes
        // which scheduler each side runs on.
        w_2 scheduled = upstream.B(this.subscribingScheduler).u(this.observingScheduler);
        return scheduled;
    }

    @Override
    public s_2 b(p_2 upstream) {
        p_2 scheduled = upstream.i0(this.subscribingScheduler).T(this.observingScheduler);
        return scheduled;
    }

    @Override
    public f_2 c(b_2 upstream) {
        b_2 scheduled = upstream.t(this.subscribingScheduler).o(this.observingScheduler);
        return scheduled;
    }

    /**
     * Only holds the two schedulers. Each build() returns a new transformer.
     */
    public abstract static class Builder {
        private final v_2 subscribingScheduler;

        private final v_2 observingScheduler;

        public Builder(v_2 subscribingScheduler, v_2 observingScheduler) {
            this.subscribingScheduler = subscribingScheduler;
            this.observingScheduler = observingScheduler;
        }

        public final SchedulerTransformer build() {
            return new SchedulerTransformer(this.subscribingScheduler, this.observingScheduler);
        }
    }
}
