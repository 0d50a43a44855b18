/*
 * Holds suite code 3 as a compile-time int constant inlined into callers.
 */
package com.veltania.FSSL;

public interface RSA_WITH_RC4_128_SHA
{
    public final static int value = 3;
}
