/*
 * Stand-in for the Flutter host's messenger between the Android and the Dart side. The Dart side is
 * not present: calls sent to it are kept in order, and it can call a channel's handler with call().
 */
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BinaryMessenger {

    /** Each call sent to the Dart side, as {channel, method, arguments}. */
    public final List<Object[]> sent = new ArrayList<>();
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    void send(String channel, String method, Object arguments) {
        sent.add(new Object[]{channel, method, arguments});
    }

    void setHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** A call from the Dart side to the channel's handler; false when no handler is set. */
    public boolean call(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            return false;
        }
        handler.onMethodCall(call, result);
        return true;
    }
}
