package sfs2x.client;

import com.smartfoxserver.v2.exceptions.SFSException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;
import sfs2x.client.entities.SFSRoom;
import sfs2x.client.entities.SFSUser;
import sfs2x.client.entities.User;
import sfs2x.client.requests.IRequest;

/**
 * Stand-in for the SmartFox client API: a TCP connection to the server stand-in, carrying
 * serialized requests and events. Events are read and dispatched on the connection's own thread.
 * Users and rooms are kept by id, so every event carries the same objects for them.
 */
public class SmartFox {

    private final Map<String, List<IEventListener>> mapListeners = new ConcurrentHashMap<>();
    private final Map<Integer, SFSUser>             mapUsers = new HashMap<>();
    private final Map<Integer, SFSRoom>             mapRooms = new HashMap<>();

    private Socket                                  socket;
    private ObjectOutputStream                      out;
    private volatile boolean                        connected;
    private volatile boolean                        manualDisconnect;
    private SFSUser                                 mySelf;

    /**
     * The debug flag is ignored; the real client turns on debug logging with it.
     */
    public SmartFox(boolean debug) {
    }

    public void addEventListener(String type, IEventListener listener) {
        mapListeners.computeIfAbsent(type, key -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void removeAllEventListeners() {
        mapListeners.clear();
    }

    public void connect(String host, int port) {
        new Thread(() -> run(host, port), "SmartFox").start();
    }

    private void run(String host, int port) {
        ObjectInputStream in;
        try {
            socket = new Socket(host, port);
            out = new ObjectOutputStream(socket.getOutputStream());
            out.flush();
            in = new ObjectInputStream(socket.getInputStream());
        }
        catch (IOException e) {
            dispatch(new BaseEvent("connection", "success", false, "errorMessage", e.toString()));
            return;
        }
        connected = true;
        dispatch(new BaseEvent("connection", "success", true));
        try {
            while (true) {
                BaseEvent event = (BaseEvent) in.readObject();
                event.getArguments().replaceAll((key, value) -> local(value));
                if (event.getType().equals("login")) {
                    mySelf = (SFSUser) event.getArguments().get("user");
                    mySelf.setMe(true);
                }
                dispatch(event);
            }
        }
        catch (IOException | ClassNotFoundException e) {
            connected = false;
            dispatch(new BaseEvent("connectionLost", "reason", manualDisconnect ? "manual" : "unknown"));
        }
    }

    /**
     * The client's own object for a user or room the server sent; a room takes the server's user list.
     */
    private Object local(Object value) {
        if (value instanceof SFSUser user) {
            return mapUsers.computeIfAbsent(user.getId(), id -> user);
        }
        if (value instanceof SFSRoom room) {
            room.getUserList().replaceAll(user -> (User) local(user));
            SFSRoom localRoom = mapRooms.computeIfAbsent(room.getId(), id -> new SFSRoom(id, room.getName()));
            localRoom.getUserList().clear();
            localRoom.getUserList().addAll(room.getUserList());
            return localRoom;
        }
        return value;
    }

    private void dispatch(BaseEvent event) {
        for (IEventListener listener : mapListeners.getOrDefault(event.getType(), List.of())) {
            try {
                listener.dispatch(event);
            }
            catch (SFSException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * There is no connected check: before connect, out is null and this throws, where the real
     * client logs a warning and drops the request.
     */
    public synchronized void send(IRequest request) {
        try {
            out.writeObject(request);
            out.reset();
            out.flush();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        manualDisconnect = true;
        connected = false;
        try {
            socket.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    public User getMySelf() {
        return mySelf;
    }
}
