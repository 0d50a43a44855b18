/*
 * Holds suite code 1 as a compile-time int constant inlined into callers.
 */
package com.veltania.FSSL;

public interface RSA_EXPORT_WITH_RC4_40_MD5
{
    public final static int value = 1;
}
