/*
 * Tracks remote media players that offer one service id and reports them to a single discovery
 * listener. initializeWithServiceId stores the listener, service id and filter, clears the player
 * map and binds the platform. On connect, a worker thread starts a server hosting
 * RegistrarCallback and StatusCallback, registers with the registrar and reports devices already
 * known. Registrar events then arrive through notifyDeviceAdded and notifyDeviceRemoved, and
 * status pushes arrive through dispatchStatus, which looks up the RemotePlayer that
 * addStatusListener put in the players map. shutdown clears the listener, releases the server and
 * unbinds, after which initialization can be run again.
 */
package app.mediaplayer;

import org.apache.thrift.TException;

import android.content.Context;

import com.amazon.whisperlink.service.DescriptionFilter;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.Dictionary;
import com.amazon.whisperlink.service.ExtendedInfo;
import com.amazon.whisperlink.service.Registrar;
import com.amazon.whisperlink.service.fling.media.SimplePlayer;
import com.amazon.whisperlink.service.fling.media.SimplePlayerStatus;
import com.amazon.whisperlink.services.WPCallback;
import com.amazon.whisperlink.services.WPProcessor;
import com.amazon.whisperlink.services.WPServer;
import com.amazon.whisperlink.services.android.WhisperLinkPlatform;
import com.amazon.whisperlink.services.android.WhisperLinkPlatformListener;
import com.amazon.whisperlink.util.Connection;
import com.amazon.whisperlink.util.SimpleFilter;
import com.amazon.whisperlink.util.ThreadUtils;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import controller.MediaPlayer2;
import controller.PlayerDiscovery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PlayerManager
{
  /**
   * Created on the worker thread in onConnected; null before that, when creation failed, and after
   * releaseServer, so every user checks for null first.
   */
  private static WPServer server;
  /**
   * Makes listener registration in registerAndSearch and deregistration in deregisterCallback
   * exclusive; assigned in the static block at the end of the class.
   */
  private static Object registrationLock;
  /**
   * Guards serverReady; waiters in getStatusCallback block on it until the worker thread calls
   * notifyAll.
   */
  private static Object readyLock = new Object();
  /**
   * True once the worker thread has finished setup, whether or not it succeeded; shutdown sets it
   * back to false so the next caller waits for a new connect.
   */
  private static volatile boolean serverReady = false;
  private static PlayerDiscovery.DiscoveryListener listener;
  private static String serviceId;
  private static DescriptionFilter serviceFilter;
  /**
   * Keyed by device UUID; an entry means the device already has this app's status callback
   * registered, so status pushes can be routed to that player.
   */
  private static Map<String, RemotePlayer> players = new HashMap();
  private static String packageName;
  private static final WhisperLinkPlatformListener platformListener = new WhisperLinkPlatformListener()
  {
    // Listener exceptions are swallowed so they do not propagate back into the platform's
    // callback.
    public void onConnectFailed(int paramAnonymousInt)
    {
      if (PlayerManager.listener != null) {
        try {
          PlayerManager.listener.discoveryFailure();
        } catch (Exception ex) {
        }
      }
    }
    
    public void onConnected()
    {
      ThreadUtils.runInWorker(new Runnable()
      {
        public void run()
        {
          try {
            // The server hosts both callbacks and must be running before discovery registers
            // RegistrarCallback. The ready flag is set only after discovery returns. If any step
            // throws, the flag is still set so getStatusCallback stops waiting.
            server = WhisperLinkUtil.createDefaultServer(new WPProcessor[] { new RegistrarCallback(PlayerManager.getServiceId()), new StatusCallback() }, 12);
            
            server.start();
            PlayerManager.startDiscovery();
            synchronized (PlayerManager.readyLock) {
              PlayerManager.serverReady = true;
              PlayerManager.readyLock.notifyAll();
            }
          } catch (Exception ex) {
            synchronized (PlayerManager.readyLock) {
              PlayerManager.serverReady = true;
              PlayerManager.readyLock.notifyAll();
            }
          }
        }
      });
    }
    // Disconnects are ignored; the server and player map stay as they are until shutdown.
    public void onDisconnected() {}
    
    public void onDisconnectFailed(int paramAnonymousInt) {}
    
  };
  
  static String getServiceId()
  {
    return serviceId;
  }
  
  static void startDiscovery()
  {
    registerAndSearch();
  }
  
  /**
   * deregisterCallback finds the registered callback through the server, so it must run while the
   * server is still set.
   */
  private static void stopServer()
  {
    deregisterCallback();
    server.stop();
  }
  
  /**
   * Reuses the tracked RemotePlayer when the UUID is in the map, so the listener gets the instance
   * that already holds status listeners; otherwise it gets a new, untracked one. Nothing happens
   * once the listener is null, as after shutdown.
   */
  static final void notifyDeviceAdded(Device paramDevice)
  {
    if (listener != null) {
      try {
        MediaPlayer2 localMediaPlayer2 = (MediaPlayer2)players.get(paramDevice.getUuid());
        if (localMediaPlayer2 == null) {
          localMediaPlayer2 = new RemotePlayer(paramDevice);
        }
        listener.playerDiscovered(localMediaPlayer2);
      } catch (Exception localException) {}
    }
  }
  
  /**
   * Removing the map entry means later status pushes for this UUID are dropped by dispatchStatus;
   * the listener is told about the tracked instance when one exists.
   */
  static final void notifyDeviceRemoved(Device paramDevice)
  {
    if (listener != null) {
      try {
        MediaPlayer2 localMediaPlayer2 = (MediaPlayer2)players.remove(paramDevice.getUuid());
        if (localMediaPlayer2 == null) {
          localMediaPlayer2 = new RemotePlayer(paramDevice);
        }
        listener.playerLost(localMediaPlayer2);
      } catch (Exception localException) {}
    }
  }
  
  public static String getPackageName() {
    return packageName;
  }
  
  /**
   * Looks up this device's description for the configured service id and wraps it in a
   * SimplePlayer client connection; RemotePlayer makes one per command and closes it afterwards.
   */
  static final Connection<SimplePlayer.Iface, SimplePlayer.Client> createPlayerConnection(Device paramDevice)
  {
    return new Connection(paramDevice, WhisperLinkUtil.quickDescriptionLookup(new SimpleFilter.ServiceIdDeviceFilter(serviceId, paramDevice)), new SimplePlayer.Client.Factory());
  }
  
  /**
   * Blocks until the worker thread has set serverReady, and an interrupt only restarts the wait.
   * Returns null when the server was never created or was released. On every call it fills in the
   * callback device's manufacturer, model and capability entries before returning it.
   */
  static final DeviceCallback getStatusCallback()
  {
    synchronized (readyLock) {
      while (!serverReady)
        try {
          readyLock.wait();
        } catch (InterruptedException ex) {
          new StringBuilder().append("InterruptedException msg=").append(ex);
        }
    }
    if (server != null)
    {
      WPCallback localWPCallback = (WPCallback)server.findProcessor(StatusCallback.class);
      


      DeviceCallback localDeviceCallback = (DeviceCallback)localWPCallback.getRegisteredCallback();

      
      // Fill in manufacturer, model and the SDK version capability of the callback's device.
      if (localDeviceCallback.device.getExInfo() == null){
    	  localDeviceCallback.device.setExInfo(new ExtendedInfo());
      }
      localDeviceCallback.device.exInfo.setManufacturer(android.os.Build.MANUFACTURER);
      localDeviceCallback.device.exInfo.setModel(android.os.Build.MODEL);
      localDeviceCallback.device.exInfo.setManufacturerIsSet(true);
      localDeviceCallback.device.exInfo.setModelIsSet(true);
      
      // Existing capability entries are kept and only "FlingSDKVersion" is written, e.g. {"a":"b"}
      // becomes {"a":"b","FlingSDKVersion":"1.4.0"}; without existing capabilities a new
      // Dictionary with just that entry is used.
      Dictionary capabilities = new Dictionary();
      Map<String, String> entries = new HashMap<String, String>();
      if (localDeviceCallback.device.exInfo.getCapabilities() != null){
    	  capabilities = localDeviceCallback.device.exInfo.getCapabilities();
    	  if (capabilities.getEntries() != null ){
    		  entries = capabilities.getEntries();
    	  }
      }  
      
      entries.put("FlingSDKVersion", "1.4.0");
      capabilities.setEntries(entries);
      capabilities.setEntriesIsSet(true);
      localDeviceCallback.device.exInfo.setCapabilities(capabilities);
      localDeviceCallback.device.exInfo.setCapabilitiesIsSet(true);
      
      return localDeviceCallback;
    }
    return null;
  }
  
  /**
   * Keeps only devices that have at least one route other than "cloud", as decided by
   * hasOnlyCloudRoute.
   */
  private static List<Device> getFilteredDevices(Registrar.Iface paramIface, DescriptionFilter paramDescriptionFilter)
    throws TException
  {

    List localList1 = paramIface.getKnownDevices(paramDescriptionFilter);
    List localList2 = new ArrayList();
    Iterator localIterator = localList1.iterator();
    while (localIterator.hasNext())
    {
      Device localDevice = (Device)localIterator.next();
      if (!hasOnlyCloudRoute(localDevice)) {
        localList2.add(localDevice);
      }
    }
    return localList2;
  }
  
  protected static final Map<String, RemotePlayer> getPlayers()
  {
    return players;
  }
  
  // Registers for registrar events, searches all explorers except "tcomm" and reports the devices already known.
  private static final void registerAndSearch()
  {
    Connection<Registrar.Iface, Registrar.Client> localConnection = null;
    try {
      localConnection = WhisperLinkUtil.getRegistrarConnection();
      Registrar.Iface localIface = localConnection.connect();
      // Nothing is registered or reported when server creation failed, since the registrar
      // callback lives on that server.
      if (server != null)
      {
        synchronized (registrationLock) {
          localIface.addRegistrarListener(((WPCallback)server.findProcessor(RegistrarCallback.class)).getRegisteredCallback());
          List<String> localExplorers = localIface.getAvailableExplorers();
          if (localExplorers != null) {
            localExplorers.remove("tcomm");
          } else {
            // A null explorer list becomes an empty list, so searchAll always gets a list.
            localExplorers = new ArrayList<String>();
          }
          localIface.searchAll(null, localExplorers, false);
          List<Device> localDevices = getFilteredDevices(localIface, serviceFilter);
          if (localDevices != null) {
            for (Device localDevice : localDevices) {
              try {
                // Each initial device gets a new RemotePlayer rather than a map lookup; a listener
                // exception for one device does not stop reporting the rest.
                listener.playerDiscovered(new RemotePlayer(localDevice));
              } catch (Exception localException) {}
            }
          }
          new StringBuilder().append("Number of initial devices supporting:").append(localDevices != null ? localDevices.size() : 0);
        }
      }
    } catch (TException localException) {
    } finally {
      if (localConnection != null) {
        localConnection.close();
      }
    }
  }
  
  public static final void initialize(Context context, PlayerDiscovery.DiscoveryListener listener) {
	  // Same as initializeWithServiceId with the fixed service id "amzn.thin.pl".
	  initializeWithServiceId(context, "amzn.thin.pl", listener);
  }
  

  /**
   * Must run before any discovery or player call, because it sets the service id and filter they
   * use. Calling it again replaces the listener and forgets all tracked players; binding then
   * drives platformListener.
   */
  public static final void initializeWithServiceId(Context context, String serviceId, PlayerDiscovery.DiscoveryListener listener) {
    PlayerManager.listener = listener;
    PlayerManager.serviceId = serviceId;
    packageName = context.getPackageName();
    serviceFilter = new SimpleFilter.ServiceIdFilter(PlayerManager.serviceId);
    PlayerManager.players.clear();
    com.amazon.whisperlink.services.android.WhisperLinkPlatform.bind(context, platformListener);
  }
  
  /**
   * No routes set gives true, an empty map gives true, {"cloud"} gives true, {"cloud","inet"}
   * gives false, and {"inet"} gives false.
   */
  private static boolean hasOnlyCloudRoute(Device paramDevice)
  {
    boolean bool = false;
    if (paramDevice.isSetRoutes())
    {
      Map localMap = paramDevice.getRoutes();
      new StringBuilder().append("device=").append(paramDevice.getUuid()).append(" routes=").append(localMap.keySet().toString());
      if (localMap.size() > 0) {
        if (localMap.containsKey("cloud")) {
          bool = localMap.size() == 1;
        }
      } else {
        bool = true;
      }
    }
    else {
      bool = true;
    }
    return bool;
  }
  
  /**
   * Returns null for a tracked device, so addStatusListener does not register the status callback
   * with that device twice.
   */
  static final DeviceCallback getCallbackIfUnknown(Device paramDevice)
  {
    if (players.containsKey(paramDevice.getUuid())) {
      return null;
    }
    return getStatusCallback();
  }
  
  /**
   * Any failure, including a failed connect, is swallowed so shutdown can carry on.
   */
  private static void deregisterCallback()
  {
    try {
      Connection localConnection = WhisperLinkUtil.getRegistrarConnection();
      try {
        Registrar.Iface localIface = (Registrar.Iface)localConnection.connect();
        if (server != null)
        {
          synchronized (registrationLock) {
            WPCallback localWPCallback = (WPCallback)server.findProcessor(RegistrarCallback.class);
            


            localIface.deregisterCallback(localWPCallback.getRegisteredCallback());
          }
        }
      }
      finally
      {
        if (localConnection != null) {
          localConnection.close();
        }
      }
    } catch (Exception e) {
    }
  }
  
  /**
   * Setting server to null makes later getStatusCallback calls return null and makes registration
   * steps skip their work.
   */
  private static void releaseServer()
  {
    if (server != null)
    {
      stopServer();
      server.stop();
      server = null;
    }
  }
  
  /**
   * Status for a UUID not in the map, one with no status listeners, is dropped.
   */
  static final void dispatchStatus(final String deviceUuid, final SimplePlayerStatus status, final long timeMillis)
  {
    RemotePlayer localRemotePlayer = (RemotePlayer)players.get(deviceUuid);
    if (localRemotePlayer != null)
    {
      localRemotePlayer.notifyStatusChanged(status, timeMillis);
    }
  }
  
  /**
   * The listener is cleared first so registrar events that arrive during teardown are not
   * reported.
   */
  public static final void shutdown() {
    PlayerManager.listener = null;
    releaseServer();
    WhisperLinkPlatform.unbind(platformListener);
    serverReady = false;
  }
  
  static final void removePlayer(Device paramDevice)
  {
    players.remove(paramDevice.getUuid());
  }
  
  static
  {
    registrationLock = new Object();
  }
}
