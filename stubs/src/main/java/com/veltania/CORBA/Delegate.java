// Stand-in for the ORB host, not the ORB itself: the delegate of an object reference. On
// first use it opens a transport through the ORB's connector factories; a call sends the
// request's bytes as one message and reads the answer.
package com.veltania.CORBA;

import com.veltania.OCI.Buffer;
import com.veltania.OCI.ConFactory;
import com.veltania.OCI.Transport;

import java.nio.ByteBuffer;

import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.Context;
import org.omg.CORBA.ContextList;
import org.omg.CORBA.ExceptionList;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.NVList;
import org.omg.CORBA.NamedValue;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CORBA.Policy;
import org.omg.CORBA.PolicyManagerHelper;
import org.omg.CORBA.Request;
import org.omg.IOP.IOR;

public class Delegate extends org.omg.CORBA.portable.Delegate
{
    Delegate(ORB orb, IOR ior)
    {
        orb_ = orb;
        ior_ = ior;
    }

    public com.veltania.OCI.TransportInfo get_oci_transport_info()
    {
        return transport().get_info();
    }

    //
    // The first factory that considers the IOR under the ORB's policy overrides connects
    //
    private synchronized Transport transport()
    {
        if (transport_ != null)
            return transport_;

        Policy[] policies;
        try
        {
            policies = PolicyManagerHelper.narrow(orb_.resolve_initial_references(
                "ORBPolicyManager")).get_policy_overrides();
        }
        catch (InvalidName ex)
        {
            throw new org.omg.CORBA.INITIALIZE();
        }

        ConFactory[] factories = orb_.get_con_factory_registry().get_factories();
        for (int i = 0; i < factories.length; i++)
        {
            if (factories[i].consider_with_policies(ior_, policies))
            {
                transport_ = factories[i].create_with_policies(ior_, policies).connect();
                return transport_;
            }
        }
        throw new COMM_FAILURE();
    }

    public boolean non_existent(org.omg.CORBA.Object self)
    {
        // Unlike a CORBA ORB, which asks the server whether the object exists, this only opens the
        // transport, so a failure to connect throws and success always gives false.
        transport();
        return false;
    }

    public org.omg.CORBA.portable.OutputStream request(org.omg.CORBA.Object self,
                                                       String operation,
                                                       boolean responseExpected)
    {
        // The operation name and responseExpected are ignored and the stream starts with no
        // request header, unlike a CORBA ORB; invoke always waits for an answer.
        return new OutputStream();
    }

    public synchronized org.omg.CORBA.portable.InputStream invoke(
        org.omg.CORBA.Object self, org.omg.CORBA.portable.OutputStream out)
    {
        OutputStream request = (OutputStream)out;
        byte[] message = new byte[request._OB_count()];
        System.arraycopy(request._OB_buffer(), 0, message, 0, message.length);
        _OB_sendMessage(transport(), message);
        return new InputStream(_OB_receiveMessage(transport()));
    }

    public void releaseReply(org.omg.CORBA.Object self,
                             org.omg.CORBA.portable.InputStream in)
    {
    }

    public static void _OB_sendMessage(Transport transport, byte[] message)
    {
        Buffer buffer = new Buffer(ByteBuffer.allocate(4 + message.length)
                                   .putInt(message.length).put(message).array());
        transport.send(buffer, true);
    }

    public static byte[] _OB_receiveMessage(Transport transport)
    {
        Buffer length = new Buffer(4);
        transport.receive(length, true);
        Buffer message = new Buffer(ByteBuffer.wrap(length.data()).getInt());
        transport.receive(message, true);
        return message.data();
    }

    //
    // Not used by the plug-in or the example
    //
    public org.omg.CORBA.InterfaceDef get_interface(org.omg.CORBA.Object self)
    {
        throw new NO_IMPLEMENT();
    }

    public org.omg.CORBA.Object get_interface_def(org.omg.CORBA.Object self)
    {
        throw new NO_IMPLEMENT();
    }

    public String repository_id(org.omg.CORBA.Object self)
    {
        throw new NO_IMPLEMENT();
    }

    public org.omg.CORBA.Object duplicate(org.omg.CORBA.Object self)
    {
        throw new NO_IMPLEMENT();
    }

    public void release(org.omg.CORBA.Object self)
    {
        throw new NO_IMPLEMENT();
    }

    public boolean is_a(org.omg.CORBA.Object self, String id)
    {
        throw new NO_IMPLEMENT();
    }

    public boolean is_equivalent(org.omg.CORBA.Object self, org.omg.CORBA.Object other)
    {
        throw new NO_IMPLEMENT();
    }

    public int hash(org.omg.CORBA.Object self, int maximum)
    {
        throw new NO_IMPLEMENT();
    }

    public Request create_request(org.omg.CORBA.Object self, Context ctx, String operation,
                                  NVList args, NamedValue result)
    {
        throw new NO_IMPLEMENT();
    }

    public Request create_request(org.omg.CORBA.Object self, Context ctx, String operation,
                                  NVList args, NamedValue result, ExceptionList exceptions,
                                  ContextList contexts)
    {
        throw new NO_IMPLEMENT();
    }

    public Request request(org.omg.CORBA.Object self, String operation)
    {
        throw new NO_IMPLEMENT();
    }

    private ORB orb_;
    private IOR ior_;
    private Transport transport_;
}
