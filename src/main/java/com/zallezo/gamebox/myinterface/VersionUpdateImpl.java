/*
 * Declares one method, bindService, that takes a URL string.
 */
package com.zallezo.gamebox.myinterface;

public interface VersionUpdateImpl {
    public void bindService(String url);
}
