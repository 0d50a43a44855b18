/*
 * Exposes the constant 100 as the value field of an interface.
 */
package com.veltania.FSSL;

public interface CONTEXT_POLICY {
    public final static int value = 100;
}
