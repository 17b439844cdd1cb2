/*
 * Receives each SmartFox event it is registered for and forwards chosen ones to the game as a
 * command name plus JSON text. First, dispatch updates the manager's current room: it is set on a
 * room join and cleared when the local user leaves or the connection drops. Events listed in
 * mapEventCmd are renamed to game command names, while extension responses keep the server's "cmd"
 * value. Each message is posted with runOnGLThread, so SFSSDKHelper.onMsgReceived runs on the
 * Cocos2d-x GL thread, not the network callback thread.
 */
package com.norvolio.network.smartfox;

import com.norvolio.utils.LogUtil;
import com.smartfoxserver.v2.exceptions.SFSException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;
import sfs2x.client.entities.SFSRoom;
import sfs2x.client.entities.SFSUser;

public class SFSListener implements IEventListener {

    private final String                    TAG = SFSListener.class.getSimpleName();
    /**
     * Constant true, so every event type and its arguments are logged at verbose level.
     */
    private static final boolean            VERBOSE_MODE = true;

    private Cocos2dxActivity                activity = null;
    /**
     * Maps SmartFox event types to the names the game receives. It covers every event that
     * SFSSDKManager.initSmartFox registers except "extensionResponse", which dispatch handles on
     * its own.
     */
    private Map<String, String>             mapEventCmd = new HashMap<String, String>();

    public SFSListener(Cocos2dxActivity activity) {
        this.activity = activity;

        mapEventCmd.put("connection", "Connect");
        mapEventCmd.put("connectionRetry", "ConnectionRetry");
        mapEventCmd.put("connectionResume", "ConnectionResume");
        mapEventCmd.put("connectionLost", "ConnectionLost");
        mapEventCmd.put("socketError", "SocketError");
        mapEventCmd.put("login", "Login");
        mapEventCmd.put("loginError", "LoginError");
        mapEventCmd.put("logout", "Logout");

        mapEventCmd.put("roomJoin", "RoomJoin");
        mapEventCmd.put("roomVariablesUpdate", "RoomUpdate");
        mapEventCmd.put("userEnterRoom", "UserEnterRoom");
        mapEventCmd.put("userExitRoom", "UserExitRoom");
        mapEventCmd.put("userVariablesUpdate", "UserUpdate");
        mapEventCmd.put("playerToSpectator", "UserStandUp");
        mapEventCmd.put("spectatorToPlayer", "UserSitDown");

        mapEventCmd.put("publicMessage", "PublicMessage");
        mapEventCmd.put("adminMessage", "AdminMessage");
        mapEventCmd.put("moderatorMessage", "ModeratorMessage");

        mapEventCmd.put("invitation", "Invitation");
        mapEventCmd.put("invitationReply", "InvitationReply");
        mapEventCmd.put("invitationReplyError", "InvitationReplyError");

    }

    @Override
    public void dispatch(BaseEvent event) throws SFSException {

        if (VERBOSE_MODE) {
            LogUtil.v(TAG, "Dispatching " + event.getType() + " (arguments=" + event.getArguments() + ")");
        }

        // The room is updated before the message is posted, so game code reading
        // SFSSDKManager.getCurRoom afterwards sees the new room.
        if (event.getType().equalsIgnoreCase("roomJoin")) {
            SFSSDKManager.getInstance().setCurRoom(
                    (SFSRoom) event.getArguments().get("room"));

        }
        else if (event.getType().equalsIgnoreCase("userExitRoom") &&
                event.getArguments().containsKey("room") &&
                ((SFSUser) event.getArguments().get("user")).isItMe()) {
            SFSSDKManager.getInstance().setCurRoom(null);

        }
        else if (event.getType().equalsIgnoreCase("connectionLost")) {
            SFSSDKManager.getInstance().setCurRoom(null);
        }

        // The JSON is built once for every event, including events that match nothing and are
        // never forwarded.
        String strJson = SFSDecoder.SFSEventtoJsonString(event);
        // The scan is linear and case-insensitive and stops at the first match. No two keys are
        // equal ignoring case, so at most one message is posted here.
        Iterator<Map.Entry<String, String>> eventIterator = mapEventCmd.entrySet().iterator();
        while (eventIterator.hasNext()) {
            Map.Entry<String, String> eventData = eventIterator.next();
            if (event.getType().equalsIgnoreCase(eventData.getKey()))  {
                final String strCmd = eventData.getValue();
                LogUtil.d(TAG, "---------------------------------------");
                LogUtil.d(TAG, strCmd);
                LogUtil.d(TAG, strJson);
                LogUtil.d(TAG, "---------------------------------------");

                activity.runOnGLThread(new Runnable() {
                    public void run() {
                        SFSSDKHelper.onMsgReceived(strCmd, strJson);
                    }
                });
                break;
            }
        }

        // "extensionResponse" is not a key in mapEventCmd, so an event takes at most one of the
        // two forwarding paths.
        if (event.getType().equalsIgnoreCase("extensionResponse")) {
            final String strCmd = (String)event.getArguments().get("cmd");
            LogUtil.d(TAG, "---------------------------------------");
            LogUtil.d(TAG, strJson);
            LogUtil.d(TAG, "---------------------------------------");

            activity.runOnGLThread(new Runnable() {
                public void run() {
                    SFSSDKHelper.onMsgReceived(strCmd, strJson);
                }
            });
        }

    }

}
