package com.zalvetra.zenvirel.di;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.RxWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import app.work.RxWorkerFactory;

import java.util.Map;

import javax.inject.Provider;

/**
 * The WorkManager worker factory of the component: builds each RxWorker that the component binds
 * (TransactionServiceKt, DraftSyncService) through its RxWorkerFactory, so the worker gets its
 * injected dependencies. A class name the map doesn't hold returns null, which lets WorkManager
 * fall back to its default reflective factory.
 */
public final class WorkerModelFactory extends WorkerFactory {
  private final Map<Class<? extends RxWorker>, Provider<RxWorkerFactory>> workerFactories;

  public WorkerModelFactory(Map<Class<? extends RxWorker>, Provider<RxWorkerFactory>> workerFactories) {
    this.workerFactories = workerFactories;
  }

  @Override
  public ListenableWorker createWorker(Context appContext, String workerClassName,
      WorkerParameters workerParameters) {
    Class<?> workerClass;
    try {
      workerClass = Class.forName(workerClassName);
    } catch (ClassNotFoundException e) {
      return null;
    }
    Provider<RxWorkerFactory> factoryProvider = workerFactories.get(workerClass);
    if (factoryProvider == null) {
      // A subclass of a bound worker is built by the factory of the bound class.
      for (Map.Entry<Class<? extends RxWorker>, Provider<RxWorkerFactory>> entry : workerFactories.entrySet()) {
        if (entry.getKey().isAssignableFrom(workerClass)) {
          factoryProvider = entry.getValue();
          break;
        }
      }
    }
    if (factoryProvider == null) {
      return null;
    }
    return factoryProvider.get().create(appContext, workerParameters);
  }
}
