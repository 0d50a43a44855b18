/*
 * Opens client connections to the SSL port of one host, whose name is resolved once when the
 * connector is built. Each connect either blocks or runs the socket creation on a helper thread
 * with a timeout. It then disables Nagle, passes the socket through the context data's connect,
 * wraps the result in a new Transport and runs the connect callbacks held by ConnectorInfo.
 * socket_ holds a raw socket only until a Transport owns it. The is_usable methods check an IOR,
 * and optionally the policies, and return an empty array when this connector cannot serve it.
 */
package com.veltania.OCI.SSL.impl;

import com.veltania.CORBA.MessageViewer;
import com.veltania.FSSL.CONTEXT_POLICY;
import com.veltania.FSSL.ContextPolicy;
import com.veltania.FSSL.ContextPolicyHelper;
import com.veltania.FSSL.impl.ContextData;
import com.veltania.OB.ProtocolPolicy;
import com.veltania.OB.ProtocolPolicyHelper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.Policy;
import org.omg.CORBA.SystemException;
import org.omg.IOP.TAG_SSL_SEC_TRANS;

public final class Connector 
    extends com.veltania.CORBA.LocalObject
    implements com.veltania.OCI.Connector
{
    private String host_;
    private int iiopPort_;
    int sslPort_;
    private Socket socket_;
    
    private ConnectorInfo info_;
    private ContextData context_;
    
    InetAddress address_;
    
    Connector(String host, int sslPort, int iiopPort, 
	      com.veltania.OCI.ConnectCB[] connectCallbacks,
	      ContextData context) {
	host_ = host;
	sslPort_ = sslPort;
	iiopPort_ = iiopPort;
	context_ = context;
	try {
	    // The name is looked up once here, and every later connect reuses address_. A lookup
	    // failure turns into COMM_FAILURE, so no connector is built.
	    address_ = InetAddress.getByName(host_);
	} catch(UnknownHostException ex) {
	    throw new COMM_FAILURE(ex.toString(), 0x4f4f000e, 
				   CompletionStatus.COMPLETED_NO);
	}
	// ConnectorInfo keeps a back reference to this connector and reads address_ and sslPort_
	// through it, so it is created only after both are set.
	info_ = new ConnectorInfo(this, connectCallbacks);
    }
    
    //
    // Close the connection 
    //
    private void close() {
	// After this, ConnectorInfo.remote_addr and remote_port throw NO_RESOURCES because the back
	// reference is gone.
	info_._OB_destroy();

	try{
	    socket_.close();
	    socket_ = null;
	}
	catch(IOException ex){
	}
    }
    
    //
    // Connect at the transport level 
    //
    public com.veltania.OCI.Transport connect() {
	// A socket that is still set here was left by an attempt that never reached a Transport, so it
	// is closed before a new one is opened.
	if (socket_ != null)
	    close();
	
	try {
          if (MessageViewer.getTraceLevel() >= 1) {
              MessageViewer.instance().trace(1,
                                             "FSSL: New connection to " 
                                             + address_.getHostAddress() + ":" 
                                             + sslPort_);
          }
	    socket_ = new Socket(address_, sslPort_);
        } catch (IOException ex) {
	    throw new COMM_FAILURE(ex.toString(), 0x4f4f0005, CompletionStatus.COMPLETED_NO);
	}
	
	//
	// Disable Nagle's algorithm (i.e., always send immediately
	// without delaying to reduce the amount of packets).
	//
	try {
	    socket_.setTcpNoDelay(true);
	} catch (SocketException ex) {
	    try {
		// The socket is closed before throwing, because no Transport will ever own it.
		socket_.close();
	    } catch (IOException exx) {
	    }
	    
	    throw new COMM_FAILURE(ex.toString(), 0x4f4f0006,
				   CompletionStatus.COMPLETED_NO);
	}
	
	Transport transport = new Transport(this, context_.connect(socket_));

	// The Transport now owns the socket, so the field is cleared; otherwise a later connect or
	// finalize would close a live connection.
	socket_ = null;
	
	com.veltania.OCI.TransportInfo info = transport.get_info();
	try {
	    // Callbacks run only once the transport exists. If any of them throws a SystemException,
	    // the transport is force-closed and the exception is passed on, so the caller never
	    // receives that transport.
	    info_._OB_callConnectCB(info);	
	} catch (SystemException ex) {
	    transport.close(true);
	    throw ex;
	}
	
	return transport;
    }

    //
    // Connect at the transport level.  Time out if the connection
    // attempt takes too long.
    //
    public com.veltania.OCI.Transport connect_timeout(int timeout) {
	if (socket_ != null)
	    close();
		
	try {
          if (MessageViewer.getTraceLevel() >= 1) {
              MessageViewer.instance().trace(1,
                                             "FSSL: New connection to " 
                                             + address_.getHostAddress() + ":" 
                                             + sslPort_);
          }
          ConnectTimeout connectTimeout = new ConnectTimeout(this);
          connectTimeout.start();
          // The blocking Socket constructor runs on the helper thread. A null result means the
          // wait ran out, and the caller gets null rather than an exception.
          socket_ = connectTimeout.waitForConnect(timeout);
          if (socket_ == null) {
              return null;
          }
        } catch (IOException ex) {
	    throw new COMM_FAILURE(ex.toString(), 0x4f4f0005, CompletionStatus.COMPLETED_NO);
	}
	
	//
	// Disable Nagle's algorithm (i.e., always send immediately
	// without delaying to reduce the amount of packets).
	//
	try {
	    socket_.setTcpNoDelay(true);
	} catch (SocketException ex) {
	    try {
		socket_.close();
	    } catch (IOException exx) {
	    }
	    
	    throw new COMM_FAILURE(ex.toString(), 0x4f4f0006,
				   CompletionStatus.COMPLETED_NO);
	}
	
	Transport transport = new Transport(this, context_.connect(socket_));

	socket_ = null;
	
	com.veltania.OCI.TransportInfo info = transport.get_info();
	try {
	    info_._OB_callConnectCB(info);	
	} catch (SystemException ex) {
	    transport.close(true);
	    throw ex;
	}
	
	return transport;
    }

    ///
    /// Always close the socket on finalization. Otherwise there might
    /// be a file descriptor leak.
    ///
    public void finalize()
        throws Throwable
    {
	if (socket_ != null)
	    close();

        super.finalize();
    }

    //
    // Get ConnectorInfo
    //
    public com.veltania.OCI.ConnectorInfo get_info() {
	return info_;
    }
    
    //
    // Check whether an IOR is usable
    //
    public byte[] is_usable(org.omg.IOP.IOR ior) {
	return Util.extractKey(ior, host_, sslPort_, iiopPort_, false);
    }
    
    //
    // Check whether an IOR is usable in accordance with the current
    // QoS policies.
    //
    public byte[] is_usable_with_policies(org.omg.IOP.IOR ior,
					  Policy[] policies) {
	
	ProtocolPolicy protocolPolicy = null;
	ContextPolicy contextPolicy = null;
	
	// If several policies share a type, the last one wins. A protocol or context policy that
	// fails to narrow is treated as an InternalError.
	for (int i = 0; i < policies.length; i++) {
	    // Type 2 is narrowed as a ProtocolPolicy.
	    if (policies[i].policy_type() == 2){
                protocolPolicy = ProtocolPolicyHelper.narrow(policies[i]);
                if (protocolPolicy == null) {
                    throw new InternalError();
                }
            }
	    else if (policies[i].policy_type() == CONTEXT_POLICY.value){
                contextPolicy = ContextPolicyHelper.narrow(policies[i]);
                if (contextPolicy == null) {
                    throw new InternalError();
                }
            }
	}

	// Both policies must be present; if either is missing, the IOR counts as unusable.
	if (protocolPolicy == null || contextPolicy == null) {
	    return new byte[0];
	}
	
	// For example, a protocol value equal to TAG_SSL_SEC_TRANS together with a context value equal
	// to context_.id() falls through to the plain IOR check.
	if (protocolPolicy.value() == tag() && contextPolicy.value() == context_.id()) {
	    return is_usable(ior);
	} else {
	    return new byte[0];
	}
    }
    
    //
    // Return the protocol tag 
    //
    public int tag() {
	return TAG_SSL_SEC_TRANS.value;
    }

    /**
     * The connect thread and the waiting caller share so_, ex_, finished_ and timeout_. Each reads
     * and writes them only while holding this object's monitor.
     */
    private static class ConnectTimeout extends Thread {
        private final Connector connector;

        ConnectTimeout(Connector connector) {
            this.connector = connector;
            so_ = null;
            ex_ = null;
            finished_ = false;
            timeout_ = false;
        }

        public void run() {
            try {
                so_ = new Socket(connector.address_, connector.sslPort_);
            } catch (IOException io_ex) {
                ex_ = io_ex;
            }
            
            // Under the lock, exactly one of two things happens. If the waiter has already given
            // up, a late socket is closed and dropped. Otherwise finished_ is set and the waiter
            // is woken.
            synchronized(this) {
                if (timeout_) {
                    if (so_ != null) {
                        try {
                            so_.close();
                        } catch (IOException ex) {
                        }
                    }
                    so_ = null;
                } else {
                    finished_ = true;
                    notify();
                }
            }
        }

        public synchronized Socket waitForConnect(int timeout)
	    throws IOException {
            while (!finished_) {
                try {
                    // The timeout is in milliseconds, and 0 waits forever. An interrupt restarts a
                    // full wait. For example, with a timeout of 500 and a connect that completes
                    // at 200 ms, notify wakes this wait and finished_ is true.
                    wait(timeout);
                } catch (InterruptedException ex) {
                    continue;
                }

                // Waking without finished_ counts as a timeout. Setting timeout_ under the lock
                // tells run to discard any socket it gets later.
                if (! finished_) {
                    timeout_ = true;
                    return null;
                }
            }

            // Once finished_ is set, run has stored either a socket or the IOException it hit.
            if (so_ != null) {
                return so_;
            } else if (ex_ != null) {
                throw ex_;
            } else {
                throw new InternalError();
            }
        }

    
        private Socket so_;
        private IOException ex_;
        private boolean finished_;
        private boolean timeout_;
    }
}
