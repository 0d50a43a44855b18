/*
 * Holds suite code 4 as a compile-time int constant inlined into callers.
 */
package com.veltania.FSSL;

public interface RSA_EXPORT_WITH_RC2_CBC_40_MD5
{
    public final static int value = 4;
}
