/*
 * Declares an object that builds certificates, and numbered contexts from certificate chains,
 * keys, passwords, a TrustDecider and cipher lists, or anonymous ones from cipher lists alone. A
 * context is then selected for client or server use, destroyed, or wrapped in a Policy through its
 * int id.
 */
package com.veltania.FSSL;

import com.veltania.FSSL.ManagerPackage.BadCertificate;
import com.veltania.FSSL.ManagerPackage.BadCipher;
import com.veltania.FSSL.ManagerPackage.BadKey;
import com.veltania.FSSL.ManagerPackage.NoContext;

import org.omg.CORBA.Policy;

public interface Manager
    extends org.omg.CORBA.Object
{
    void
	set_context(int contextID) 
	throws NoContext;
    
    void
	set_server_context(int contextID) 
	throws NoContext;
    
    Certificate
	create_certificate(byte[] buffer);
    
    int
	create_context(Certificate[] certs, byte[] privatekey, byte[] password,
		       TrustDecider trustDecider, int[] suites) 
	throws BadCertificate, BadKey, BadCipher;
    
    int
	create_anon_context(int[] suites)
	throws BadCipher;
    
    void
	destroy_context(int contextID) 
	throws NoContext;

    Policy
	create_context_policy(int contextID) 
	throws NoContext;
}
