/*
 * Wraps another PagerAdapter and forwards every page, state and observer call to it, so a subclass
 * can override single calls while the wrapped adapter does the work. The constructor registers a
 * DelegateObserver on the delegate. When the delegate reports a change, that observer calls
 * onDelegateChanged, which runs the base-class notification on this wrapper. Calling
 * notifyDataSetChanged on the wrapper goes to the delegate first and comes back through that
 * observer, so one call notifies both the delegate's observers and the wrapper's own.
 */
package app.pager;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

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
            // Invalidation is handled as an ordinary change, so the wrapper notifies again in both
            // cases.
            this.onChanged();
        }

        private DelegateObserver(final DelegatingPagerAdapter owner) {
            this.owner = owner;
        }
    }

    private final PagerAdapter delegate;

    public DelegatingPagerAdapter(PagerAdapter delegate) {
        this.delegate = delegate;
        // The link to the delegate is made only here, so every change the delegate reports from
        // now on reaches onDelegateChanged.
        delegate.registerDataSetObserver(new DelegateObserver(this));
    }

    @Override
    public void unregisterDataSetObserver(
        final DataSetObserver observer
    ) {
        // Observers are added to and removed from the delegate, not this wrapper, so they hear the
        // delegate's changes directly. Register and unregister must go to the same place, or
        // removal would miss.
        this.delegate.unregisterDataSetObserver(observer);
    }

    public PagerAdapter getDelegate() {
        return this.delegate;
    }

    void onDelegateChanged() {
        // Calls the base class directly. this.notifyDataSetChanged() forwards to the delegate, which could notify
        // DelegateObserver again and loop back here.
        super.notifyDataSetChanged();
    }

    @Override
    public void destroyItem(
        final ViewGroup container,
        final int position,
        final Object object
    ) {
        this.delegate.destroyItem(container, position, object);
    }

    /**
     * The older View overloads are forwarded as well as the ViewGroup ones, so the delegate sees
     * the call whichever form a caller uses.
     */
    @Override
    public void finishUpdate(final View view) {
        this.delegate.finishUpdate(view);
    }

    @Override
    public void finishUpdate(final ViewGroup container) {
        this.delegate.finishUpdate(container);
    }

    @Override
    public int getCount() {
        return this.delegate.getCount();
    }

    @Override
    public int getItemPosition(final Object object) {
        return this.delegate.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        return this.delegate.getPageTitle(position);
    }

    @Override
    public float getPageWidth(final int position) {
        return this.delegate.getPageWidth(position);
    }

    @Override
    public Object instantiateItem(
        final ViewGroup container,
        final int position
    ) {
        return this.delegate.instantiateItem(container, position);
    }

    @Override
    public boolean isViewFromObject(
        final View view,
        final Object object
    ) {
        return this.delegate.isViewFromObject(view, object);
    }

    @Override
    public void notifyDataSetChanged() {
        // Goes to the delegate, and its notification comes back through DelegateObserver to
        // onDelegateChanged.
        this.delegate.notifyDataSetChanged();
    }

    @Override
    public void registerDataSetObserver(final DataSetObserver observer) {
        this.delegate.registerDataSetObserver(observer);
    }

    @Override
    public void restoreState(
        final Parcelable state,
        final ClassLoader loader
    ) {
        this.delegate.restoreState(state, loader);
    }

    @Override
    public Parcelable saveState() {
        return this.delegate.saveState();
    }

    @Override
    public void setPrimaryItem(
        final View container,
        final int position,
        final Object object
    ) {
        this.delegate.setPrimaryItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(
        final ViewGroup container,
        final int position,
        final Object object
    ) {
        this.delegate.setPrimaryItem(container, position, object);
    }

    @Override
    public void startUpdate(final View container) {
        this.delegate.startUpdate(container);
    }

    @Override
    public void startUpdate(final ViewGroup container) {
        this.delegate.startUpdate(container);
    }
}
