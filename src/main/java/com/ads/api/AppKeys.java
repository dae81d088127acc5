package com.ads.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Signing signatures that Admeng.checkAllDate accepts. It ships empty.
 */
public final class AppKeys {
    /**
     * A mutable list: entries added at run time become accepted signatures.
     */
    public static final List<String> SIGNATURES = new ArrayList<String>();
}
