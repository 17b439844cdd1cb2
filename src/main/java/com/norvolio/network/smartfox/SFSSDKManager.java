/*
 * A process-wide singleton that owns the SmartFox client, the encoder for outgoing requests and
 * the listener for incoming events. onCreate must run before connect or sendMsg because it creates
 * the encoder and the listener. Each connect replaces the client with a new one wired to that same
 * listener. The current room is kept here and copied into the encoder, so outgoing room requests
 * and the JSON getters agree; the listener changes it through setCurRoom.
 */
package com.norvolio.network.smartfox;

import com.norvolio.utils.LogUtil;

import java.util.Iterator;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

import sfs2x.client.SmartFox;
import sfs2x.client.entities.SFSRoom;
import sfs2x.client.entities.SFSUser;
import sfs2x.client.entities.User;
import sfs2x.client.requests.IRequest;

public class SFSSDKManager {

    /**
     * Logs appear under SFSSDKHelper's class name, not this class's.
     */
    private final String                            TAG = SFSSDKHelper.class.getSimpleName();

    /**
     * Created by the first getInstance call, with no locking.
     */
    private static SFSSDKManager                    sInstance = null;

    private SmartFox                                sfsClient;
    private SFSEncoder                              sfsEncoder;
    private SFSListener                             sfsListener;

    private SFSRoom                                 curSfsRoom = null;

    private String                                  strHost;
    private int                                     nPort;

    private static final boolean                    VERBOSE_MODE = true;
    /**
     * Passed to the SmartFox constructor as its debug flag.
     */
    private static final boolean                    DEBUG_SFS  = false;

    public static SFSSDKManager getInstance() {
        if(sInstance == null) {
            sInstance = new SFSSDKManager();
        }
        return sInstance;
    }

    // SmartFox
    // ================================================================================

    public void onCreate(Cocos2dxActivity activity) {

        sfsEncoder = new SFSEncoder();
        sfsListener = new SFSListener(activity);
    }

    /**
     * Called on every connect. It removes the old client's listeners first so the old client can
     * no longer call into the shared listener, disconnects it, then builds a fresh client.
     */
    private void initSmartFox()
    {
        // Only these event types reach the listener. They must stay in step with SFSListener's map
        // keys, plus "extensionResponse".
        String[] eventList = new String[] { "connection", "connectionRetry",
                "connectionResume", "connectionLost",
                "socketError", "login",
                "loginError", "logout", "roomJoin",
                "roomVariablesUpdate", "userEnterRoom", "userExitRoom",
                "userVariablesUpdate", "playerToSpectator", "spectatorToPlayer",
                "publicMessage", "adminMessage", "moderatorMessage",
                "invitation", "invitationReply", "invitationReplyError",
                "extensionResponse"
        };

        // On the first connect there is no old client, so this step is skipped.
        if (this.sfsClient != null) {
            this.sfsClient.removeAllEventListeners();
            disconnect();
        }

        this.sfsClient = new SmartFox(DEBUG_SFS);

        for (int i = 0; i < eventList.length; i++) {
            this.sfsClient.addEventListener(eventList[i], this.sfsListener);
        }

    }

    /**
     * Does nothing; all setup happens in onCreate and connect.
     */
    public void init() {}

    /**
     * Requires that connect has run at least once, because sfsClient is used directly.
     */
    public void onDestroy(Cocos2dxActivity activity)
    {
        disconnect();
        this.sfsClient.removeAllEventListeners();
    }

    public void connect(String strHost, int nPort) {
        this.strHost = strHost;
        this.nPort = nPort;
        // The new client must exist before connect is called on it, since initSmartFox replaces
        // the field.
        initSmartFox();
        sfsClient.connect(strHost, nPort);
    }

    /**
     * Reuses the host and port from the last connect. Before any connect they are null and 0.
     */
    public void connectRetry() {
        connect(strHost, nPort);
    }

    public void disconnect() {
        if (VERBOSE_MODE) LogUtil.v(TAG, "Disconnecting");

        // Like onDestroy, this requires a client created by an earlier connect.
        if (this.sfsClient.isConnected()) {
            if (VERBOSE_MODE) LogUtil.v(TAG, "Disconnect: Disconnecting client");
            this.sfsClient.disconnect();

            if (VERBOSE_MODE) LogUtil.v(TAG, "Disconnect: Disconnected ? " + (!this.sfsClient.isConnected()));
        }
    }

    /**
     * The encoder builds the request and it is sent on the current client. A name the encoder does
     * not recognise is logged and nothing is sent.
     */
    public void sendMsg(String strCmd, String strRequestName, String strData) {
        IRequest req = sfsEncoder.encode(strCmd, strRequestName, strData);
        if (req == null) {
            LogUtil.e(TAG, "Encoder SmartFox Message Error");
            return;
        }

        this.sfsClient.send(req);
    }

    // ---------------------------------------------------
    public void setUserName(String strUserName) {
        this.sfsEncoder.setUserName(strUserName);
    }

    /**
     * Called by the listener on room join and exit, keeping this field and the encoder's room the
     * same.
     */
    public void setCurRoom(SFSRoom sfsRoom) {
        this.curSfsRoom = sfsRoom;
        this.sfsEncoder.setCurRoom(sfsRoom);
    }

    public SFSRoom getCurRoom() {
        return curSfsRoom;
    }

    public String getCurSFSUser() {
        // The empty-string concatenation turns a null result from ToJsonString into the text
        // "null".
        return "" + SFSDecoder.ToJsonString((SFSUser)sfsClient.getMySelf());
    }

    public User getCurSelf() {
        return sfsClient.getMySelf();
    }

    public boolean isConnected() {
        return ((sfsClient != null) && (sfsClient.isConnected()));
    }

    /**
     * Joins each user's JSON with commas inside brackets, so two users give "[u1,u2]". With no
     * current room the result is "[]". Each user is cast to SFSUser.
     */
    public String getCurRoomUserList() {
        if (curSfsRoom == null)
            return "[]";

        StringBuilder builder = new StringBuilder();

        builder.append("[");
        List<User> vecUserList = curSfsRoom.getUserList();
        Iterator<User> iter = vecUserList.iterator();
        while (iter.hasNext()) {
            builder.append(SFSDecoder.ToJsonString((SFSUser)iter.next()));
            if (iter.hasNext())
                builder.append(",");
        }
        builder.append("]");

        return builder.toString();
    }

    public String getCurRoomJson() {
        // With no current room, ToJsonString receives null.
        return "" + SFSDecoder.ToJsonString(curSfsRoom);
    }
}
