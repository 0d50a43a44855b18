/*
 * Declares a CORBA object type that reports issuer and subject names and whether a given peer
 * signed it.
 */
package com.veltania.FSSL;

public interface Certificate extends org.omg.CORBA.Object
{
    public abstract String
        issuer_DN();
    
    public abstract String
        subject_DN();
    
    public abstract boolean
        is_signed_by(Certificate peer);
}
