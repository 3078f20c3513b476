/*
 * Merges several discovery providers into one search and forwards their events to app listeners
 * through TaskRunner.runOnMainThread. Every provider reports through the shared searchListener. It
 * merges found services into foundServices so each is announced once. It also counts pendingStarts
 * and pendingStops down so the start and stop listeners fire once per search. startSearch builds
 * the two default providers on first use and starts each via runInBackground. stopAndClear drops
 * the providers, or defers that to the final onStop while a search runs.
 */
package app.discovery;

import android.content.Context;

import app.util.TaskRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServiceDiscovery {
   private static ServiceDiscovery instance = null;
   private int pendingStarts;
   private int pendingStops;
   /**
    * Volatile because setters and background callbacks touch these from different threads. Each
    * posted runnable checks again for null, since a listener can be cleared before it runs.
    */
   private volatile ServiceDiscovery.StartListener startListener;
   private volatile ServiceDiscovery.StopListener stopListener;
   private volatile ServiceDiscovery.FoundListener foundListener;
   private volatile ServiceDiscovery.LostListener lostListener;
   private final List<DiscoveryProvider2> providers = new ArrayList<>();
   private final List<DiscoveryProvider2> staleProviders = new ArrayList<>();
   /**
    * The single listener handed to every provider. Its callbacks run on the providers' threads and
    * post to runOnMainThread only to call the app listeners.
    */
   private final ServiceDiscovery.SearchListener searchListener = new ServiceDiscovery.SearchListener() {
      @Override
      public void onFound(final DiscoveredService service) {
         // trace message, built but not output
         new StringBuilder().append("SearchListener onFound: ").append(service.getDescription());
         if (ServiceDiscovery.this.addService(service) && ServiceDiscovery.this.foundListener != null) {
            TaskRunner.runOnMainThread(new Runnable() {
               @Override
               public void run() {
                  if (ServiceDiscovery.this.foundListener != null) {
                     ServiceDiscovery.this.foundListener.onFound(service);
                  }
               }
            });
         }
      }

      @Override
      public void onLost(final DiscoveredService service) {
         new StringBuilder().append("SearchListener onLost: ").append(service.getDescription());
         ServiceDiscovery.this.handleServiceLost(service);
      }

      @Override
      public void onStart() {
         final boolean allStarted;
         synchronized (ServiceDiscovery.this) {
            // Counts down under the instance lock. With two providers it goes 2 to 1 to 0, and
            // only the call reaching 0 fires the start listener.
            allStarted = --ServiceDiscovery.this.pendingStarts == 0;
         }
         if (allStarted && ServiceDiscovery.this.startListener != null) {
            TaskRunner.runOnMainThread(new Runnable() {
               @Override
               public void run() {
                  if (ServiceDiscovery.this.startListener != null) {
                     ServiceDiscovery.this.startListener.onStart();
                  }
               }
            });
         }
      }

      @Override
      public void onStop() {
         // once every provider has stopped, tidy up and notify
         final boolean allStopped;
         synchronized (ServiceDiscovery.this) {
            // Less-or-equal means a surplus onStop after the count hit 0, such as 0 to -1, still
            // counts as all stopped and fires the stop listener again.
            allStopped = --ServiceDiscovery.this.pendingStops <= 0;
         }
         if (allStopped) {
            // keepAlive means stopAndClear was called while a search was running. It is retried
            // here and clears the providers only if none reports running.
            if (ServiceDiscovery.this.keepAlive) {
               ServiceDiscovery.this.stopAndClear();
            } else {
               ServiceDiscovery.this.removeStaleProviders();
            }

            if (ServiceDiscovery.this.stopListener != null) {
               TaskRunner.runOnMainThread(new Runnable() {
                  @Override
                  public void run() {
                     if (ServiceDiscovery.this.stopListener != null) {
                        ServiceDiscovery.this.stopListener.onStop();
                     }
                  }
               });
            }
         }
      }
   };
   private boolean keepAlive = false;
   /**
    * Services already announced to the found listener in the current search; cleared on each
    * start.
    */
   private List<DiscoveredService> foundServices = new CopyOnWriteArrayList<>();
   private final Context context;

   public boolean isSearching() {
      for (DiscoveryProvider2 provider : this.providers) {
         if (provider.isRunning()) {
            return true;
         }
      }

      return false;
   }

   /**
    * Clears the providers right away when none is running. Otherwise it sets keepAlive so the
    * clear is retried once the stop count runs out.
    */
   public synchronized void stopAndClear() {
      this.keepAlive = false;
      if (!this.isSearching()) {
         this.providers.clear();
      } else {
         this.keepAlive = true;
      }
   }

   public void setFoundListener(ServiceDiscovery.FoundListener foundListener) {
      this.foundListener = foundListener;
   }

   public void setLostListener(ServiceDiscovery.LostListener lostListener) {
      this.lostListener = lostListener;
   }

   public void setStartListener(ServiceDiscovery.StartListener startListener) {
      this.startListener = startListener;
   }

   public void setStopListener(ServiceDiscovery.StopListener stopListener) {
      this.stopListener = stopListener;
   }

   public boolean startSearch() {
      // trace message, built but not output
      new StringBuilder().append(">>> start, isSearching: ").append(this.isSearching());
      if (this.isSearching()) {
         return false;
      } else {
         this.startProviders();
         return true;
      }
   }

   public boolean stopSearch() {
      this.stopProviders();
      return true;
   }

   private ServiceDiscovery(Context context) {
      this.context = context;
   }

   /**
    * Drops the service from the merged list first, notifying only if it was there, then from every
    * provider's list. The providers are copied under the lock so the loop does not hold it.
    */
   private void handleServiceLost(final DiscoveredService service) {
      new StringBuilder().append(">>> validateService: ").append(service.getDescription());
      this.removeServiceAndNotifyLost(service);

      final List<DiscoveryProvider2> snapshot;
      synchronized (this) {
         snapshot = new ArrayList<>(this.providers);
      }
      for (DiscoveryProvider2 provider : snapshot) {
         provider.removeService(service);
      }
   }

   /**
    * Returns true only the first time a service is added, which gates the found listener.
    */
   private boolean addService(final DiscoveredService service) {
      new StringBuilder().append(">>> addService: ").append(service.getDescription());
      synchronized (this.foundServices) {
         if (this.foundServices.contains(service)) {
            return false;
         } else {
            this.foundServices.add(service);
            return true;
         }
      }
   }

   /**
    * Lazily creates one instance; later calls return it and ignore their context.
    */
   static ServiceDiscovery getInstance(Context context) {
      if (instance == null) {
         instance = new ServiceDiscovery(context);
      }

      return instance;
   }

   /**
    * Removes each stale provider that is no longer running and was still in the providers list.
    * Any other stays queued for the next full stop.
    */
   private synchronized void removeStaleProviders() {
      if (!this.staleProviders.isEmpty()) {
         for (DiscoveryProvider2 provider : new ArrayList<>(this.staleProviders)) {
            if (!provider.isRunning() && this.providers.remove(provider)) {
               this.staleProviders.remove(provider);
            }
         }
      }
   }

   private void removeServiceAndNotifyLost(final DiscoveredService service) {
      new StringBuilder().append(">>> removeAndNotify: ").append(service.getDescription());
      if (this.removeService(service) && this.lostListener != null) {
         TaskRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
               if (ServiceDiscovery.this.lostListener != null) {
                  ServiceDiscovery.this.lostListener.onLost(service);
               }
            }
         });
      }
   }

   private boolean removeService(final DiscoveredService service) {
      new StringBuilder().append(">>> removeService: ").append(service.getDescription());
      synchronized (this.foundServices) {
         return this.foundServices.remove(service);
      }
   }

   /**
    * Creates the two default providers only when the list is empty, so a restart reuses them. Both
    * counters are set to the provider count, such as 2, before any background task can decrement
    * them.
    */
   private void startProviders() {
      if (this.providers.isEmpty()) {
         this.providers.add(PrimaryDiscoveryProvider.create(this.context, this.searchListener));
         this.providers.add(SecondaryDiscoveryProvider.create(this.context, this.searchListener));
      }

      this.foundServices.clear();
      this.pendingStarts = this.providers.size();
      this.pendingStops = this.providers.size();

      for (final DiscoveryProvider2 provider : this.providers) {
         TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
               // A provider that is not running once start returns is counted as stopped at once,
               // so pendingStops can still reach 0 for it.
               provider.start();
               ServiceDiscovery.this.searchListener.onStart();
               if (!provider.isRunning()) {
                  ServiceDiscovery.this.searchListener.onStop();
               }
            }
         });
      }
   }

   /**
    * Each provider that reports itself available counts one onStop. The stop listener fires when
    * that count reaches 0.
    */
   private void stopProviders() {
      for (final DiscoveryProvider2 provider : this.providers) {
         TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
               if (provider.isAvailable()) {
                  ServiceDiscovery.this.searchListener.onStop();
               }
            }
         });
      }
   }

   public interface FoundListener {
      void onFound(DiscoveredService service);
   }

   public interface LostListener {
      void onLost(DiscoveredService service);
   }

   public interface StartListener {
      void onStart();
   }

   public interface StopListener {
      void onStop();
   }

   interface SearchListener extends StartListener, StopListener, FoundListener, LostListener {
   }
}
