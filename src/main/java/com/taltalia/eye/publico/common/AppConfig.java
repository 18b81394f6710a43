/*
 * Mutable global feature flags. StartPresenter reads IS_SUPPORT_MERGE_VISITORMODE to choose its
 * no-login start.
 */
package com.taltalia.eye.publico.common;

public class AppConfig {
    public static boolean IS_SUPPORT_VISITOR_LOGIN = true;
    public static boolean IS_SUPPORT_MERGE_VISITORMODE = false;
    public static boolean IS_SUPPORT_VIDEO_PLAYBACK_SWITCH = false;
}
