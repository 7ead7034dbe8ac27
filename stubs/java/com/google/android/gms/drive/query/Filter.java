// Stand-in for com.google.android.gms.drive.query.Filter (play-services-drive, not served): a
// condition on Drive metadata, built with Filters.
package com.google.android.gms.drive.query;

public interface Filter {
}
