/*
 * Stand-in for the home_widget Flutter plugin's Glance state (the plugin is no Maven artifact):
 * the preferences that the Flutter side writes the widget's data into.
 */
package state

import android.content.SharedPreferences

class WidgetState(val preferences: SharedPreferences)
