/*
 * A dialog config that also says whether the first screen fills the screen.
 */
package com.lanmera.api.data;

public class FirstScreenConfig extends DialogConfig {
    public boolean fullScreen;
}
