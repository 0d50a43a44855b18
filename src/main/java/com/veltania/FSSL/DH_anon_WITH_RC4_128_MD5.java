/*
 * Cipher code 22, one of the five FSSL.get_ADH_ciphers returns.
 */
package com.veltania.FSSL;

public interface DH_anon_WITH_RC4_128_MD5 {
    public final static int value = 22;
}
