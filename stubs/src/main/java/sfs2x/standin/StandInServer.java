package sfs2x.standin;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.LinkedHashMap;
import java.util.Map;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.entities.SFSRoom;
import sfs2x.client.entities.SFSUser;
import sfs2x.client.entities.User;
import sfs2x.client.requests.ExtensionRequest;
import sfs2x.client.requests.IRequest;
import sfs2x.client.requests.LeaveRoomRequest;
import sfs2x.client.requests.LoginRequest;
import sfs2x.client.requests.LogoutRequest;
import sfs2x.client.requests.PublicMessageRequest;

/**
 * Stand-in for the game's SmartFox server, which can't be had here: one zone with one room on
 * 127.0.0.1, answering the SmartFox client stand-in's requests with the events the game reads.
 * Usage: java -cp target/classes sfs2x.standin.StandInServer PORT
 */
public class StandInServer {

    private final SFSRoom                               room = new SFSRoom(1, "Lobby");
    /** The output of each user in the room. */
    private final Map<User, ObjectOutputStream>         mapOutputs = new LinkedHashMap<>();
    private int                                         nLastUserId;

    public static void main(String[] args) throws IOException {
        System.out.println("Listening on " + start(Integer.parseInt(args[0])).getLocalSocketAddress());
    }

    /**
     * Listens on the port (0 for a free one) and serves each client on a thread of its own.
     */
    public static ServerSocket start(int nPort) throws IOException {
        ServerSocket server = new ServerSocket(nPort, 50, InetAddress.getLoopbackAddress());
        StandInServer standIn = new StandInServer();
        new Thread(() -> {
            try {
                while (true) {
                    Socket socket = server.accept();
                    new Thread(() -> standIn.serve(socket)).start();
                }
            }
            catch (IOException e) {
                System.out.println("Stopped: " + e);
            }
        }).start();
        return server;
    }

    private void serve(Socket socket) {
        SFSUser user = null;
        String strZone = null;
        try (socket) {
            ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
            out.flush();
            ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
            while (true) {
                IRequest request = (IRequest) in.readObject();
                System.out.println("Request " + request);
                synchronized (this) {
                    if (request instanceof LoginRequest login) {
                        if (login.userName() == null || login.userName().isEmpty()) {
                            send(out, "loginError", "errorMessage", "User name is empty", "errorCode", 3);
                            continue;
                        }
                        // Every login joins the one room at once; a SmartFoxServer joins a user to
                        // a room only on a JoinRoomRequest or through server-side code.
                        user = new SFSUser(++nLastUserId, login.userName());
                        strZone = login.zoneName();
                        send(out, "login", "user", user, "zone", strZone, "data", login.params());
                        room.getUserList().add(user);
                        sendToRoom("userEnterRoom", "user", user, "room", room);
                        mapOutputs.put(user, out);
                        send(out, "roomJoin", "room", room);
                    }
                    else if (request instanceof ExtensionRequest extension) {
                        // Echoes the command and params back, where a SmartFoxServer hands
                        // extension requests to the zone or room extension, which decides any
                        // reply.
                        if (extension.room() == null) {
                            send(out, "extensionResponse", "cmd", extension.cmd(), "params", extension.params());
                        }
                        else {
                            send(out, "extensionResponse", "cmd", extension.cmd(), "params", extension.params(),
                                    "sourceRoom", extension.room().getId());
                        }
                    }
                    else if (request instanceof PublicMessageRequest message) {
                        sendToRoom("publicMessage", "sender", user, "message", message.message(), "room", room);
                    }
                    else if (request instanceof LeaveRoomRequest) {
                        leave(user);
                    }
                    else if (request instanceof LogoutRequest) {
                        leave(user);
                        send(out, "logout", "zone", strZone);
                    }
                }
            }
        }
        catch (IOException | ClassNotFoundException e) {
            synchronized (this) {
                leave(user);
            }
        }
    }

    /**
     * Tells everyone in the room, the leaver included, that the user left it.
     */
    private void leave(User user) {
        if (room.getUserList().remove(user)) {
            sendToRoom("userExitRoom", "user", user, "room", room);
            mapOutputs.remove(user);
        }
    }

    private void sendToRoom(String strType, Object... arrArguments) {
        for (ObjectOutputStream out : mapOutputs.values()) {
            send(out, strType, arrArguments);
        }
    }

    private void send(ObjectOutputStream out, String strType, Object... arrArguments) {
        try {
            out.writeObject(new BaseEvent(strType, arrArguments));
            out.reset();
            out.flush();
        }
        catch (IOException e) {
            System.out.println("Send failed: " + e);
        }
    }
}
