package sfs2x.client.core;

import com.smartfoxserver.v2.exceptions.SFSException;

/** SmartFox client stand-in: receives the events of the types it was added for. */
public interface IEventListener {

    void dispatch(BaseEvent event) throws SFSException;
}
