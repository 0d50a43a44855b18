/*
 * Cipher code 25, one of the five FSSL.get_ADH_ciphers returns.
 */
package com.veltania.FSSL;

public interface DH_anon_WITH_3DES_EDE_CBC_SHA {
    public final static int value = 25;
}
