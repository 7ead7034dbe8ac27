/*
 * Builds Retrofit clients. createRetrofit makes a new OkHttpClient with optional body logging,
 * certificate pinning, the caller's header interceptor and fixed timeouts. It then wraps that
 * client in a Retrofit instance for the given base URL, with Gson conversion and RxJava2 call
 * adaptation. Every call builds a fresh client, so the returned Retrofit instances share nothing.
 */
package app.network2;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class ApiClientFactory {

    public static final Companion Companion = new Companion(null);

    /**
     * Static entry point that forwards to the Companion singleton.
     */
    public static final Retrofit createRetrofit(String urlString, boolean isDebug, HeaderInterceptor interceptor) {
        return Companion.createRetrofit(urlString, isDebug, interceptor);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {}

        /**
         * Interceptors run in the order they are added. So when isDebug is true, the logging
         * interceptor sees the request before httpInterceptor adds its headers, and sees the
         * response after httpInterceptor returns it.
         */
        private final OkHttpClient createHttpClient(boolean isDebug,
                                                    HeaderInterceptor httpInterceptor) {
            OkHttpClient.Builder originalRequestBuilderForProcess = new OkHttpClient.Builder();
            if (isDebug) {
                // Create HttpLoggingInterceptor
                HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT);
                // Set log level to BODY
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                // Add Interceptor To originalRequestBuilderForProcess
                originalRequestBuilderForProcess.addInterceptor(httpLoggingInterceptor);
            }

            // Okhttp Certificate Pinner
            CertificatePinner.Builder certificatePinner = new CertificatePinner.Builder();
            // Each pin is a SHA-256 hash of a certificate's public key. A connection to a listed
            // host succeeds only if some certificate in its chain matches one of that host's pins;
            // hosts not listed are not pinned. Listing several pins for one host lets any of them
            // match.
            certificatePinner.add("api-qa-mauth.paperflow-dev.example", "sha256/uNRtk686FTNed+VrWMkUH04I1FED3BsEEiZojSpMkcM=");
            certificatePinner.add("api-qa-mauth.paperflow-dev.example", "sha256/4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng=");
            certificatePinner.add("api-qa-mauth.paperflow-dev.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=");
            certificatePinner.add("api.paperflow-api.example", "sha256/HoucV9l9xLro2tNWXhBrZa2iDXnL5GSV7tQjUGZEHbc=");
            certificatePinner.add("api.paperflow-api.example", "sha256/JSMzqOOrtyOT1kmau6zKhgT676hGgczD5VMdRMyJZFA=");
            certificatePinner.add("api.paperflow-api.example", "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=");
            certificatePinner.add("api.paperflow-api.example", "sha256/Fi4FzKs8fMXnt8W+ASWAnW5Xpos/rZzoZn7bSObKIAk=");
            certificatePinner.add("api.paperflow-api.example", "sha256/8Rw90Ej3Ttt8RRkrg+WYDS9n7IS03bk5bjP/UXPtaY8=");
            certificatePinner.add("api.paperflow-api.example", "sha256/Ko8tivDrEjiY90yGasP6ZpBU4jwXvHqVvQI0GS3GNdA=");
            certificatePinner.add("api-pp.paperflow-api.example", "sha256/HoucV9l9xLro2tNWXhBrZa2iDXnL5GSV7tQjUGZEHbc=");
            certificatePinner.add("api-pp.paperflow-api.example", "sha256/JSMzqOOrtyOT1kmau6zKhgT676hGgczD5VMdRMyJZFA=");
            certificatePinner.add("api-pp.paperflow-api.example", "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=");
            certificatePinner.add("api-pp.paperflow-api.example", "sha256/Fi4FzKs8fMXnt8W+ASWAnW5Xpos/rZzoZn7bSObKIAk=");
            certificatePinner.add("api-pp.paperflow-api.example", "sha256/8Rw90Ej3Ttt8RRkrg+WYDS9n7IS03bk5bjP/UXPtaY8=");
            certificatePinner.add("api-pp.paperflow-api.example", "sha256/Ko8tivDrEjiY90yGasP6ZpBU4jwXvHqVvQI0GS3GNdA=");
            certificatePinner.add("transactions.paperflow.example", "sha256/S1xmxPFvgByP9CvmYsOGKJU4AbL/EemwOg1TmMIskjs=");
            certificatePinner.add("docops.paperflow.example", "sha256/S1xmxPFvgByP9CvmYsOGKJU4AbL/EemwOg1TmMIskjs=");
            certificatePinner.add("documents.paperflow.example", "sha256/S1xmxPFvgByP9CvmYsOGKJU4AbL/EemwOg1TmMIskjs=");
            originalRequestBuilderForProcess.certificatePinner(certificatePinner.build());

            // Add Header Interceptor To originalRequestBuilderForProcess
            originalRequestBuilderForProcess.addInterceptor(httpInterceptor);

            // Set TimeOut
            originalRequestBuilderForProcess.connectTimeout(30, TimeUnit.SECONDS);
            // Connect waits up to 30 seconds; read and write each allow 60 seconds per I/O
            // operation rather than for the whole call.
            originalRequestBuilderForProcess.readTimeout(60, TimeUnit.SECONDS);
            originalRequestBuilderForProcess.writeTimeout(60, TimeUnit.SECONDS);

            // Build the OkHttp client
            OkHttpClient build = originalRequestBuilderForProcess.build();
            return build;
        }

        /**
         * Retrofit.Builder.baseUrl throws IllegalArgumentException for a malformed URL or one
         * whose path does not end in a slash, so urlString must end with /v1/ rather than /v1, for
         * example.
         */
        private final Retrofit buildRetrofit(String urlString, OkHttpClient okHttpClient) {

            // Create Retrofit for urlString
            Retrofit create = new Retrofit.Builder().baseUrl(urlString).client(okHttpClient)
                    // Attaching Gson Converter
                    .addConverterFactory(GsonConverterFactory.create())
                    // Attaching Rx Call Adapter
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();

            return create;
        }

        /**
         * Builds the client first, then Retrofit, so the OkHttpClient is fully configured before
         * it is handed to the builder.
         */
        public final Retrofit createRetrofit(String urlString, boolean isDebug, HeaderInterceptor interceptor) {
            return buildRetrofit(urlString, createHttpClient(isDebug, interceptor));
        }

    }

}
