/*
 * Stand-in for the OSET SDK's init listener (an ad service; not served).
 */
package com.kc.openset.listener;

public interface OSETInitListener {
    void onSuccess();

    void onError(String message);
}
