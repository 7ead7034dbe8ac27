/*
 * Runs the connect step for an AppUpdateManager while holding that manager's lock: it records
 * connectSource as pending, counts one more connection request and schedules nextTask. An
 * exception here fails the first TaskCompletionSource given to the constructor, not connectSource.
 */
package app.update.play;

import com.google.android.gms.tasks.TaskCompletionSource;

final class ServiceConnectRunnable
  extends TaskCompletionRunnable
{
  final AppUpdateManager updateManager;
  final TaskCompletionSource connectSource;
  final TaskCompletionRunnable nextTask;
  
  ServiceConnectRunnable(AppUpdateManager paramAppUpdateManager, TaskCompletionSource paramTaskCompletionSource1, TaskCompletionSource paramTaskCompletionSource2, TaskCompletionRunnable paramTaskCompletionRunnable)
  {
    super(paramTaskCompletionSource1);
    this.updateManager = paramAppUpdateManager;
    this.connectSource = paramTaskCompletionSource2;
    this.nextTask = paramTaskCompletionRunnable;
  }
  
  @Override
  public final void execute()
  {
    synchronized (AppUpdateManager.getLock(this.updateManager))
    {
      AppUpdateManager.addPendingSource(this.updateManager, this.connectSource);
      // getAndIncrement returns the count from before this request, so a value above zero means an
      // earlier request was counted. Only a log line differs, and nextTask is scheduled either
      // way.
      if (AppUpdateManager.getConnectionCount(this.updateManager).getAndIncrement() > 0) {
        AppUpdateManager.getLogger(this.updateManager).d("Already connected to the service.");
      }
      AppUpdateManager.scheduleTask(this.updateManager, this.nextTask);
      return;
    }
  }
}
