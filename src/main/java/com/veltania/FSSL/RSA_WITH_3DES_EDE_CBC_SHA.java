/*
 * Holds suite code 8 as a compile-time int constant inlined into callers.
 */
package com.veltania.FSSL;

public interface RSA_WITH_3DES_EDE_CBC_SHA
{
    public final static int value = 8;
}
