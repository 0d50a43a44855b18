/*
 * Drives the plug-in's connector, acceptor and transports directly, as the ORB would, to test
 * handshakes, trust decisions, callbacks and the blocking, timed and detecting I/O calls. The
 * connect helper runs accept on a pool thread because connect and accept both block until the
 * handshake, which needs both ends, completes. Each test builds its own Host and installs contexts
 * before any connector is made. The pool is shut down after every test so blocked accepts do not
 * outlive it.
 */
package com.veltania.FSSL;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.veltania.CORBA.LocalObject;
import com.veltania.OCI.AcceptCB;
import com.veltania.OCI.Acceptor;
import com.veltania.OCI.Buffer;
import com.veltania.OCI.CloseCB;
import com.veltania.OCI.ConnectCB;
import com.veltania.OCI.Connector;
import com.veltania.OCI.SSL.AcceptorInfo;
import com.veltania.OCI.SSL.TransportInfo;
import com.veltania.OCI.Transport;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.After;
import org.junit.Test;
import org.omg.CORBA.COMM_FAILURE;

/**
 * Jobs 4 to 7: trust decisions, secure client connections, the secure server and transport I/O,
 * driven as the ORB drives the plug-in's connector, acceptor and transports.
 */
public class ConnectionTest
{
    @Test
    public void aClientAndServerExchangeBytesOverSSL() throws Exception
    {
        Host host = new Host();
        // The server's decider accepts every chain; the test reads its asked array afterwards to
        // see which chain the server was shown.
        Host.Decider serverTrust = new Host.Decider(true);
        host.manager.set_context(host.context("client", new Host.Decider(true),
                                              FSSL.get_default_ciphers()));
        host.manager.set_server_context(host.context("server", serverTrust,
                                                     FSSL.get_default_ciphers()));
        Callbacks callbacks = new Callbacks();
        // Callbacks are registered before connecting so they see the transports that connect
        // creates.
        host.factory().get_info().add_connect_cb(callbacks);
        Acceptor acceptor = host.sslAcceptor();
        acceptor.get_info().add_accept_cb(callbacks);

        Transport[] pair = connect(host);
        Transport client = pair[0];
        Transport server = pair[1];

        // The server's decider was shown the client certificate, so the server asked for it and
        // the client sent it.
        assertEquals("CN=client,O=FSSL Test", serverTrust.asked[0].subject_DN());
        assertSame(client.get_info(), callbacks.connected);
        assertSame(server.get_info(), callbacks.accepted);

        client.send(new Buffer("ping".getBytes()), true);
        // The buffer is sized to the four bytes sent.
        Buffer ping = new Buffer(4);
        server.receive(ping, true);
        assertEquals("ping", new String(ping.data()));
        server.send(new Buffer("pong".getBytes()), true);
        Buffer pong = new Buffer(4);
        client.receive(pong, true);
        assertEquals("pong", new String(pong.data()));

        TransportInfo clientInfo = (TransportInfo)client.get_info();
        TransportInfo serverInfo = (TransportInfo)server.get_info();
        assertEquals("CN=server,O=FSSL Test", clientInfo.certificate_chain()[0].subject_DN());
        assertEquals("CN=client,O=FSSL Test", serverInfo.certificate_chain()[0].subject_DN());
        // Both ends report the same negotiated cipher, and that id has a name.
        assertEquals(clientInfo.negotiated_cipher(), serverInfo.negotiated_cipher());
        assertNotNull(FSSL.Cipher_to_string(clientInfo.negotiated_cipher()));
        // The ports cross: each side's remote port is the other side's local port.
        assertEquals(clientInfo.remote_port(), serverInfo.port());
        assertEquals(clientInfo.port(), serverInfo.remote_port());

        clientInfo.add_close_cb(callbacks);
        // Closing the client fires its close callback, and the server's next blocking receive then
        // fails with COMM_FAILURE.
        client.close(false);
        assertSame(clientInfo, callbacks.closed);
        try
        {
            server.receive(new Buffer(1), true);
            fail();
        }
        catch (COMM_FAILURE ex)
        {
        }
    }

    @Test
    public void aDistrustedServerIsRefused() throws Exception
    {
        Host host = new Host();
        // This decider refuses every chain, so the client aborts the handshake.
        Host.Decider clientTrust = new Host.Decider(false);
        host.manager.set_context(host.context("client", clientTrust,
                                              FSSL.get_default_ciphers()));
        // A null decider makes the backend trust whatever chain the client presents.
        host.manager.set_server_context(host.context("server", null,
                                                     FSSL.get_default_ciphers()));
        Acceptor acceptor = host.sslAcceptor();
        Connector connector = host.factory().create_with_policies(host.boa._OB_createIOR(KEY),
                                                                  host.overrides());
        // Accept runs on another thread so the handshake has a server side; its result is not
        // examined.
        threads_.submit(() -> acceptor.accept(true));
        try
        {
            connector.connect();
            fail();
        }
        catch (COMM_FAILURE ex)
        {
        }
        // The failure came from the client's decider, which was shown the server certificate.
        assertEquals("CN=server,O=FSSL Test", clientTrust.asked[0].subject_DN());
    }

