package com.taltalia.eye.publico.common;

import com.taltalia.eye.publico.entity.User;

/** The app's state for this process: the session, its user and auth mode (1 is no-login mode). */
public class AppVariate {
    public static boolean isInStart;
    public static boolean isPadMode;
    public static boolean IS_SUPPORT_LOGIN_AGAIN;
    private static boolean isLoginSuccess;
    private static int authMode;
    private static User user;

    public static boolean isLoginSuccess() {
        return isLoginSuccess;
    }

    public static void setIsLoginSuccess(boolean loginSuccess) {
        isLoginSuccess = loginSuccess;
    }

    public static boolean isNoLoginMode() {
        return authMode == 1;
    }

    public static void setAuthMode(int mode) {
        authMode = mode;
    }

    public static User getUser() {
        return user;
    }

    public static void setUser(User newUser) {
        user = newUser;
    }
}
