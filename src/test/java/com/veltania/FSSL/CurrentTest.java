/*
 * Serves an echo object through the BOA with client and server contexts installed, then calls it.
 * The test checks that FSSLCurrent inside the handler reports the client's certificate and cipher,
 * and that for the object reference it reports the server's certificate and the same cipher.
 * Outside any request, Current throws NoContext.
 */
package com.veltania.FSSL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.veltania.CORBA.OutputStream;
import com.veltania.FSSL.CurrentPackage.NoContext;

import org.junit.Test;
import org.omg.CORBA.portable.ObjectImpl;

/**
 * Job 8: FSSLCurrent in a request served over SSL by the BOA, outside a request, and for an
 * object reference, as the example joins them.
 */
public class CurrentTest
{
    @Test
    public void theCurrentTellsThePeerOfTheConnection() throws Exception
    {
        Host host = new Host();
        host.manager.set_context(host.context("client", null, FSSL.get_default_ciphers()));
        host.manager.set_server_context(host.context("server", null,
                                                     FSSL.get_default_ciphers()));
        Current current = CurrentHelper.narrow(
            host.orb.resolve_initial_references("FSSLCurrent"));
        // The array carries values out of the handler lambda. The handler may run on another
        // thread, and the asserts read the array only after _invoke returns.
        String[] seen = new String[2];
        host.boa.serve(message -> {
            try
            {
                seen[0] = current.get_peer_certificate_chain()[0].subject_DN();
                seen[1] = FSSL.Cipher_to_string(current.get_peer_cipher());
            }
            catch (Exception ex)
            {
                // Storing the exception text makes the assertion on seen[0] show what went wrong.
                seen[0] = ex.toString();
            }
            return message;
        });

        ObjectImpl obj = (ObjectImpl)host.boa.create_reference("key".getBytes());
        OutputStream out = (OutputStream)obj._request("echo", true);
        out.write_string("hello");
        assertEquals("hello", obj._invoke(out).read_string());
        assertEquals("CN=client,O=FSSL Test", seen[0]);
        assertEquals("CN=server,O=FSSL Test", current.get_certificate_chain(obj)[0].subject_DN());
        assertEquals(seen[1], FSSL.Cipher_to_string(current.get_negotiated_cipher(obj)));

        // After the call returns, this thread is outside any request, so there is no connection
        // peer.
        try
        {
            current.get_peer_cipher();
            fail();
        }
        catch (NoContext ex)
        {
        }
    }
}