    @Test
    public void anAnonymousClientConnectsWithADHCiphers() throws Exception
    {
        Host host = new Host();
        int[] adh = FSSL.get_ADH_ciphers();
        // Keeps the first 11 default ids and writes the ADH ids from index 11 on; with the five
        // ADH ids 21 to 25 the array has 16 entries.
        int[] ciphers = Arrays.copyOf(FSSL.get_default_ciphers(), 11 + adh.length);
        System.arraycopy(adh, 0, ciphers, 11, adh.length);
        host.manager.set_context(host.manager.create_anon_context(adh));
        host.manager.set_server_context(host.context("server", null, ciphers));
        TransportInfo info = (TransportInfo)connect(host)[0].get_info();

        // With an ADH suite the server sends no certificate, so the client sees an empty chain.
        assertArrayEquals(new Certificate[0], info.certificate_chain());
        assertEquals(DH_anon_WITH_RC4_128_MD5.value, info.negotiated_cipher());
    }

    @Test
    public void timedAndDetectingIOReturnWhatArrived() throws Exception
    {
        Host host = new Host();
        host.manager.set_context(host.context("server", null, FSSL.get_default_ciphers()));
        Transport[] pair = connect(host);
        Buffer buffer = new Buffer(4);
        // With nothing sent, the timed receive returns after 100 ms with position 0 instead of
        // throwing.
        pair[1].receive_timeout(buffer, 100);
        assertEquals(0, buffer.pos());
        pair[0].send_timeout(new Buffer("ab".getBytes()), 1000);
        // The two bytes arrive and advance the position to 2 of 4; the detecting calls then fill
        // the rest.
        pair[1].receive_timeout(buffer, 1000);
        assertEquals(2, buffer.pos());
        assertTrue(pair[0].send_detect(new Buffer("cd".getBytes()), true));
        assertTrue(pair[1].receive_detect(buffer, true));
        assertEquals("abcd", new String(buffer.data()));

        pair[0].close(false);
        // After the peer closes, the detecting receive reports false instead of throwing.
        assertFalse(pair[1].receive_detect(new Buffer(1), true));
    }

    @Test
    public void aTimedReceiveFailsWhenItsSocketIsClosed() throws Exception
    {
        Host host = new Host();
        host.manager.set_context(host.context("server", null, FSSL.get_default_ciphers()));
        Transport server = connect(host)[1];
        // Unblocking after 300 ms, well inside the 5000 ms timeout, shows the failure comes from
        // the unblock and not from the timeout.
        threads_.submit(() -> {
            Thread.sleep(300);
            server.unblock_threads(true);
            return null;
        });
        try
        {
            server.receive_timeout(new Buffer(1), 5000);
            fail();
        }
        catch (COMM_FAILURE ex)
        {
        }
    }

    @Test
    public void aTimedConnectThatRunsOutClosesItsLateSocket() throws Exception
    {
        Host host = new Host();
        host.manager.set_context(host.context("server", null, FSSL.get_default_ciphers()));
        Connector connector = host.factory().create_with_policies(host.boa._OB_createIOR(KEY),
                                                                  host.overrides());
        // The acceptor stores the port as a short; masking with 0xffff restores it, for example
        // -25536 becomes 40000.
        int port = ((AcceptorInfo)host.sslAcceptor().get_info()).port() & 0xffff;
        // Closing the SSL acceptor frees its port for the plain listener below.
        host.sslAcceptor().close();
        // Once the listener's backlog is full, it drops new connection requests, so a connect
        // waits until the backlog is drained and the request is sent again.
        try (ServerSocket listener = new ServerSocket(port, 1))
        {
            // Connects until one times out at 200 ms, counting the connections the listener queued
            // before that.
            int queued = 0;
            try
            {
                for (;; queued++)
                    new Socket().connect(new InetSocketAddress("localhost", port), 200);
            }
            catch (SocketTimeoutException ex)
            {
            }
            // connect_timeout returns null when its 200 ms run out.
            assertNull(connector.connect_timeout(200));
            // Draining the queued connections lets the connector's retried request reach the
            // listener.
            for (int i = 0; i < queued; i++)
                listener.accept().close();
            listener.setSoTimeout(5000);
            // The socket accepted here is the connector's late one; reading -1 shows the connector
            // closed it after giving up.
            Socket late = listener.accept();
            late.setSoTimeout(5000);
            assertEquals(-1, late.getInputStream().read());
        }
    }

    /**
     * A connector made by the ConFactory for the acceptor's IOR connects, and the acceptor
     * accepts: the client's transport, then the server's.
     */
    private Transport[] connect(Host host) throws Exception
    {
        Acceptor acceptor = host.sslAcceptor();
        Connector connector = host.factory().create_with_policies(host.boa._OB_createIOR(KEY),
                                                                  host.overrides());
        // accept blocks until the handshake completes, so it runs on a pool thread and its result
        // is collected only after connect returns.
        Future<Transport> accepted = threads_.submit(() -> acceptor.accept(true));
        Transport client = connector.connect();
        return new Transport[] { client, accepted.get() };
    }

    @After
    public void stopThreads()
    {
        // shutdownNow interrupts accepts still blocked, such as the one in
        // aDistrustedServerIsRefused.
        threads_.shutdownNow();
    }

    /**
     * Keeps the info that each connect, accept and close callback was given.
     */
    static final class Callbacks extends LocalObject implements ConnectCB, AcceptCB, CloseCB
    {
        public void connect_cb(com.veltania.OCI.TransportInfo info)
        {
            connected = info;
        }

        public void accept_cb(com.veltania.OCI.TransportInfo info)
        {
            accepted = info;
        }

        public void close_cb(com.veltania.OCI.TransportInfo info)
        {
            closed = info;
        }

        /**
         * The fields are volatile because a callback may run on the pool thread that accepts while
         * the test thread reads them.
         */
        volatile com.veltania.OCI.TransportInfo connected, accepted, closed;
    }

    private static final byte[] KEY = "key".getBytes();
    private ExecutorService threads_ = Executors.newCachedThreadPool();
}
