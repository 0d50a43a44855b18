/*
 * Cipher code 18, listed by FSSL's default and export lists.
 */
package com.veltania.FSSL;

public interface DHE_RSA_EXPORT_WITH_DES40_CBC_SHA {
    public final static int value = 18;
}
