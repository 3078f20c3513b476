package app.mediaplayer;

import Fb.i_2;
import Fb.j_2;

import com.amazon.whisperlink.service.fling.media.SimplePlayerStatus;
import com.amazon.whisperlink.service.fling.media.SimplePlayerStatusCb;
import com.amazon.whisperlink.services.DefaultCallback;

public class StatusCallback
  extends DefaultCallback
  implements SimplePlayerStatusCb.Iface
{
  public j_2 createProcessor()
  {
    return new SimplePlayerStatusCb.Processor(this);
  }
  
  public Object getProcessorImpl()
  {
    return this;
  }
  
  /**
   * Status push from a remote player. It is routed by device UUID and ignored unless a player with
   * that UUID is registered.
   */
  public void onStatusChanged(String deviceUuid, SimplePlayerStatus status, long timeMillis)
    throws i_2
  {
    PlayerManager.dispatchStatus(deviceUuid, status, timeMillis);
  }
}
