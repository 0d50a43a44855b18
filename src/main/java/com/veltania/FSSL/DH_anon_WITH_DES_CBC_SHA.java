/*
 * Cipher code 24, one of the five FSSL.get_ADH_ciphers returns.
 */
package com.veltania.FSSL;

public interface DH_anon_WITH_DES_CBC_SHA {
    public final static int value = 24;
}
