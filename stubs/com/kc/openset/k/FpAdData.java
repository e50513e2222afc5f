/*
 * Stand-in for the OSET SDK's FP (padding) ad (an ad service; not served): a plain ad that holds the key it was
 * loaded for.
 */
package com.kc.openset.k;

public class FpAdData {
    public final String key;

    public FpAdData(String key) {
        this.key = key;
    }
}
