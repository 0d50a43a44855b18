/*
 * Offers static entry points for the SSL layer: cipher code lists, option filtering, key file
 * loading, and init, which wires SSL into an ORB. init creates the shared option filter on first
 * use and turns options and ooc.fssl. properties into a checked port. It then builds the Manager,
 * adds an ORB-wide protocol policy override and registers an SSL connection factory. When a BOA is
 * given it adds an SSL acceptor beside the IIOP one, and it then registers FSSLCurrent.
 * filter_options relies on the filter init creates.
 */
package com.veltania.FSSL;

import com.veltania.CORBA.MessageViewer;
import com.veltania.CORBA.OptionFilter;
import com.veltania.FSSL.impl.FSSLimpl;
import com.veltania.FSSL.impl.ServerContextHolder;
import com.veltania.OCI.AccRegistry;
import com.veltania.OCI.Acceptor;
import com.veltania.OCI.IIOP.AcceptorInfo;
import com.veltania.OCI.IIOP.AcceptorInfoHelper;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Properties;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.BOA;
import org.omg.CORBA.INITIALIZE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CORBA.Policy;
import org.omg.CORBA.PolicyError;
import org.omg.CORBA.PolicyManager;
import org.omg.CORBA.PolicyManagerHelper;
import org.omg.CORBA.PolicyManagerPackage.InvalidPolicies;
import org.omg.IOP.TAG_INTERNET_IOP;
import org.omg.IOP.TAG_SSL_SEC_TRANS;

public
class FSSL
{
    /**
     * Created by the first init call and reused by later calls and by filter_options; null before
     * that.
     */
    private static OptionFilter optionFilter_ = null;

    public static String 
    Cipher_to_string(int c) 
    {
	return com.veltania.FSSL.impl.Manager.impl.cipherToString(c);
    }

    public static String[]
    filter_options(String[] args) 
    {
	// Throws NullPointerException if no init has run yet, because optionFilter_ is only set there.
	return optionFilter_.filter(args);
    }

    public static int[]
    get_ADH_ciphers() 
    {
	// Exactly the five DH_anon_* constants. Each call returns a new array that the caller may
	// change.
	int[] ciphers =
	{
	    DH_anon_EXPORT_WITH_RC4_40_MD5.value,
	    DH_anon_WITH_RC4_128_MD5.value,
	    DH_anon_EXPORT_WITH_DES40_CBC_SHA.value,
	    DH_anon_WITH_DES_CBC_SHA.value,
	    DH_anon_WITH_3DES_EDE_CBC_SHA.value
	};
	return ciphers;
    }

    public static int[]
    get_default_ciphers()
    {
	// Eleven codes, all RSA_* and DHE_RSA_* ones, in an order unlike the export and non-export
	// lists; each call builds a new array.
	int[] ciphers =
	{
	    RSA_WITH_RC4_128_MD5.value,
	    RSA_WITH_RC4_128_SHA.value,
	    RSA_EXPORT_WITH_RC4_40_MD5.value,
	    RSA_EXPORT_WITH_RC2_CBC_40_MD5.value,
	    RSA_WITH_IDEA_CBC_SHA.value,
	    RSA_EXPORT_WITH_DES40_CBC_SHA.value,
	    RSA_WITH_DES_CBC_SHA.value,
	    RSA_WITH_3DES_EDE_CBC_SHA.value,
	    DHE_RSA_EXPORT_WITH_DES40_CBC_SHA.value,
	    DHE_RSA_WITH_DES_CBC_SHA.value,
	    DHE_RSA_WITH_3DES_EDE_CBC_SHA.value
	};
	return ciphers;
    }

    public static int[]
    get_export_ciphers()
    {
	// Together with the non-export list this gives the default list.
	int[] ciphers =
	{
	    RSA_EXPORT_WITH_RC4_40_MD5.value,
	    RSA_EXPORT_WITH_RC2_CBC_40_MD5.value,
	    RSA_EXPORT_WITH_DES40_CBC_SHA.value,
	    DHE_RSA_EXPORT_WITH_DES40_CBC_SHA.value
	};
	return ciphers;
    }

