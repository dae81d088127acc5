/*
 * Button events that ReportUtil reports by constant name.
 */
package com.lanmera.api.enums;

public enum ButtonEventID {
    RANK, RATE
}
