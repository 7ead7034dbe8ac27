// Stand-in for the Facebook SDK (com.facebook.CallbackManager): the object an activity hands its
// onActivityResult calls to. The login stand-in never starts a Facebook activity, so no result
// belongs to it and onActivityResult answers false.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        private Factory() {
        }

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
