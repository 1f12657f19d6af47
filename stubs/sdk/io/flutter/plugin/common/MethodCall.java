/*
 * Stand-in for the Flutter host's method call: a method name and its arguments.
 */
package io.flutter.plugin.common;

public class MethodCall {

    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
