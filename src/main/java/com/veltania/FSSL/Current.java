/*
 * Declares a Current that reports the certificate chain and negotiated cipher, either for a given
 * object or for the peer. The peer calls can also throw NoContext.
 */
package com.veltania.FSSL;

import com.veltania.FSSL.CurrentPackage.NoContext;
import com.veltania.FSSL.CurrentPackage.NoPeer;

public interface Current
    extends org.omg.CORBA.Current
{
    Certificate[]
	get_certificate_chain(org.omg.CORBA.Object o)
	throws NoPeer;

    int
	get_negotiated_cipher(org.omg.CORBA.Object o)
	throws NoPeer;

    Certificate[]
	get_peer_certificate_chain()
	throws NoPeer, NoContext;

    int
	get_peer_cipher()
	throws NoPeer, NoContext;
}
