// Stand-in for the Fabric SDK (io.fabric.sdk.android.Fabric): keeps one process-wide instance
// with the kits it was started with, so that the kits' static calls (Crashlytics.logException
// and so on) find their kit. Nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Fabric {

    private static Fabric singleton;

    private final Context context;
    private final Map<Class<? extends Kit>, Kit> kits;
    private final String appIdentifier;

    private Fabric(Context context, Kit[] kits, String appIdentifier) {
        this.context = context;
        Map<Class<? extends Kit>, Kit> map = new LinkedHashMap<>();
        if (kits != null) {
            for (Kit kit : kits) {
                if (kit != null) {
                    map.put(kit.getClass(), kit);
                }
            }
        }
        this.kits = Collections.unmodifiableMap(map);
        this.appIdentifier = appIdentifier;
    }

    /**
     * Starts Fabric with the given kits. Only the first call takes effect; later calls return the
     * instance that is already running, as with the real SDK.
     */
    public static Fabric with(Context context, Kit... kits) {
        synchronized (Fabric.class) {
            if (singleton == null) {
                singleton = new Builder(context).kits(kits).build();
            }
            return singleton;
        }
    }

    /** Starts Fabric with an instance made by the Builder, unless one is running already. */
    public static Fabric with(Fabric fabric) {
        if (fabric == null) {
            throw new IllegalArgumentException("Fabric instance must not be null");
        }
        synchronized (Fabric.class) {
            if (singleton == null) {
                singleton = fabric;
            }
            return singleton;
        }
    }

    public static boolean isInitialized() {
        synchronized (Fabric.class) {
            return singleton != null;
        }
    }

    /** The running instance's kit of the given class, or null when Fabric is not started. */
    public static <T extends Kit> T getKit(Class<T> type) {
        Fabric fabric;
        synchronized (Fabric.class) {
            fabric = singleton;
        }
        if (fabric == null) {
            return null;
        }
        return type.cast(fabric.kits.get(type));
    }

    @Override
    public String toString() {
        return "Fabric{appIdentifier=" + appIdentifier + ", kits=" + kits.keySet() + "}";
    }

    public static class Builder {
        private final Context context;
        private Kit[] kits;
        private String appIdentifier;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            this.context = context.getApplicationContext() != null
                    ? context.getApplicationContext() : context;
        }

        public Builder kits(Kit... kits) {
            if (this.kits != null) {
                throw new IllegalStateException("Kits already set.");
            }
            this.kits = kits;
            return this;
        }

        public Builder appIdentifier(String appIdentifier) {
            if (appIdentifier == null) {
                throw new IllegalArgumentException("appIdentifier must not be null.");
            }
            this.appIdentifier = appIdentifier;
            return this;
        }

        public Fabric build() {
            String id = appIdentifier != null ? appIdentifier : context.getPackageName();
            return new Fabric(context, kits, id);
        }
    }
}
