/*
 * Wraps a JDK X509Certificate so FSSL code can read issuer and subject names in RFC 2253 form,
 * such as "CN=client,O=FSSL Test", and check signatures. The JSSE backend gets the wrapped
 * certificate back through _OB_getX509.
 */
package com.veltania.FSSL.impl;

import com.veltania.CORBA.LocalObject;
import com.veltania.FSSL.Certificate;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;

/**
 * An X.509 certificate as JSSE holds it.
 */
public final class JSSECertificate
    extends    LocalObject
    implements Certificate
{
    public JSSECertificate(X509Certificate cert)
    {
	cert_ = cert;
    }

    public X509Certificate _OB_getX509()
    {
	return cert_;
    }

    public String issuer_DN()
    {
	return cert_.getIssuerX500Principal().getName();
    }

    public String subject_DN()
    {
	return cert_.getSubjectX500Principal().getName();
    }

    /**
     * True when peer's public key verifies this certificate's signature.
     */
    public boolean is_signed_by(Certificate peer)
    {
	try
	{
	    // The cast assumes peer is also a JSSECertificate; another Certificate type throws
	    // ClassCastException, and only a failed verification gives false.
	    cert_.verify(((JSSECertificate)peer).cert_.getPublicKey());
	    return true;
	}
	catch (GeneralSecurityException ex)
	{
	    return false;
	}
    }

    private X509Certificate cert_;
}