    public static int[]
    get_non_export_ciphers()
    {
	// Seven codes, none with EXPORT in the name; each call builds a new array.
	int[] ciphers =
	{
	    RSA_WITH_RC4_128_MD5.value,
	    RSA_WITH_RC4_128_SHA.value,
	    RSA_WITH_IDEA_CBC_SHA.value,
	    RSA_WITH_DES_CBC_SHA.value,
	    RSA_WITH_3DES_EDE_CBC_SHA.value,
	    DHE_RSA_WITH_DES_CBC_SHA.value,
	    DHE_RSA_WITH_3DES_EDE_CBC_SHA.value
	};
	return ciphers;
    }

    public static Manager 
    init(ORB orb, BOA boa, String[] args, FSSLimpl impl)
    {
	// Passes an empty Properties, so only command-line options and properties already in the
	// veltania Properties instance apply.
	return init(orb, boa, args, impl, new Properties());
    }
    
    public static Manager 
    init(ORB orb, BOA boa, String[] args, FSSLimpl impl, 
	 Properties properties)
    {
	//
	// Initialize option filter
	//
	if (optionFilter_ == null)
	{
	    // port is added with 1 and version with 0; the loop below reads the port option's argument
	    // as value[0].
	    optionFilter_ = new OptionFilter("com.veltania.FSSL.init", "-FSSL");
	    optionFilter_.add("port", 1);
	    optionFilter_.add("version", 0);
	}

	//
	// Get the Properties object used as a convenience to get all
	// properties having the prefix "ooc.fssl."
	//
	com.veltania.CORBA.Properties props = com.veltania.CORBA.Properties.instance();
	if (properties != null)
	    props.merge(properties);
	
	//
	// Filter FSSL options first
	//
	MessageViewer mv = MessageViewer.instance();
	Enumeration opts = optionFilter_.parse(mv, args);
	while (opts.hasMoreElements())
	{
	    OptionFilter.Option opt = (OptionFilter.Option)opts.nextElement();
	    String key = opt.name;
	    String[] value = opt.value;
	    
	    // The option's argument is stored as ooc.fssl.port, so the property loop below validates
	    // it the same way as a caller-supplied property.
	    if (key.equals("port"))

		props.setProperty("ooc.fssl.port", value[0]);

	    else if (key.equals("version"))
	    {
		mv.message(Version.version);
	    }
	}
	
	//
	// Parse out FSSL-specific options
	//
	int port = 0;
	// Checks each key with the ooc.fssl. prefix; only ooc.fssl.port is known, and any other key
	// only draws a warning.
	String[] keys = props.getKeys("ooc.fssl.");
	for (int i = 0; i < keys.length; i++)
	{
	    String key = keys[i];
	    String value = props.getProperty(key);
	    
	    if (value == null)
		throw new InternalError();
	    
	    if (key.equals("ooc.fssl.port"))
	    {
		// Starts at -1 so an unparsable value, left unchanged after the swallowed exception, fails
		// the range check in finally.
		int p = -1;
		try
		{
		    p = Integer.parseInt(value);
		}
		catch  (NumberFormatException ex)
		{
		}
		finally
		{
		    // Accepts 0 through 65535: "443" sets port to 443, while "70000" or "abc" (p still -1)
		    // log the error and throw INITIALIZE.
		    if (p >= 0 && p <= 65535)
			port = p;
		    else
		    {
			mv.error("FSSL::init: port must be between 1024 " +
				 "and 65535");
			throw new INITIALIZE();
		    }
		}
	    }
	    else
	    {
		mv.warning("FSSL::init: unknown property `" + key + "'");
	    }
	}

	//
	// Setup the ServerContext
	//
	ServerContextHolder scHolder = new ServerContextHolder();

	//
	// Create a Manager object
	//
	com.veltania.FSSL.impl.Manager manager =
	    new com.veltania.FSSL.impl.Manager(orb, scHolder, impl);

	//
	// Protocol policy, which selects the SSL transport
	//
	Any sslProtocol = orb.create_any();
	// The Any carries the SSL transport tag as a long, which create_policy wraps into the policy
	// added as an ORB-level override.
	sslProtocol.insert_long(TAG_SSL_SEC_TRANS.value);

	try
	{
	    org.omg.CORBA.Policy[] policies = new org.omg.CORBA.Policy[1];
	    policies[0] = orb.create_policy(2, sslProtocol);
	    PolicyManager policyManager = 
		PolicyManagerHelper.narrow(orb.resolve_initial_references(
		      "ORBPolicyManager"));
	    // A missing policy manager, like each checked exception below, aborts init with
	    // INITIALIZE, and the Manager built above is not returned.
	    if (policyManager == null)
		throw new INITIALIZE();
	    policyManager.add_policy_overrides(policies);
	}
	catch (PolicyError ex)
	{
	    throw new INITIALIZE();
	}
	catch (InvalidPolicies ex)
	{
	    throw new INITIALIZE();
	}
	catch (InvalidName ex)
	{
	    throw new INITIALIZE();
	}

	//
	// Register SSL ConFactory
	//
	((com.veltania.CORBA.ORB)orb).get_con_factory_registry().add_factory(
	    new com.veltania.OCI.SSL.impl.ConFactory());
    
	if (boa != null)
	{
	    //
	    // Get the host and port of the IIOP acceptor
	    //
	    String host = null;
	    short iiopPort = 0;
	    boolean found = false;
	    // The BOA must be the veltania implementation, or this cast throws ClassCastException.
	    AccRegistry reg = ((com.veltania.CORBA.BOA) boa).get_acc_registry();
	    Acceptor[] list = reg.get_acceptors();
	    for (int i = 0; i < list.length; ++i)
	    {
		// If there are several IIOP acceptors, the last one found sets host and iiopPort.
		if (list[i].tag() == TAG_INTERNET_IOP.value)
		{
		    AcceptorInfo info = 
			AcceptorInfoHelper.narrow(list[i].get_info());
		    host = info.host();
		    iiopPort = info.port();
		    found = true;
		}
	    }
	    // Failing here leaves the policy override and SSL connection factory already registered.
	    if (!found) {
		System.err.println("FSSL.init:: No IIOP acceptor!");
		throw new INITIALIZE();
	    }
	    // The SSL acceptor uses the IIOP host, the checked SSL port (0 when unset) and the IIOP
	    // port, and shares scHolder with the Manager.
	    reg.add_acceptor(new com.veltania.OCI.SSL.impl.Acceptor(
		host, port, iiopPort, scHolder));
	}
    
	//
	// Register an Current singleton
	//
	((com.veltania.CORBA.ORB)orb)._OB_addInitialService("FSSLCurrent", 
	    new com.veltania.FSSL.impl.Current(orb));
    
	return manager;
    }

    public static byte[]
    load_file(String filename) 
	throws BAD_PARAM
    {
	byte buf[] = null;
	try (RandomAccessFile f = new RandomAccessFile(filename, "r"))
	{
            // The array is sized from the file length. Any IOException, such as a missing file or
            // a short read, becomes BAD_PARAM, and the file is closed either way.
            buf = new byte[(int) f.length()];
	    f.readFully(buf);
	}
	catch (IOException ex)
	{
	    throw new BAD_PARAM();
	}
	return buf;
    }
    
    public static byte[] 
    string_to_PassPhrase(String s) 
    {
	// Uses the JVM's default charset, so non-ASCII pass phrases can give different bytes under
	// different encodings.
	return s.getBytes();
    }
}
