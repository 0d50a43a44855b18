/*
 * Listens for SSL connections on a server socket and hands each one to the ORB as a transport. The
 * constructor binds the socket. accept then waits for a client, passes the raw socket to the
 * server context holder, wraps the result in a Transport and runs the accept callbacks kept in the
 * shared AcceptorInfo. That AcceptorInfo reads this object's package-visible socket_ and host_
 * fields directly. add_profile advertises the bound port in an IOR, is_local checks an IOR against
 * this endpoint, and close detaches the info object before closing the socket.
 */
package com.veltania.OCI.SSL.impl;

import com.veltania.CORBA.LocalObject;
import com.veltania.CORBA.MessageViewer;
import com.veltania.CORBA.OutputStream;
import com.veltania.FSSL.impl.ServerContextHolder;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.SystemException;
import org.omg.IOP.IOR;
import org.omg.IOP.IORHolder;
import org.omg.IOP.TAG_SSL_SEC_TRANS;
import org.omg.IOP.TaggedProfile;
import org.omg.SSLIOP.SSL;
import org.omg.SSLIOP.SSLHelper;

public final class Acceptor extends LocalObject
    implements com.veltania.OCI.Acceptor
{
    /**
     * A requested port of 0 lets the system choose one, so port_ is read back from the socket and
     * always holds the port actually bound. A bind failure becomes COMM_FAILURE with COMPLETED_NO.
     * The info object is created last, after the socket exists.
     */
    public Acceptor(String host, int port, int iiopPort,
		    ServerContextHolder ctxHolder)
    {
	host_ = host;
	iiopPort_ = iiopPort;
	
	ctxHolder_ = ctxHolder;
	
	try
	{
	    socket_ = new ServerSocket(port);
	    port_ = socket_.getLocalPort();
	}
	catch (IOException ex)
	{
	    throw new COMM_FAILURE(ex.toString(), 0x4f4f0005, 
				   CompletionStatus.COMPLETED_NO);
	}
	
	if (MessageViewer.getTraceLevel() >= 1)
	{
	    String s = "FSSL: Accepting connections on port ";
	    s = s + port_;
	    MessageViewer.instance().trace(1, s);
	}
	
	info_ = new AcceptorInfo(this);
    }
    
    //
    // Implementation of com.veltania.OCI.Acceptor
    //

    public com.veltania.OCI.Transport accept(boolean blocking)
    {
	// Only blocking accepts are supported; a non-blocking request raises InternalError.
	if (!blocking)
	    throw new InternalError();
	
	Socket accepted;
	
	try
	{
	    // Blocks until a client connects; unblock_threads releases a thread waiting here.
	    accepted = socket_.accept();
	}
	catch (IOException ex)
	{
	    throw new COMM_FAILURE(ex.toString(), 0x4f4f000b, 
				   CompletionStatus.COMPLETED_NO);
	}
	
	if (MessageViewer.getTraceLevel() >= 1)
	{
	    String s = "FSSL: New connection from ";
	    s += accepted.getInetAddress().getHostAddress();
	    s += ":";
	    s += accepted.getPort();
	    MessageViewer.instance().trace(1, s);
	}
	
	try
	{
	    // Nagle's algorithm is switched off on every accepted socket; if that setting fails, the
	    // connection is reported as COMM_FAILURE.
	    accepted.setTcpNoDelay(true);
	}
	catch (SocketException ex)
	{
	    throw new COMM_FAILURE(ex.toString(), 0x4f4f0006, 
				   CompletionStatus.COMPLETED_NO);
	}
	
	// The server context holder wraps the accepted socket before the Transport is built around it.
	com.veltania.OCI.Transport transport = new Transport(this,
		ctxHolder_.accept(accepted));
	
	com.veltania.OCI.TransportInfo transportInfo = transport.get_info();
	
	try
	{
	    // The callbacks receive the new transport's info. If one throws a SystemException, the
	    // transport is closed and the exception is rethrown, so the caller never receives a
	    // transport that a callback rejected.
	    info_._OB_callAcceptCB(transportInfo);
	}
	catch (SystemException ex)
	{
	    transport.close(true);
	    throw ex;
	}
	
	return transport;
    }

    public void add_profile(byte[] key, IORHolder ior)
    {
	SSL ssl = new SSL();
	
	ssl.target_supports = 0;
	ssl.target_requires = 0;
	// The port travels as a signed IDL short, so ports from 32768 to 65535 wrap to negative
	// values: 40000 becomes 40000 - 65535 - 1 = -25536.
	if (port_ >= 32768)
	    ssl.port = (short)(port_ - 65535 - 1);
	else
	    ssl.port = (short)port_;

	// The profile array is replaced by a copy that is one entry longer, and the new SSL profile
	// goes in the last slot.
	int length = ior.value.profiles.length;
	TaggedProfile[] profiles = new TaggedProfile[length + 1];

	System.arraycopy(ior.value.profiles, 0, profiles, 0, length);
	ior.value.profiles = profiles;
	
	ior.value.profiles[length] = new TaggedProfile();
	
	ior.value.profiles[length].tag = tag();
		
	// The profile data is an encapsulation: a byte-order marker followed by the SSL struct. Only
	// the _OB_count() bytes actually written are copied out of the stream buffer.
	OutputStream out = new OutputStream();
	out._OB_writeEndian();
	SSLHelper.write(out, ssl);
	byte[] bytes = new byte[out._OB_count()];
	System.arraycopy(out._OB_buffer(), 0, bytes, 0, bytes.length);
	ior.value.profiles[length].profile_data = bytes;
    }

    public void close()
    {
	// The info object is detached first, so its addr, host and port calls raise NO_RESOURCES from
	// then on. A close error is ignored, and in that case socket_ stays non-null.
	info_._OB_destroy();
	
	try
	{
	    socket_.close();
	    socket_ = null;
	}
	catch (IOException ex)
	{
	}
    }

    public void finalize()
	throws Throwable
    {
	// Closes the socket only when close has not already succeeded, because socket_ is set to null
	// only after a successful close.
	if (socket_ != null)
	    close();

	super.finalize();
    }

    public com.veltania.OCI.AcceptorInfo get_info()
    {
        return info_;
    }

    public int handle()
    {
	//
	// Currently not supported
	//
	throw new NO_IMPLEMENT(); 
    }

    public byte[] is_local(IOR ior)
    {
	// Passes this acceptor's host, SSL port and IIOP port to Util.extractKey and returns its
	// result unchanged.
	return Util.extractKey(ior, host_, port_, iiopPort_, true);
    }

    public void listen()
    {
	//
	// nothing to do
	//
    }

    public int tag()
    {
	return TAG_SSL_SEC_TRANS.value;
    }

    public void unblock_threads()
    {
	try
	{
	    //
	    // connect to our own port to wake up a blocked accept
	    //
	    InetAddress addr = InetAddress.getByName("127.0.0.1");
	    // The existing loopback connection is opened to the bound port_, not to the requested one.
	    // An unresolvable loopback name becomes COMM_FAILURE, while connection errors are ignored.
	    Socket sock = new Socket(addr, port_);
	    sock.close();
	}
	catch (UnknownHostException ex)
	{
	    throw new COMM_FAILURE(ex.toString(), 0x4f4f000e, 
				   CompletionStatus.COMPLETED_NO);
	}
	catch (IOException ex)
	{
	}
    }

    /**
     * socket_ and host_ are package-visible so that AcceptorInfo can read them directly.
     */
    ServerSocket socket_;
    String host_;
    /**
     * Port of the plain IIOP endpoint; in this class it is read only by is_local.
     */
    int iiopPort_;

    //
    // Private implementation
    //
    private int port_;
    /**
     * The single info object for this acceptor, holding its accept callbacks.
     */
    private AcceptorInfo info_;
    /**
     * Wraps each accepted socket before the Transport is built.
     */
    private ServerContextHolder ctxHolder_;
}
