package com.lanmera.api.data;

import java.io.Serializable;

/**
 * What a promotion dialog shows: a picture that opens the url when clicked.
 */
public class DialogConfig implements Serializable {
    /**
     * Serializable so the config can travel in a Bundle to MessageHandler.
     */
    public boolean autoDismiss;
    public String url;
    public String imagePath;
}
