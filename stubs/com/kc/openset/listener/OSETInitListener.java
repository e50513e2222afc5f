package com.kc.openset.listener;

/**
 * Stand-in for the OSET SDK's init listener (an ad service; not served).
 */
public interface OSETInitListener {
    void onSuccess();

    void onError(String message);
}
