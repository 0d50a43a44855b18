/*
 * CORBA object interface whose is_trusted maps a certificate array to a yes-or-no answer.
 */
package com.veltania.FSSL;

public interface TrustDecider extends org.omg.CORBA.Object
{
    boolean is_trusted(Certificate[] peer_certificate); 
}
