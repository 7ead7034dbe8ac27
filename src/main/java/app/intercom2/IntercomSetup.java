/*
 * Stores an IntercomApi and a SchedulerTransformer.Builder in final fields, after a Kotlin null
 * check has rejected null for either one. Apart from those two fields, the constructor is the
 * class's only member.
 */
package app.intercom2;

import app.purchase.data.IntercomApi;

import app.purchase.scheduler.SchedulerTransformer;

import kotlin.jvm.internal.Intrinsics;

public final class IntercomSetup {

    private final IntercomApi intercomRepository;
    private final SchedulerTransformer.Builder schedulerProvider;

    /**
     * Both arguments pass through Intrinsics.checkNotNullParameter with their parameter names before being stored in
     * final fields.
     */
    public IntercomSetup(IntercomApi intercomRepository, SchedulerTransformer.Builder schedulerProvider) {
        Intrinsics.checkNotNullParameter(intercomRepository, "intercomRepository");
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        this.intercomRepository = intercomRepository;
        this.schedulerProvider = schedulerProvider;
    }

}
