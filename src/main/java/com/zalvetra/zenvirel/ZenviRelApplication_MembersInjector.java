/*
 * Static setters that write the fragment injector and worker factory straight into
 * ZenviRelApplication's package-private fields, so this class must stay in the same package.
 */
package com.zalvetra.zenvirel;

import androidx.fragment.app.Fragment;

import com.zalvetra.zenvirel.di.WorkerModelFactory;

import dagger.android.DispatchingAndroidInjector;

public final class ZenviRelApplication_MembersInjector {
  public static void injectFragmentInjector(ZenviRelApplication instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  public static void injectWorkerModelFactory(ZenviRelApplication instance,
      WorkerModelFactory workerModelFactory) {
    // getWorkManagerConfiguration uses this factory only when workManagerConfig is null.
    instance.workerModelFactory = workerModelFactory;
  }
}
