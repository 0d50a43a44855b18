/*
 * Compares, keys and hashes IORs by their SSL transport profiles, building on the IIOP utilities
 * that each method calls. Each TAG_SSL_SEC_TRANS profile body is decoded as an encapsulation: the
 * byte-order octet is read first, then the SSL struct, and only its port field is used. The
 * methods keep no state between calls.
 */
package com.veltania.OCI.SSL.impl;

import com.veltania.CORBA.InputStream;

import org.omg.IOP.IOR;
import org.omg.IOP.TAG_SSL_SEC_TRANS;
import org.omg.SSLIOP.SSL;
import org.omg.SSLIOP.SSLHelper;

public final class Util
{

    /**
     * Equal only if the IIOP parts are equivalent and both IORs carry the same number of SSL
     * profiles, with each port matched to a distinct port on the other side.
     */
    public static boolean
	equivalent (IOR a, IOR b)
    {
	if (!com.veltania.OCI.IIOP.impl.Util.equivalent(a, b))
	    return false;

	int a_n = 0;
	int b_n = 0;

	for (int i = 0; i < a.profiles.length; i++)
	    if (a.profiles[i].tag == TAG_SSL_SEC_TRANS.value)
		a_n++;

	for (int i = 0; i < b.profiles.length; i++)
	    if (b.profiles[i].tag == TAG_SSL_SEC_TRANS.value)
		b_n++;

	if (a_n != b_n)
	    return false;

	// Decodes every SSL profile of a; reading the endian octet first lets the struct be parsed in
	// the sender's byte order.
	SSL[] a_ssl = new SSL[a_n];
	int a_i = 0;
	for (int i = 0; i < a.profiles.length; i++)
	{
	    if (a.profiles[i].tag == TAG_SSL_SEC_TRANS.value)
	    {
		byte[] data = a.profiles[i].profile_data;
		InputStream in = new InputStream(data);
		in._OB_readEndian();
		a_ssl[a_i++] = SSLHelper.read(in);
	    }
	}

	if (a_i != a_n)
	    throw new InternalError();

	SSL[] b_ssl = new SSL[b_n];
	int b_i = 0;
	for (int i = 0; i < b.profiles.length; i++)
	{
	    if (b.profiles[i].tag == TAG_SSL_SEC_TRANS.value)
	    {
		byte[] data = b.profiles[i].profile_data;
		InputStream in = new InputStream(data);
		in._OB_readEndian();
		b_ssl[b_i++] = SSLHelper.read(in);
	    }
	}

	if (b_i != b_n)
	    throw new InternalError();

	// Each port of a claims the first equal port in b that is still unmatched, so a duplicated
	// port must appear equally often on both sides: a {443, 443} against b {443, 8443} leaves one
	// a entry unmatched, and the method returns false.
	for (int i = 0; i < a_n; i++)
	{
	    for (int j = 0; j < b_n; j++)
	    {
		if (b_ssl[j] == null)
		    continue;
		
		if (a_ssl[i].port == b_ssl[j].port)
		{
		    a_ssl[i] = null;
		    b_ssl[j] = null;
		    break;
		}
	    }
	}

	a_i = 0;
	for (int i = 0; i < a_n; i++)
	    if (a_ssl[i] != null)
		a_i++;

	b_i = 0;
	for (int i = 0; i < b_n; i++)
	    if (b_ssl[i] != null)
		b_i++;

	if (a_i != 0 || b_i != 0)
	    return false;

	return true;
    }

    static byte[]
	extractKey(IOR ior, String host, int port, int iiopPort, boolean block)
    {
	for (int i = 0; i < ior.profiles.length; i++)
	{
	    if (ior.profiles[i].tag == TAG_SSL_SEC_TRANS.value)
	    {
		byte[] data = ior.profiles[i].profile_data;
		InputStream in = new InputStream(data);
		in._OB_readEndian();
		SSL ssl = SSLHelper.read(in);
		int ssl_port;
		// The unsigned port arrives as a signed short, so values above 32767 are negative; adding
		// 65536 restores them, e.g. -1 becomes 65535.
		if (ssl.port < 0)
		    ssl_port = 65535 + ssl.port + 1;
		else
		    ssl_port = ssl.port;
		
		// The first SSL profile with a matching port decides; its key comes from the IIOP helper
		// using iiopPort.
		if (port == ssl_port)
		    return com.veltania.OCI.IIOP.impl.Util.extractKey(ior, host, iiopPort, block);
	    }
	}
	//
	// No SSL profile with a matching port found
	//
	return new byte[0];
    }

    static int
	hash(IOR ior, int maximum)
    {
	int hash = com.veltania.OCI.IIOP.impl.Util.hash(ior, maximum);

	for (int i = 0; i < ior.profiles.length; i++)
	{
	    if (ior.profiles[i].tag == TAG_SSL_SEC_TRANS.value)
	    {
		byte[] data = ior.profiles[i].profile_data;
		InputStream in = new InputStream(data);
		in._OB_readEndian();

		SSL ssl = SSLHelper.read(in);

		// Ports are XORed as unsigned values, so the hash stays within 0..maximum.
		hash ^= ssl.port & 0xffff;
	    }
	}

	// XOR with ports up to 65535 can push the value past maximum, so the modulo folds it back;
	// e.g. 250 with maximum 99 gives 50.
	return hash % (maximum + 1);
    }

}
