package com.veltania.FSSL;

import com.veltania.CORBA.BOA;
import com.veltania.CORBA.LocalObject;
import com.veltania.CORBA.ORB;
import com.veltania.FSSL.impl.JSSEimpl;
import com.veltania.OCI.Acceptor;

import java.util.Properties;

import org.omg.CORBA.Policy;
import org.omg.CORBA.PolicyManagerHelper;

/**
 * An application's side of the ORB with the plug-in loaded, as FSSL.init joins them, and the
 * test certificates: ca, server and client (.der), the keys (.p8) with pass phrase NAME-pass.
 */
final class Host
{
    Host(String... args) throws Exception
    {
        Properties props = new Properties();
        props.put("org.omg.CORBA.ORBClass", "com.veltania.CORBA.ORB");
        // The port property is process-wide: every host starts from a free port.
        props.put("ooc.fssl.port", "0");
        orb = (ORB)org.omg.CORBA.ORB.init(args, props);
        boa = orb.BOA_init(args, props);
        manager = FSSL.init(orb, boa, args, new JSSEimpl(), props);
    }

    static byte[] file(String name)
    {
        return FSSL.load_file(Host.class.getResource("/" + name).getPath());
    }

    Certificate cert(String name)
    {
        return manager.create_certificate(file(name + ".der"));
    }

    int context(String name, TrustDecider trust, int[] ciphers) throws Exception
    {
        return manager.create_context(new Certificate[] { cert(name) }, file(name + ".p8"),
                                      FSSL.string_to_PassPhrase(name + "-pass"), trust, ciphers);
    }

    Acceptor sslAcceptor()
    {
        Acceptor[] acceptors = boa.get_acc_registry().get_acceptors();
        return acceptors[acceptors.length - 1];
    }

    Policy[] overrides() throws Exception
    {
        return PolicyManagerHelper.narrow(orb.resolve_initial_references("ORBPolicyManager"))
            .get_policy_overrides();
    }

    com.veltania.OCI.ConFactory factory()
    {
        return orb.get_con_factory_registry().get_factories()[0];
    }

    /**
     * Answers is_trusted with answer and keeps the chain it was asked about.
     */
    static final class Decider extends LocalObject implements TrustDecider
    {
        Decider(boolean answer)
        {
            answer_ = answer;
        }

        public boolean is_trusted(Certificate[] chain)
        {
            asked = chain;
            return answer_;
        }

        volatile Certificate[] asked;
        private boolean answer_;
    }

    final ORB orb;
    final BOA boa;
    final Manager manager;
}
