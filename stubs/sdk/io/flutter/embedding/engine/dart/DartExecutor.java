/*
 * Stand-in for the Flutter host's Dart executor: its messenger is where the Dart side (not present
 * here) receives the method calls sent from the Android side and sends its own.
 */
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor {

    private final BinaryMessenger binaryMessenger = new BinaryMessenger();

    public BinaryMessenger getBinaryMessenger() {
        return binaryMessenger;
    }
}
