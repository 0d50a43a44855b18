/*
 * Cipher code 13 as an interface constant; no FSSL list includes it.
 */
package com.veltania.FSSL;

public interface DH_RSA_WITH_DES_CBC_SHA {
    public final static int value = 13;
}
