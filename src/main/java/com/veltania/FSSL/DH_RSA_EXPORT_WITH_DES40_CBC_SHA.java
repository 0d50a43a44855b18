/*
 * Cipher code 12 as an interface constant; no FSSL list includes it.
 */
package com.veltania.FSSL;

public interface DH_RSA_EXPORT_WITH_DES40_CBC_SHA {
    public final static int value = 12;
}
