/*
 * Answers peer queries, the certificate chain and the negotiated cipher, from the ORB's OCI
 * transport information, either for the connection behind a given object reference or for the
 * current call context. Each public getter delegates to one of two private getTransportInfo
 * overloads, which narrow the generic info to the SSL kind, check its tag and map failures to
 * NoContext, NoPeer or InternalError. The constructor must resolve OCICurrent, which is kept only
 * for the call-context queries.
 */
package com.veltania.FSSL.impl;

import com.veltania.CORBA.Delegate;
import com.veltania.CORBA.LocalObject;
import com.veltania.FSSL.Certificate;
import com.veltania.FSSL.CurrentPackage.NoContext;
import com.veltania.FSSL.CurrentPackage.NoPeer;
import com.veltania.OCI.CurrentHelper;
import com.veltania.OCI.SSL.TransportInfo;
import com.veltania.OCI.SSL.TransportInfoHelper;

import org.omg.CORBA.INITIALIZE;
import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.ORB;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.IOP.TAG_SSL_SEC_TRANS;

public final class Current
    extends    LocalObject
    implements com.veltania.FSSL.Current
{

    public Current(ORB orb)
    {
	try 
	{
	    current_ = CurrentHelper.narrow(orb.resolve_initial_references(
					   "OCICurrent"));
	}
	catch(InvalidName e)
	{
	    // A missing OCICurrent initial reference fails construction with INITIALIZE instead of
	    // leaving current_ unset.
	    throw new INITIALIZE();
	}

	// InternalError here is this package's Error subclass, which shadows java.lang.InternalError.
	if(current_ == null)
	    throw new InternalError();
    }
    
    public Certificate[] get_certificate_chain(org.omg.CORBA.Object obj)
	throws NoPeer
    {
	TransportInfo info = getTransportInfo(obj);
	return info.certificate_chain();
    }
    
    public int get_negotiated_cipher(org.omg.CORBA.Object obj) throws NoPeer
    {
	TransportInfo info = getTransportInfo(obj);
	return info.negotiated_cipher();
    }
    
    public Certificate[] get_peer_certificate_chain()
	throws NoPeer, NoContext
    {
	TransportInfo info = getTransportInfo();
	return info.certificate_chain();
    }
    
    public int get_peer_cipher() throws NoPeer, NoContext
    {
	TransportInfo info = getTransportInfo();
	return info.negotiated_cipher();
    }


    private TransportInfo getTransportInfo()
	throws NoPeer, NoContext
    {
	com.veltania.OCI.TransportInfo genericInfo =
	    current_.get_oci_transport_info();

	// No transport info at all means no call context, so this reports NoContext rather than
	// NoPeer.
	if(genericInfo == null)
	    throw new NoContext();

	TransportInfo info = TransportInfoHelper.narrow(genericInfo);

	// A null narrow result is reported as NoPeer.
	if(info == null)
	    throw new NoPeer();

	// Any tag other than the SSL one is an internal error.
	if(info.tag() != TAG_SSL_SEC_TRANS.value)
	    throw new InternalError();
	
	return info;
    }

    private TransportInfo getTransportInfo(org.omg.CORBA.Object obj)
	throws NoPeer
    {
	// Checked first so a reference to a vanished object fails with OBJECT_NOT_EXIST before its
	// delegate is touched.
	if(obj._non_existent())
	    throw new OBJECT_NOT_EXIST();
	
        // The casts need an ObjectImpl whose delegate is this ORB's Delegate; any other reference
        // fails with ClassCastException.
        Delegate del = (Delegate)((ObjectImpl)obj)._get_delegate();
	
	com.veltania.OCI.TransportInfo genericInfo = del.get_oci_transport_info();

	TransportInfo info = TransportInfoHelper.narrow(genericInfo);

	if(info == null)
	    throw new NoPeer();

	if(info.tag() != TAG_SSL_SEC_TRANS.value)
	    throw new InternalError();

	return info;
    }
    
    
    private com.veltania.OCI.Current current_;
}
