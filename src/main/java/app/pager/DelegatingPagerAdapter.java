package app.pager;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Forwards every adapter call to the wrapped delegate, so subclasses can override only what they
 * change.
 */
public abstract class DelegatingPagerAdapter
    extends PagerAdapter {

    private static class DelegateObserver
        extends DataSetObserver {
        final DelegatingPagerAdapter owner;

        @Override
        public void onChanged() {
            if (this.owner != null) {
                this.owner.onDelegateChanged();
            }
        }

        @Override
        public void onInvalidated() {
            // Invalidation is handled exactly like a change.
            this.onChanged();
        }

        private DelegateObserver(final DelegatingPagerAdapter owner) {
            this.owner = owner;
        }
    }

    private final PagerAdapter delegate;

    public DelegatingPagerAdapter(PagerAdapter delegate) {
        this.delegate = delegate;
        // Registered once here so that changes in the delegate reach onDelegateChanged.
        delegate.s(new DelegateObserver(this));
    }

    @Override
    public void A(
        final DataSetObserver observer
    ) {
        this.delegate.A(observer);
    }

    public PagerAdapter getDelegate() {
        return this.delegate;
    }

    void onDelegateChanged() {
        // Calls the base class directly. this.r() forwards to the delegate, which could notify
        // DelegateObserver again and loop back here.
        super.r();
    }

    @Override
    public void i(
        final ViewGroup container,
        final int position,
        final Object object
    ) {
        this.delegate.i(container, position, object);
    }

    @Override
    public void j(final View view) {
        this.delegate.j(view);
    }

    @Override
    public void k(final ViewGroup container) {
        this.delegate.k(container);
    }

    @Override
    public int l() {
        return this.delegate.l();
    }

    @Override
    public int m(final Object object) {
        return this.delegate.m(object);
    }

    @Override
    public CharSequence n(final int position) {
        return this.delegate.n(position);
    }

    @Override
    public float o(final int position) {
        return this.delegate.o(position);
    }

    @Override
    public Object p(
        final ViewGroup container,
        final int position
    ) {
        return this.delegate.p(container, position);
    }

    @Override
    public boolean q(
        final View view,
        final Object object
    ) {
        return this.delegate.q(view, object);
    }

    @Override
    public void r() {
        this.delegate.r();
    }

    @Override
    public void s(final DataSetObserver observer) {
        // Observers passed in are handed to the delegate by the same call used for
        // DelegateObserver at construction.
        this.delegate.s(observer);
    }

    @Override
    public void t(
        final Parcelable state,
        final ClassLoader loader
    ) {
        this.delegate.t(state, loader);
    }

    @Override
    public Parcelable u() {
        return this.delegate.u();
    }

    @Override
    public void v(
        final View container,
        final int position,
        final Object object
    ) {
        this.delegate.v(container, position, object);
    }

    @Override
    public void w(
        final ViewGroup container,
        final int position,
        final Object object
    ) {
        this.delegate.w(container, position, object);
    }

    @Override
    public void y(final View container) {
        this.delegate.y(container);
    }

    @Override
    public void z(final ViewGroup container) {
        this.delegate.z(container);
    }
}
