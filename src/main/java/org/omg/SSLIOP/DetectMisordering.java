/*
 * Misordering detection option bit, value 16, for AssociationOptions masks.
 */
package org.omg.SSLIOP;

public interface DetectMisordering
{
    public static final short value = 16;
}
