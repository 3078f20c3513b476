/*
 * Receives registrar events on the server PlayerManager starts and forwards those for the
 * configured service id to PlayerManager. Events about the local device are ignored. Added
 * services seen through the "tcomm" explorer are ignored too, while removals are forwarded from
 * any explorer.
 */
package app.mediaplayer;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.RegistrarCb;
import com.amazon.whisperlink.services.DefaultCallback;
import com.amazon.whisperlink.util.WhisperLinkUtil;

class RegistrarCallback extends DefaultCallback implements RegistrarCb.Iface {
  /**
   * Static, so every construction overwrites it for all instances; PlayerManager passes its own
   * service id.
   */
  private static String serviceId;
  
  RegistrarCallback(String param1String)
  {
    serviceId = param1String;
  }
  
  public TProcessor createProcessor()
  {
    return new RegistrarCb.Processor(this);
  }
  
  /**
   * Discovery and search completion carry no device, so they are ignored.
   */
  public void discoveryComplete(String paramString)
    throws TException
  {}
  
  public Object getProcessorImpl()
  {
    return this;
  }
  
  public void searchComplete(String paramString)
    throws TException
  {}
  
  public void serviceAdded(Device paramDevice, Description paramDescription, String paramString)
    throws TException
  {
    if (WhisperLinkUtil.isLocalDevice(paramDevice)) {
      return;
    }
    
    // Both conditions must hold; e.g. the matching service seen through "tcomm" is not reported.
    if ((paramDescription.getSid().equals(serviceId)) && (!paramString.equals("tcomm")))
    {
      new StringBuilder().append("RegistrarCb: service added - ").append(paramDevice.getUuid()).append(" [").append(paramString).append("]");
      PlayerManager.notifyDeviceAdded(paramDevice);
    }
  }
  
  public void serviceRemoved(Device paramDevice, Description paramDescription, String paramString)
    throws TException
  {
    if (WhisperLinkUtil.isLocalDevice(paramDevice)) {
      return;
    }
    if (paramDescription.getSid().equals(serviceId))
    {
      new StringBuilder().append("RegistrarCb: route removed - ").append(paramDevice.getUuid()).append(" [").append(paramString).append("]").append(" remain routes").append(paramDevice.getRoutes().toString());
      PlayerManager.notifyDeviceRemoved(paramDevice);
    }
  }
}
