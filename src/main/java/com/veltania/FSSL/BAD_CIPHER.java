/*
 * Exposes the constant 0 as an interface field; FSSL's cipher lists never include it.
 */
package com.veltania.FSSL;

public interface BAD_CIPHER {
    int value = 0;
}
