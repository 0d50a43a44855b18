package com.veltania.OCI.SSL.impl;

import com.veltania.CORBA.MessageViewer;
import com.veltania.FSSL.impl.Manager;
import com.veltania.OCI.Buffer;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.Socket;

import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.IOP.TAG_SSL_SEC_TRANS;

/**
 * An FSSL connection over a socket. soTimeout_ mirrors the socket's SO_TIMEOUT so setSoTimeout is
 * called only when the value changes. Blocking I/O uses 0, meaning no limit. Non-blocking I/O uses
 * 1 ms, so a read or write with nothing ready returns almost at once.
 */
public final class Transport
    extends com.veltania.CORBA.LocalObject
    implements com.veltania.OCI.Transport
{
    // Socket connected with the peer
    Socket socket_;
    
    com.veltania.FSSL.Certificate[] certificateChain_;
    
    // More FSSL-specific information
    int negotiatedCipher_;
    
    // The timeout
    private int soTimeout_ = 0;
    
    // Information on this transport
    private TransportInfo info_;

    //
    // Used by an Acceptor. 
    //
    Transport(Acceptor acceptor, Socket socket) {
	socket_ = socket;
	// The peer certificate chain and cipher are read once, here. Later queries return these stored
	// values.
	certificateChain_ = Manager.impl.getPeerCertificateChain(socket_);
        negotiatedCipher_ = Manager.impl.getPeerCipher(socket_);
	info_ = new TransportInfo(this, acceptor);
    }
    
    //
    // Used by a Connector. 
    //
    Transport(Connector connector, Socket socket) {
	socket_ = socket;
	certificateChain_ = Manager.impl.getPeerCertificateChain(socket_);
        negotiatedCipher_ = Manager.impl.getPeerCipher(socket_);
	info_ = new TransportInfo(this, connector);
    }
    
    //
    // Close the connection 
    //
    public void close(boolean force) {
	// If socket is closed don't close again
	if (socket_ == null) {
	    return;
	}
	
	if (MessageViewer.getTraceLevel() >= 1) {
        String trace;
        if (info_.acceptor_info() != null) {
            trace = "FSSL: Closing connection from ";
        } else {
            trace = "FSSL: Closing connection to ";
        }
        byte[] addr = info_.remote_addr();
        // Each address byte goes through convert() so it prints as 0 to 255.
        trace 
            += convert(addr[0]) + "." + convert(addr[1]) + 
            "." + convert(addr[2]) + "." + convert(addr[3]) + ":";
		
        int port = info_.remote_port();
		
        // remote_port() returns a signed short. For example, -25536 + 65536 = 40000.
        if (port < 0) {
            port = 65536 + port;
        }
        trace += port;
		
        MessageViewer.instance().trace(1, trace);
	}
	
	// Close callbacks run before _OB_destroy, so they can still query address and port. If a
	// callback throws, the socket stays open and socket_ stays set.
	info_._OB_callCloseCB(info_);
	info_._OB_destroy();
	
	try {
	    Socket socket = socket_;
	    // Cleared before closing so that a repeat close() or finalize() returns early. Later I/O
	    // on this transport meets a null socket_, and that NullPointerException is turned into
	    // COMM_FAILURE or false.
	    socket_ = null;
	    socket.close();
	} catch (IOException ex) {
	}
    }
    
    private int convert(byte b) {
	if (b < 0) {
	    // For example, byte -64 becomes 192.
	    return 256 + b;
	} else {
	    return b;
	}
    }

    ///
    /// Always close the socket on finalization. Otherwise there might
    /// be a file descriptor leak.
    ///
    public void finalize()
        throws Throwable
    {
	if (socket_ != null)
	    close(true);

        super.finalize();
    }

    //
    // Return whether transport is data block or data frame oriented 
    //
    public int fragmentation() {
	return 0;
    }

    //
    // Get TransportInfo 
    //
    public com.veltania.OCI.TransportInfo get_info() {
	return info_;
    }

    //
    // Get file descriptor: NO_IMPLEMENT is thrown since this transport
    // does not expose one
    //
    public int handle() {
	throw new NO_IMPLEMENT();
    }

    //
    // Receive from this transport
    //
    public void receive(com.veltania.OCI.Buffer buffer, boolean blocking) {
	try {
	    if (blocking) {
		if (soTimeout_ != 0) {
		    soTimeout_ = 0;
		    socket_.setSoTimeout(soTimeout_);
		}
	    } else if (soTimeout_ != 1) {
		soTimeout_ = 1;
		socket_.setSoTimeout(soTimeout_);
	    }
	    while (! buffer.is_full()) {
		int received = socket_.getInputStream().
		    read(buffer.data(), buffer.pos(), buffer.rest_length());
		
		// read() returns -1 at end of stream, which here means the peer closed the connection.
		if (received <= 0) {
		    throw new COMM_FAILURE("", 0x4f4f0003, 
					   CompletionStatus.COMPLETED_MAYBE);
		}
		
		buffer.advance(received);
	    }
	    
	} catch (InterruptedIOException ex) {
	    // This handler must stay before the IOException one, because SocketTimeoutException is an
	    // InterruptedIOException. An expired timeout is not an error. The bytes already read are
	    // kept and the method returns with the buffer possibly not full.
	    buffer.advance(ex.bytesTransferred);
	} catch (IOException ex) {
	    throw new COMM_FAILURE(ex.toString(), 0x4f4f0001, 
				   CompletionStatus.COMPLETED_MAYBE);
	} catch (java.lang.NullPointerException ex) {
	    // Connection has been closed
	    throw new COMM_FAILURE("", 0x4f4f0001, 
				   CompletionStatus.COMPLETED_MAYBE);
	}
    }

    //
    // Receive if data is available
    //
    public boolean receive_detect(com.veltania.OCI.Buffer buffer, boolean blocking) {
	try {
	    if (blocking) {
		if (soTimeout_ != 0) {
		    soTimeout_ = 0;
		    socket_.setSoTimeout(soTimeout_);
		}
	    } else if (soTimeout_ != 1) {
		soTimeout_ = 1;
		socket_.setSoTimeout(soTimeout_);
	    }
	    
	    while (! buffer.is_full()) {
		int received = socket_.getInputStream().
		    read(buffer.data(), buffer.pos(), buffer.rest_length());
		
		// Here end of stream reports false instead of throwing.
		if (received <= 0) {
		    return false;
		}
		
		buffer.advance(received);
	    }
	    
	} catch (InterruptedIOException ex) {
	    buffer.advance(ex.bytesTransferred);
	} catch (IOException ex) {
	    // Could not receive data, return false
	    return false;
	} catch (java.lang.NullPointerException ex) {
	    // Connection has been closed, return false
	    return false;
	}
	
	return true;
    }

    //
    // Receive with a timeout
    //
    public 
	void receive_timeout(com.veltania.OCI.Buffer buffer, int timeout) {
	// A negative timeout is rejected. A timeout of 0 is raised to 1, because SO_TIMEOUT 0 would
	// block without limit.
	if (timeout < 0) {
	    throw new InternalError();
	}
	
	try {
	    // A socket timeout of 0 means infinity, so use at least 1
	    if (timeout < 1) {
		timeout = 1;
	    }
	    
	    if (soTimeout_ != timeout) {
		soTimeout_ = timeout;
		socket_.setSoTimeout(soTimeout_);
	    }
	    
	    while (! buffer.is_full()) {
		int received = socket_.getInputStream().
		    read(buffer.data(), buffer.pos(), buffer.rest_length());
		
		if (received <= 0) {
		    throw new COMM_FAILURE("", 0x4f4f0003, 
					   CompletionStatus.COMPLETED_MAYBE);
		}
		buffer.advance(received);
	    }
	    
	} catch (InterruptedIOException ex) {
	    buffer.advance(ex.bytesTransferred);
	} catch (IOException ex) {
	    throw new COMM_FAILURE(ex.toString(), 0x4f4f0001, 
				   CompletionStatus.COMPLETED_MAYBE);
	} catch (java.lang.NullPointerException ex) {
	    // Connection has been closed
	    throw new COMM_FAILURE("", 0x4f4f0001, 
				   CompletionStatus.COMPLETED_MAYBE);
	}
    }

    //
    // Send on this transport
    //
    public void send(Buffer buffer, boolean blocking) {
	try {
	    if (blocking) {
		if (soTimeout_ != 0) {
		    soTimeout_ = 0;
		    socket_.setSoTimeout(soTimeout_);
		}
	    } else if (soTimeout_ != 1) {
		soTimeout_ = 1;
		socket_.setSoTimeout(soTimeout_);
	    }
	    
	    OutputStream os = socket_.getOutputStream();
	    // On normal return the whole remaining range counts as written, and pos moves to length.
	    os.write(buffer.data(), buffer.pos(), buffer.rest_length());
	    os.flush();
	    
	    buffer.pos(buffer.length());
	    
	} catch (InterruptedIOException ex) {
	    // On timeout only the bytes reported as transferred are counted, so the caller can resend
	    // the rest.
	    buffer.advance(ex.bytesTransferred);
	} catch (IOException ex) {
	    throw new COMM_FAILURE(ex.toString(), 0x4f4f0002, 
				   CompletionStatus.COMPLETED_MAYBE);
	} catch (java.lang.NullPointerException ex) {
	    // Connection has been closed
	    throw new COMM_FAILURE("", 0x4f4f0002, 
				   CompletionStatus.COMPLETED_MAYBE);
	}
    }

    //
    // Send if writing is possible
    //
    public boolean send_detect(com.veltania.OCI.Buffer buffer, boolean blocking) {
	try {
	    if (blocking) {
		if (soTimeout_ != 0) {
		    soTimeout_ = 0;
		    socket_.setSoTimeout(soTimeout_);
		}
	    } else if (soTimeout_ != 1) {
		soTimeout_ = 1;
		socket_.setSoTimeout(soTimeout_);
	    }
	    
	    OutputStream os = socket_.getOutputStream();
	    os.write(buffer.data(), buffer.pos(), buffer.rest_length());
	    os.flush();
	    
	    buffer.pos(buffer.length());
	    
	} catch (InterruptedIOException ex) {
	    buffer.advance(ex.bytesTransferred);
	} catch (IOException ex) {
	    // Could not send data, return false
	    return false;
	} catch (java.lang.NullPointerException ex) {
	    // Connection has been closed, return false
	    return false;
	}
	
	return true;
    }

    //
    // Send with a timeout
    //
    public void send_timeout(Buffer buffer, int timeout) {
	if (timeout < 0) {
	    throw new InternalError();
	}
	
	try {
	    // A socket timeout of 0 means infinity, so use at least 1
	    if (timeout < 1) {
		timeout = 1;
	    }
	    
	    if (soTimeout_ != timeout) {
		soTimeout_ = timeout;
		socket_.setSoTimeout(soTimeout_);
	    }
	    
	    OutputStream os = socket_.getOutputStream();
	    os.write(buffer.data(), buffer.pos(), buffer.rest_length());
	    os.flush();
	    
	    buffer.pos(buffer.length());
	    
	} catch (InterruptedIOException ex) {
	    buffer.advance(ex.bytesTransferred);
	} catch (IOException ex) {
	    throw new COMM_FAILURE(ex.toString(), 0x4f4f0002, 
				   CompletionStatus.COMPLETED_MAYBE);
	} catch (java.lang.NullPointerException ex) {
	    // Connection has been closed
	    throw new COMM_FAILURE("", 0x4f4f0002, 
				   CompletionStatus.COMPLETED_MAYBE);
	}
    }

    //
    // Return the tag 
    //
    public int tag() {
	return TAG_SSL_SEC_TRANS.value;
    }

    //
    // Unblock threads in I/O operations
    //
    public void unblock_threads(boolean clean) {
        // Closing the socket is what makes threads blocked in read or write on it fail and return.
        close(clean);
    }
}
