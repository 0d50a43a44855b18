/*
 * Back-end contract that Manager calls to build contexts and certificates; the id passed to either
 * context factory is the Manager slot the result will fill, and creation failures come back as
 * BadCertificate, BadKey or BadCipher.
 */
package com.veltania.FSSL.impl;

import com.veltania.FSSL.Certificate;
import com.veltania.FSSL.ManagerPackage.BadCertificate;
import com.veltania.FSSL.ManagerPackage.BadCipher;
import com.veltania.FSSL.ManagerPackage.BadKey;
import com.veltania.FSSL.TrustDecider;

import java.net.Socket;

public interface FSSLimpl
{
    ContextData createContextData(int id, Certificate[] cert_chain,
				  byte[] private_key, byte[] pass_phrase,
				  TrustDecider trust_decider, int[] cipher_list)
	throws BadCertificate, BadKey, BadCipher;

    ContextData createAnonContextData(int id, int[] cipher_list)
	throws BadCipher;

    Certificate createCertificate(byte[] data);

    String cipherToString(int id);

    Certificate[] getPeerCertificateChain(Socket socket);

    int getPeerCipher(Socket socket);
}
