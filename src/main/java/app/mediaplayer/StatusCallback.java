/*
 * Receives status pushes from remote players on PlayerManager's server and passes each to
 * PlayerManager.dispatchStatus, which routes it by device UUID to the tracked RemotePlayer.
 */
package app.mediaplayer;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

import com.amazon.whisperlink.service.fling.media.SimplePlayerStatus;
import com.amazon.whisperlink.service.fling.media.SimplePlayerStatusCb;
import com.amazon.whisperlink.services.DefaultCallback;

public class StatusCallback
  extends DefaultCallback
  implements SimplePlayerStatusCb.Iface
{
  public TProcessor createProcessor()
  {
    // The processor wraps this object so the server can route incoming status calls to
    // onStatusChanged.
    return new SimplePlayerStatusCb.Processor(this);
  }
  
  public Object getProcessorImpl()
  {
    return this;
  }
  
  public void onStatusChanged(String deviceUuid, SimplePlayerStatus status, long timeMillis)
    throws TException
  {
    PlayerManager.dispatchStatus(deviceUuid, status, timeMillis);
  }
}
