/*
 * Cipher code 20, listed by FSSL's default and non-export lists.
 */
package com.veltania.FSSL;

public interface DHE_RSA_WITH_3DES_EDE_CBC_SHA {
    public final static int value = 20;
}
