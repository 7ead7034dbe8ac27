/*
 * Turns each of a banner's three image URLs into an Observable that warms Picasso's cache and then
 * emits the banner item itself, so callers can wait for images before showing the banner. Each
 * load emits the item whether the fetch succeeds or fails, so a broken image never holds the
 * banner back, and emission is skipped once the subscriber has disposed. No work starts until
 * subscription, because it runs inside Observable.create.
 */
package app.banner2;

import android.content.Context;

import com.zalvetra.zenvirel.model.remote.multibanner.BannerItem;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import bannermodel.BannerPreloader;

/**
 * Preloads banner images with Picasso and emits the banner item when loading is done.
 */
public final class BannerImagePreloader implements BannerPreloader {

    private final Context context;

    public BannerImagePreloader(final Context context) {
        this.context = context;
    }

    @Override
    public Observable preloadBackground(final BannerItem bannerItem) {
        return Observable.create(emitter -> {
            String backgroundUrl = bannerItem.getBannerItemDetails().getBackgroundUrl();
            if (backgroundUrl == null) {
                emitIfNotDisposed(bannerItem, emitter);
            }
            loadImage(bannerItem, backgroundUrl, emitter);
        });
    }

    @Override
    public Observable preloadIconBackground(final BannerItem bannerItem) {
        return Observable.create(emitter -> {
            String iconBackgroundUrl = bannerItem.getBannerItemDetails().getIconBackgroundUrl();
            if (iconBackgroundUrl == null) {
                emitIfNotDisposed(bannerItem, emitter);
            }
            loadImage(bannerItem, iconBackgroundUrl, emitter);
        });
    }

    @Override
    public Observable preloadIcon(final BannerItem bannerItem) {
        return Observable.create(emitter -> {
            String iconUrl = bannerItem.getBannerItemDetails().getIconUrl();
            if (iconUrl == null) {
                emitIfNotDisposed(bannerItem, emitter);
            }
            loadImage(bannerItem, iconUrl, emitter);
        });
    }

    /**
     * Loads the image and emits the banner item on success or failure.
     */
    private void loadImage(final BannerItem bannerItem, final String url, final ObservableEmitter emitter) {
        // fetch downloads into Picasso's cache without binding to a view, so a later load of the
        // same URL can be served from the cache.
        Picasso.get()
                .load(url)
                .fetch(new com.squareup.picasso.Callback() {
                    @Override
                    public void onError(final Exception e) {
                        emitIfNotDisposed(bannerItem, emitter);
                    }

                    @Override
                    public void onSuccess() {
                        emitIfNotDisposed(bannerItem, emitter);
                    }
                });
    }

    /**
     * Emits banner item if emitter is not disposed.
     */
    private void emitIfNotDisposed(final BannerItem bannerItem, final ObservableEmitter emitter) {
        // Skips emitting after the subscriber has disposed, since the Picasso callback can arrive
        // after disposal.
        if (!emitter.isDisposed()) {
            emitter.onNext(bannerItem);
        }
    }
}
