/*
 * Cipher code 21, one of the five FSSL.get_ADH_ciphers returns.
 */
package com.veltania.FSSL;

public interface DH_anon_EXPORT_WITH_RC4_40_MD5 {
    public final static int value = 21;
}
