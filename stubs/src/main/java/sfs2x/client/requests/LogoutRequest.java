package sfs2x.client.requests;

/** SmartFox client stand-in: logs out of the zone. */
public record LogoutRequest() implements BaseRequest {
}
