package com.facebook;

import android.content.Intent;

/**
 * Stand-in for the Facebook SDK's CallbackManager: the app forwards its activity results here.
 * The stand-in LoginManager answers without starting an activity, so no result is ever its own
 * and onActivityResult reports that it handled nothing.
 */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
