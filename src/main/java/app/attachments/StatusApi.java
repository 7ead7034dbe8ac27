/*
 * One no-argument call whose untyped Single result callers must cast.
 */
package app.attachments;

import io.reactivex.Single;

public interface StatusApi {
  Single fetchStatus();
}
