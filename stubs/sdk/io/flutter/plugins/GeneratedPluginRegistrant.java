/*
 * Stand-in for the registrant that the Flutter tool generates for the app's Flutter plugins: no
 * Flutter plugin is present here, so it registers none.
 */
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {

    private GeneratedPluginRegistrant() {
    }

    public static void registerWith(FlutterEngine flutterEngine) {
    }
}
