package sfs2x.client.requests;

import java.io.Serializable;

/** SmartFox client stand-in: a request, sent to the server as a serialized object. */
public interface IRequest extends Serializable {
}
