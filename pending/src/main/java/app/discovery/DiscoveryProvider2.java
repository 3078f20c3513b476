/*
 * Base for one discovery source: it keeps its own list of found services and reports new and lost
 * ones to a search listener, which only the package constructor sets. Subclasses implement start
 * and isAvailable and feed results through addService.
 */
package app.discovery;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class DiscoveryProvider2 {
   private List<DiscoveredService> services = new CopyOnWriteArrayList<>();
   private ServiceDiscovery.SearchListener listener;
   boolean running = false;
   protected List<String> serviceTypes = new CopyOnWriteArrayList<>();

   public abstract void start();

   public abstract boolean isAvailable();

   boolean isRunning() {
      return this.running;
   }

   void removeService(final DiscoveredService service) {
      if (service != null) {
         synchronized (this.services) {
            this.services.remove(service);
         }
      }
   }

   /**
    * The contains check and the add share one lock, so a service is stored once. The listener runs
    * outside the lock and only for a newly added service.
    */
   protected void addService(final DiscoveredService service) {
      if (service != null) {
         boolean added = false;
         synchronized (this.services) {
            if (!this.services.contains(service)) {
               this.services.add(service);
               added = true;
            }
         }

         if (added && this.listener != null) {
            this.listener.onFound(service);
         }
      }
   }

   protected synchronized void clearServices() {
      this.services.clear();
   }

   protected DiscoveredService findServiceByName(String name) {
      for (DiscoveredService service : this.services) {
         if (service.getName().equals(name)) {
            return service;
         }
      }

      return null;
   }

   /**
    * Reports onLost even when the service was not in this provider's list.
    */
   void dropService(final DiscoveredService service) {
      if (service != null) {
         this.removeService(service);
         if (this.listener != null) {
            this.listener.onLost(service);
         }
      }
   }

   DiscoveryProvider2(ServiceDiscovery.SearchListener listener) {
      this.listener = listener;
   }

   protected DiscoveryProvider2() {
   }

   @Override
   public boolean equals(Object object) {
      // Equality is by class name, so list lookups treat any two instances of one subclass as the
      // same provider.
      return this.getClass().getName().equals(object.getClass().getName());
   }
}
