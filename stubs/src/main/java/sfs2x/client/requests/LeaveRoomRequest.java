package sfs2x.client.requests;

/** SmartFox client stand-in: leaves the room the user is in. */
public record LeaveRoomRequest() implements BaseRequest {
}
