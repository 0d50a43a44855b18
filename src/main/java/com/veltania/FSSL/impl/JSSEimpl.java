package com.veltania.FSSL.impl;

import com.veltania.FSSL.BAD_CIPHER;
import com.veltania.FSSL.Certificate;
import com.veltania.FSSL.ManagerPackage.BadCertificate;
import com.veltania.FSSL.ManagerPackage.BadCipher;
import com.veltania.FSSL.ManagerPackage.BadKey;
import com.veltania.FSSL.TrustDecider;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.EncryptedPrivateKeyInfo;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509ExtendedTrustManager;

import org.omg.CORBA.BAD_PARAM;

/**
 * The backend on the JDK's JSSE. Cipher id n is the JSSE suite "SSL_" plus the name of the
 * constant whose value is n.
 */
public final class JSSEimpl
    implements FSSLimpl
{
    static
    {
	// The JDK bans every suite of the cipher lists by default, so the bans are lifted before
	// the first SSL context.
	Security.setProperty("jdk.tls.disabledAlgorithms", "");
    }

    public ContextData createContextData(int id, Certificate[] cert_chain,
					 byte[] private_key, byte[] pass_phrase,
					 TrustDecider trust_decider, int[] cipher_list)
	throws BadCertificate, BadKey, BadCipher
    {
	PrivateKey key = decryptKey(private_key, pass_phrase);

	X509Certificate[] chain = new X509Certificate[cert_chain.length];
	for (int i = 0; i < chain.length; i++)
	    chain[i] = ((JSSECertificate)cert_chain[i])._OB_getX509();

	// The first certificate must hold the key's public half.
	if (chain.length == 0 || !(chain[0].getPublicKey() instanceof RSAPublicKey) ||
	    !((RSAPublicKey)chain[0].getPublicKey()).getModulus().equals(
		((RSAPrivateKey)key).getModulus()))
	    throw new BadCertificate();

	KeyManagerFactory factory;
	try
	{
	    KeyStore store = KeyStore.getInstance("PKCS12");
	    store.load(null, null);
	    store.setKeyEntry("key", key, STORE_PASSWORD, chain);
	    factory = KeyManagerFactory.getInstance("SunX509");
	    factory.init(store, STORE_PASSWORD);
	}
	catch (GeneralSecurityException | IOException ex)
	{
	    throw new BadCertificate();
	}
	return createContext(id, factory.getKeyManagers(), trust_decider, cipher_list);
    }

    public ContextData createAnonContextData(int id, int[] cipher_list)
	throws BadCipher
    {
	return createContext(id, null, null, cipher_list);
    }

    /**
     * data is a DER certificate; bytes that are no certificate give BAD_PARAM.
     */
    public Certificate createCertificate(byte[] data)
    {
	try
	{
	    return new JSSECertificate((X509Certificate)CertificateFactory.getInstance(
		"X.509").generateCertificate(new ByteArrayInputStream(data)));
	}
	catch (CertificateException ex)
	{
	    throw new BAD_PARAM(ex.toString());
	}
    }

    public String cipherToString(int id)
    {
	return id >= 0 && id < NAMES.length ? NAMES[id] : null;
    }

    /**
     * Peer first; an empty array when the peer sent no certificate.
     */
    public Certificate[] getPeerCertificateChain(Socket socket)
    {
	try
	{
	    return toCertificates(((SSLSocket)socket).getSession().getPeerCertificates());
	}
	catch (SSLPeerUnverifiedException ex)
	{
	    return new Certificate[0];
	}
    }

    public int getPeerCipher(Socket socket)
    {
	String suite = ((SSLSocket)socket).getSession().getCipherSuite();
	for (int i = 0; i < NAMES.length; i++)
	    if (NAMES[i] != null && suite.equals("SSL_" + NAMES[i]))
		return i;
	return BAD_CIPHER.value;
    }

    //
    // Private implementation
    //

    /**
     * The key is DER PKCS#8, encrypted with the pass phrase (PBES2, as openssl pkcs8 -topk8
     * writes it); for PBES2 JSSE names the algorithm through the parameters.
     */
    private static PrivateKey decryptKey(byte[] data, byte[] passPhrase)
	throws BadKey
    {
	try
	{
	    EncryptedPrivateKeyInfo info = new EncryptedPrivateKeyInfo(data);
	    String algorithm = info.getAlgParameters().toString();
	    Cipher cipher = Cipher.getInstance(algorithm);
	    cipher.init(Cipher.DECRYPT_MODE,
			SecretKeyFactory.getInstance(algorithm).generateSecret(
			    new PBEKeySpec(new String(passPhrase).toCharArray())),
			info.getAlgParameters());
	    return KeyFactory.getInstance("RSA").generatePrivate(info.getKeySpec(cipher));
	}
	catch (GeneralSecurityException | IOException ex)
	{
	    throw new BadKey();
	}
    }

    /**
     * Only the listed suites that this JDK has are used; none gives BadCipher.
     */
    private ContextData createContext(int id, KeyManager[] keyManagers,
				      TrustDecider trustDecider, int[] cipher_list)
	throws BadCipher
    {
	SSLContext context;
	try
	{
	    context = SSLContext.getInstance("TLS");
	    context.init(keyManagers, new TrustManager[] { new Trust(trustDecider) }, null);
	}
	catch (GeneralSecurityException ex)
	{
	    throw new InternalError();
	}

	List supported = Arrays.asList(context.getSupportedSSLParameters().getCipherSuites());
	Vector suites = new Vector();
	for (int i = 0; i < cipher_list.length; i++)
	{
	    String name = cipherToString(cipher_list[i]);
	    if (name != null && supported.contains("SSL_" + name))
		suites.addElement("SSL_" + name);
	}
	if (suites.isEmpty())
	    throw new BadCipher();

	String[] names = new String[suites.size()];
	suites.copyInto(names);
	return new JSSEContextData(id, context, names);
    }

    private static Certificate[] toCertificates(java.security.cert.Certificate[] chain)
    {
	Certificate[] certs = new Certificate[chain.length];
	for (int i = 0; i < chain.length; i++)
	    certs[i] = new JSSECertificate((X509Certificate)chain[i]);
	return certs;
    }

    /**
     * Asks the context's TrustDecider about every chain a peer presents; without one, every
     * chain is trusted.
     */
    private static final class Trust extends X509ExtendedTrustManager
    {
	Trust(TrustDecider decider)
	{
	    decider_ = decider;
	}

	private void check(X509Certificate[] chain)
	    throws CertificateException
	{
	    if (decider_ != null && !decider_.is_trusted(toCertificates(chain)))
		throw new CertificateException("peer not trusted");
	}

	public void checkClientTrusted(X509Certificate[] chain, String authType)
	    throws CertificateException
	{
	    check(chain);
	}

	public void checkServerTrusted(X509Certificate[] chain, String authType)
	    throws CertificateException
	{
	    check(chain);
	}

	public void checkClientTrusted(X509Certificate[] chain, String authType,
				       Socket socket)
	    throws CertificateException
	{
	    check(chain);
	}

	public void checkServerTrusted(X509Certificate[] chain, String authType,
				       Socket socket)
	    throws CertificateException
	{
	    check(chain);
	}

	public void checkClientTrusted(X509Certificate[] chain, String authType,
				       SSLEngine engine)
	    throws CertificateException
	{
	    check(chain);
	}

	public void checkServerTrusted(X509Certificate[] chain, String authType,
				       SSLEngine engine)
	    throws CertificateException
	{
	    check(chain);
	}

	public X509Certificate[] getAcceptedIssuers()
	{
	    return new X509Certificate[0];
	}

	private TrustDecider decider_;
    }

    // The names of the cipher constants by value; null where no constant has that value
    private static final String[] NAMES = {
	null,
	"RSA_EXPORT_WITH_RC4_40_MD5",
	"RSA_WITH_RC4_128_MD5",
	"RSA_WITH_RC4_128_SHA",
	"RSA_EXPORT_WITH_RC2_CBC_40_MD5",
	"RSA_WITH_IDEA_CBC_SHA",
	"RSA_EXPORT_WITH_DES40_CBC_SHA",
	"RSA_WITH_DES_CBC_SHA",
	"RSA_WITH_3DES_EDE_CBC_SHA",
	null,
	null,
	null,
	"DH_RSA_EXPORT_WITH_DES40_CBC_SHA",
	"DH_RSA_WITH_DES_CBC_SHA",
	"DH_RSA_WITH_3DES_EDE_CBC_SHA",
	null,
	null,
	null,
	"DHE_RSA_EXPORT_WITH_DES40_CBC_SHA",
	"DHE_RSA_WITH_DES_CBC_SHA",
	"DHE_RSA_WITH_3DES_EDE_CBC_SHA",
	"DH_anon_EXPORT_WITH_RC4_40_MD5",
	"DH_anon_WITH_RC4_128_MD5",
	"DH_anon_EXPORT_WITH_DES40_CBC_SHA",
	"DH_anon_WITH_DES_CBC_SHA",
	"DH_anon_WITH_3DES_EDE_CBC_SHA"
    };

    // Guards only the in-memory key store behind a context's key manager
    private static final char[] STORE_PASSWORD = "fssl".toCharArray();
}
