/*
 * Lists five transition kinds as plain constants with no fields or behaviour.
 */
package com.app.navigation.ui.utils;

public enum TransitionType {
    NONE, OPEN, CLOSE, FADE, DEFAULT
}
