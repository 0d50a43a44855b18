/*
 * Checks, without opening connections, how the SSL connector factory treats an IOR made by the
 * BOA. It makes a connector only while a client context is set and refuses once that context is
 * destroyed. The tests also check that IOR equivalence and hashing depend on both the object key
 * and the host's SSL acceptor.
 */
package com.veltania.FSSL;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.veltania.OCI.ConFactory;
import com.veltania.OCI.Connector;
import com.veltania.OCI.SSL.AcceptorInfo;
import com.veltania.OCI.SSL.ConnectorInfo;

import java.net.ServerSocket;

import org.junit.Test;
import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.IOP.IOR;

/**
 * Jobs 5, 6 and 11 without a connection: the acceptor's profile in an IOR, the connector the
 * factory makes for it under the ORB's policies, and IOR comparison.
 */
public class ConFactoryTest
{
    @Test
    public void theFactoryMakesAConnectorForTheAcceptorsProfile() throws Exception
    {
        // The IIOP port, above 32767, reaches the SSL acceptor as a negative short.
        Host host = new Host("-OAport", "40000");
        // The IOR is made before any client context exists, so the factory's first answer below is
        // null.
        IOR ior = host.boa._OB_createIOR(KEY);
        // Only the protocol policy is set so far, no context policy.
        assertNull(host.factory().create_with_policies(ior, host.overrides()));

        // Installing an anonymous context as the client context is enough for the factory to build
        // a connector.
        int context = host.manager.create_anon_context(FSSL.get_ADH_ciphers());
        host.manager.set_context(context);
        Connector connector = host.factory().create_with_policies(ior, host.overrides());
        // Both ports are compared as stored, so 40000 appears on both sides as the same negative
        // short.
        assertEquals(((AcceptorInfo)host.sslAcceptor().get_info()).port(),
                     ((ConnectorInfo)connector.get_info()).remote_port());
        // Both calls return the object key, so the IOR is usable with these policies and is local
        // to this acceptor.
        assertArrayEquals(KEY, connector.is_usable_with_policies(ior, host.overrides()));
        assertArrayEquals(KEY, host.sslAcceptor().is_local(ior));

        // Once the installed context is destroyed, asking for a connector throws BAD_INV_ORDER
        // instead of returning null.
        host.manager.destroy_context(context);
        try
        {
            host.factory().create_with_policies(ior, host.overrides());
            fail();
        }
        catch (BAD_INV_ORDER ex)
        {
        }
    }

    @Test
    public void equivalentIORsShareTheIIOPPartAndTheSSLPorts() throws Exception
    {
        // A port above 32767 travels as a negative short.
        int port = 40000;
        // Probes upward from 40000 until a port can be bound, so a busy port does not make Host
        // construction fail.
        while (!free(port))
            port++;
        Host host = new Host("-FSSLport", Integer.toString(port));
        // A second host with default options has its own acceptor, so its IORs for the same key
        // are not equivalent and are not local to it.
        Host other = new Host();
        ConFactory factory = host.factory();
        IOR ior = host.boa._OB_createIOR(KEY);

        assertTrue(factory.equivalent(ior, host.boa._OB_createIOR(KEY)));
        assertFalse(factory.equivalent(ior, host.boa._OB_createIOR("other".getBytes())));
        assertFalse(factory.equivalent(ior, other.boa._OB_createIOR(KEY)));
        assertEquals(0, other.sslAcceptor().is_local(ior).length);

        // The hash stays within 0 to 100 inclusive and is the same for two separately made but
        // equivalent IORs.
        int hash = factory.hash(ior, 100);
        assertTrue(hash >= 0 && hash <= 100);
        assertEquals(hash, factory.hash(host.boa._OB_createIOR(KEY), 100));
    }

    private static boolean free(int port)
    {
        // Binding and closing at once shows the port is free and releases it for the Host.
        try (ServerSocket socket = new ServerSocket(port))
        {
            return true;
        }
        catch (java.io.IOException ex)
        {
            return false;
        }
    }

    private static final byte[] KEY = "key".getBytes();
}
