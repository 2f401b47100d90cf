package com.pribevan.stubs;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * A stand-in for signing in, which is not rebuilt: does what the login route does when the user
 * signs in, storing the session id where XSBCoreApplication reads it.
 */
public final class SignIn {
    private SignIn() {
    }

    public static void signIn(String sessionId) {
        XSBCoreApplication.getInstance().getSettings().edit()
                .putString(XSBCoreApplication.KEY_SESSION_ID, sessionId).commit();
    }
}
