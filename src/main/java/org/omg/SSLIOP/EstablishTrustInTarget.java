/*
 * Target trust option bit, value 32, for AssociationOptions masks.
 */
package org.omg.SSLIOP;

public interface EstablishTrustInTarget
{
    public static final short value = 32;
}
