package com.veltania.FSSL.impl;

import java.io.IOException;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.CompletionStatus;

/**
 * An SSL context with the suites it may use. Its sockets go over connected TCP sockets and
 * perform the handshake at once.
 */
public final class JSSEContextData
    implements ContextData
{
    JSSEContextData(int id, SSLContext context, String[] suites)
    {
	id_ = id;
	context_ = context;
	suites_ = suites;
    }

    public int id()
    {
	return id_;
    }

    public void destroy()
    {
	destroyed_ = true;
    }

    public boolean destroyed()
    {
	return destroyed_;
    }

    public Socket accept(Socket socket)
    {
	return handshake(socket, false);
    }

    public Socket connect(Socket socket)
    {
	return handshake(socket, true);
    }

    /**
     * A failed handshake closes the socket and throws COMM_FAILURE.
     */
    private Socket handshake(Socket socket, boolean client)
    {
	try
	{
	    SSLSocket ssl = (SSLSocket)context_.getSocketFactory().createSocket(
		socket, socket.getInetAddress().getHostAddress(), socket.getPort(), true);
	    ssl.setUseClientMode(client);
	    // A server asks for, but does not require, the client's certificate.
	    if (!client)
		ssl.setWantClientAuth(true);
	    ssl.setEnabledProtocols(PROTOCOLS);
	    ssl.setEnabledCipherSuites(suites_);
	    ssl.startHandshake();
	    return ssl;
	}
	catch (IOException ex)
	{
	    try
	    {
		socket.close();
	    }
	    catch (IOException exx)
	    {
	    }
	    throw new COMM_FAILURE(ex.toString(), 0, CompletionStatus.COMPLETED_NO);
	}
    }

    private static final String[] PROTOCOLS = { "TLSv1.2", "TLSv1.1", "TLSv1", "SSLv3" };

    private int id_;
    private SSLContext context_;
    private String[] suites_;
    private boolean destroyed_;
}
