/*
 * Client trust option bit, value 64, for AssociationOptions masks.
 */
package org.omg.SSLIOP;

public interface EstablishTrustInClient
{
    public static final short value = 64;
}
