package sfs2x.client.requests;

/** SmartFox client stand-in: the type of the requests that SFSEncoder builds. */
public interface BaseRequest extends IRequest {
}
