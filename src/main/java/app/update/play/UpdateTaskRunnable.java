/*
 * Resets an AppUpdateManager's service state. It runs the disconnect handling, then clears the
 * stored service and the bound flag, in that order.
 */
package app.update.play;

final class UpdateTaskRunnable
  extends TaskCompletionRunnable
{
  final AppUpdateTask task;
  
  UpdateTaskRunnable(AppUpdateTask paramAppUpdateTask)
  {
    this.task = paramAppUpdateTask;
  }
  
  @Override
  public final void execute()
  {
    AppUpdateManager.handleServiceDisconnected(this.task.updateManager);
    AppUpdateManager.setService(this.task.updateManager, null);
    AppUpdateManager.setBound(this.task.updateManager, false);
  }
}
