package sfs2x.client.core;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/** SmartFox client stand-in: an event type with its arguments, given as name, value pairs. */
public class BaseEvent implements Serializable {

    private final String type;
    private final Map<String, Object> arguments = new LinkedHashMap<>();

    /**
     * The real BaseEvent is built from a type and a Map of arguments instead.
     */
    public BaseEvent(String type, Object... arrArguments) {
        this.type = type;
        for (int i = 0; i < arrArguments.length; i += 2) {
            arguments.put((String) arrArguments[i], arrArguments[i + 1]);
        }
    }

    public String getType() {
        return type;
    }

    public Map<String, Object> getArguments() {
        return arguments;
    }
}
