/*
 * Holds one mutable global TV-device flag, false by default.
 */
package com.taltalia.eye.publico.common;

public class Constants {
    public static boolean isTvDevice = false;
}
