/*
 * Tests FSSL.init, which adds the SSL connector factory, an SSL acceptor beside the IIOP one, a
 * protocol override policy and the FSSLCurrent reference. It also checks that init fails on a bad
 * port or without an IIOP acceptor, and it tests the cipher lists, cipher names, option filtering
 * and load_file.
 */
package com.veltania.FSSL;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.veltania.CORBA.BOA;
import com.veltania.CORBA.ORB;
import com.veltania.FSSL.impl.JSSEimpl;
import com.veltania.OB.ProtocolPolicy;
import com.veltania.OCI.AccRegistry;
import com.veltania.OCI.Acceptor;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Properties;
import java.util.TreeSet;

import org.junit.Test;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.INITIALIZE;
import org.omg.CORBA.Policy;

/**
 * Job 1 (FSSL.init), the cipher lists and their names, files.
 */
public class FSSLTest
{
    @Test
    public void initLoadsThePlugIn() throws Exception
    {
        int port;
        // Binding port 0 yields a free port, which is released before the Host binds it.
        try (ServerSocket free = new ServerSocket(0))
        {
            port = free.getLocalPort();
        }
        Host host = new Host("-FSSLport", Integer.toString(port), "-FSSLversion");

        assertEquals(20, host.factory().tag());
        Acceptor[] acceptors = host.boa.get_acc_registry().get_acceptors();
        assertEquals(2, acceptors.length);
        // The existing IIOP acceptor, with the standard tag 0, stays first, and the SSL acceptor
        // is appended with the factory's tag.
        assertEquals(0, acceptors[0].tag());
        assertEquals(20, acceptors[1].tag());
        // The stored short is masked back to an unsigned port number.
        assertEquals(port, ((com.veltania.OCI.SSL.AcceptorInfo)acceptors[1].get_info())
                     .port() & 0xffff);

        Policy[] overrides = host.overrides();
        // init leaves exactly one override, a protocol policy selecting the SSL tag.
        assertEquals(1, overrides.length);
        assertEquals(20, ((ProtocolPolicy)overrides[0]).value());

        assertTrue(host.orb.resolve_initial_references("FSSLCurrent") instanceof Current);
        // filter_options drops -FSSLport with its value and -FSSLversion on its own, keeping the
        // other arguments in order.
        assertArrayEquals(new String[] { "a", "b" }, FSSL.filter_options(
            new String[] { "a", "-FSSLport", "1", "-FSSLversion", "b" }));
    }

    @Test
    public void initRefusesABadPort() throws Exception
    {
        try
        {
            // 70000 is above the largest TCP port, 65535, so init throws INITIALIZE.
            new Host("-FSSLport", "70000");
            fail();
        }
        catch (INITIALIZE ex)
        {
        }
    }

    @Test
    public void initNeedsAnIIOPAcceptor() throws Exception
    {
        Properties props = new Properties();
        props.put("org.omg.CORBA.ORBClass", "com.veltania.CORBA.ORB");
        ORB orb = (ORB)org.omg.CORBA.ORB.init(new String[0], props);
        // This BOA reports an empty acceptor registry, so init finds no IIOP acceptor.
        BOA boa = new BOA(orb, "localhost", (short)0)
        {
            public AccRegistry get_acc_registry()
            {
                return new AccRegistry();
            }
        };
        try
        {
            FSSL.init(orb, boa, new String[0], new JSSEimpl());
            fail();
        }
        catch (INITIALIZE ex)
        {
        }
    }

    @Test
    public void defaultCiphersAreTheExportAndNonExportOnes()
    {
        TreeSet both = new TreeSet();
        for (int c : FSSL.get_export_ciphers())
            both.add(c);
        for (int c : FSSL.get_non_export_ciphers())
            both.add(c);
        TreeSet defaults = new TreeSet();
        for (int c : FSSL.get_default_ciphers())
            defaults.add(c);
        // Comparing sets ignores order; the length check below also rules out duplicate ids in the
        // default list.
        assertEquals(both, defaults);
        assertEquals(FSSL.get_default_ciphers().length, both.size());
        // These five ids are the DH_anon entries of the JSSE backend's name table.
        assertArrayEquals(new int[] { 21, 22, 23, 24, 25 }, FSSL.get_ADH_ciphers());
    }

    @Test
    public void cipherToStringNamesTheConstant() throws Exception
    {
        new Host();
        assertEquals("RSA_WITH_RC4_128_MD5", FSSL.Cipher_to_string(RSA_WITH_RC4_128_MD5.value));
        assertEquals("DH_anon_WITH_3DES_EDE_CBC_SHA",
                     FSSL.Cipher_to_string(DH_anon_WITH_3DES_EDE_CBC_SHA.value));
    }

    @Test
    public void loadFileReadsTheBytes() throws Exception
    {
        File file = File.createTempFile("fssl", ".der");
        // deleteOnExit covers a failure before the explicit delete.
        file.deleteOnExit();
        Files.write(file.toPath(), new byte[] { 1, 2, 3 });
        assertArrayEquals(new byte[] { 1, 2, 3 }, FSSL.load_file(file.getPath()));
        // Once the file is deleted, load_file on the missing path throws BAD_PARAM.
        file.delete();
        try
        {
            FSSL.load_file(file.getPath());
            fail();
        }
        catch (BAD_PARAM ex)
        {
        }
    }
}
