/*
 * Kinds of promotion dialog; DialogInterface sets FIRSTSCREEN before posting.
 */
package com.lanmera.api.enums;

public enum DialogType {
    FIRSTSCREEN
}
