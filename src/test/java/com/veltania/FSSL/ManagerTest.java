/*
 * Checks a Manager built by a fresh Host. It covers how security context ids are handed out, freed
 * and reused, and which failures of create_context surface as BadKey, BadCertificate or BadCipher.
 * It also checks what certificates loaded from the test resources report about their names and
 * signers. Each test builds its own Host and reaches the files through Host.file and Host.cert.
 */
package com.veltania.FSSL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.veltania.FSSL.ManagerPackage.BadCertificate;
import com.veltania.FSSL.ManagerPackage.BadCipher;
import com.veltania.FSSL.ManagerPackage.BadKey;
import com.veltania.FSSL.ManagerPackage.NoContext;

import org.junit.Test;
import org.omg.CORBA.BAD_PARAM;

/**
 * Jobs 2 (security contexts) and 3 (certificates).
 */
public class ManagerTest
{
    @Test
    public void contextIdsAreSlotsReusedAfterDestroy() throws Exception
    {
        // A new Host means a Manager holding no contexts yet, so the first id handed out is 0.
        Manager manager = new Host().manager;
        assertEquals(0, manager.create_anon_context(FSSL.get_ADH_ciphers()));
        assertEquals(1, manager.create_anon_context(FSSL.get_ADH_ciphers()));
        // Slot 0 is freed while id 1 stays in use.
        manager.destroy_context(0);
        try
        {
            // A destroyed id no longer names a context, so set_context refuses it with NoContext.
            manager.set_context(0);
            fail();
        }
        catch (NoContext ex)
        {
        }
        // Creation takes the lowest free slot: 0 again, then 2 because 1 is still held, leaving
        // ids 0, 1 and 2 live.
        assertEquals(0, manager.create_anon_context(FSSL.get_ADH_ciphers()));
        assertEquals(2, manager.create_anon_context(FSSL.get_ADH_ciphers()));
        try
        {
            // Id 3 was never made, so create_context_policy refuses it with NoContext, the same as
            // a destroyed id.
            manager.create_context_policy(3);
            fail();
        }
        catch (NoContext ex)
        {
        }
    }

    @Test
    public void aWrongPassPhraseIsABadKey() throws Exception
    {
        Host host = new Host();
        try
        {
            // The server key read with the client's pass phrase must be reported as BadKey.
            host.manager.create_context(new Certificate[] { host.cert("server") },
                                        Host.file("server.p8"),
                                        FSSL.string_to_PassPhrase("client-pass"), null,
                                        FSSL.get_default_ciphers());
            fail();
        }
        catch (BadKey ex)
        {
        }
    }

    @Test
    public void aChainWithoutTheKeyIsABadCertificate() throws Exception
    {
        Host host = new Host();
        // Neither chain holds the certificate that matches server.p8: the first carries the
        // client's and the second none at all, so each must give BadCertificate.
        Certificate[][] chains = { { host.cert("client") }, {} };
        for (Certificate[] chain : chains)
        {
            try
            {
                host.manager.create_context(chain, Host.file("server.p8"),
                                            FSSL.string_to_PassPhrase("server-pass"), null,
                                            FSSL.get_default_ciphers());
                fail();
            }
            catch (BadCertificate ex)
            {
            }
        }
    }

    @Test
    public void noUsableSuiteIsABadCipher() throws Exception
    {
        Host host = new Host();
        try
        {
            // The JDK has no RC2 or IDEA suite; 9 is no cipher at all.
            host.context("server", null, new int[] { 4, 5, 9 });
            fail();
        }
        catch (BadCipher ex)
        {
        }
    }

    @Test
    public void certificatesTellTheirNamesAndSigners() throws Exception
    {
        Host host = new Host();
        Certificate ca = host.cert("ca");
        Certificate server = host.cert("server");
        assertEquals("CN=server,O=FSSL Test", server.subject_DN());
        assertEquals("CN=Test CA,O=FSSL Test", server.issuer_DN());
        // The CA issued the server certificate, so the signature check holds in one direction
        // only.
        assertTrue(server.is_signed_by(ca));
        assertFalse(ca.is_signed_by(server));
        try
        {
            // Three bytes are no DER certificate, and create_certificate answers with the system
            // exception BAD_PARAM, not the user exception BadCertificate.
            host.manager.create_certificate(new byte[] { 1, 2, 3 });
            fail();
        }
        catch (BAD_PARAM ex)
        {
        }
    }
}
