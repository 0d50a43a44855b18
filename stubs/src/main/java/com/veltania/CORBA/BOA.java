// Stand-in for the ORB host, not the ORB itself: the BOA. It holds the acceptors, makes
// object references from their profiles and serves one application handler on every acceptor
// but its own IIOP one. A message is a 4-byte length and that many bytes; there is no GIOP.
package com.veltania.CORBA;

import com.veltania.OCI.AccRegistry;
import com.veltania.OCI.Acceptor;
import com.veltania.OCI.Current;
import com.veltania.OCI.CurrentHelper;
import com.veltania.OCI.Transport;

import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.IOP.IOR;
import org.omg.IOP.IORHolder;
import org.omg.IOP.TaggedProfile;

public class BOA extends org.omg.CORBA.BOA
{
    //
    // The application's side of a request: takes a message, gives the answer
    //
    public interface Handler
    {
        byte[] handle(byte[] message);
    }

    public BOA(ORB orb, String host, short port)
    {
        orb_ = orb;
        iiopAcceptor_ = new com.veltania.OCI.IIOP.impl.Acceptor(host, port);
        registry_.add_acceptor(iiopAcceptor_);
    }

    public AccRegistry get_acc_registry()
    {
        return registry_;
    }

    //
    // A reference to the object with this key
    //
    public org.omg.CORBA.Object create_reference(byte[] key)
    {
        ObjectImpl obj = new ObjectImpl()
        {
            public String[] _ids()
            {
                return new String[0];
            }
        };
        obj._set_delegate(new Delegate(orb_, _OB_createIOR(key)));
        return obj;
    }

    //
    // The IOR of the object with this key: every acceptor's profile
    //
    public IOR _OB_createIOR(byte[] key)
    {
        IORHolder ior = new IORHolder(new IOR("", new TaggedProfile[0]));
        Acceptor[] acceptors = registry_.get_acceptors();
        for (int i = 0; i < acceptors.length; i++)
            acceptors[i].add_profile(key, ior);
        return ior.value;
    }

    //
    // Starts accepting connections in the background and hands their messages to handler
    //
    public void serve(Handler handler)
    {
        Current current;
        try
        {
            current = CurrentHelper.narrow(orb_.resolve_initial_references("OCICurrent"));
        }
        catch (InvalidName ex)
        {
            throw new org.omg.CORBA.INITIALIZE();
        }

        Acceptor[] acceptors = registry_.get_acceptors();
        for (int i = 0; i < acceptors.length; i++)
        {
            if (acceptors[i] == iiopAcceptor_)
                continue;
            Acceptor acceptor = acceptors[i];
            acceptor.listen();
            start(() -> {
                while (true)
                {
                    Transport transport;
                    try
                    {
                        transport = acceptor.accept(true);
                    }
                    catch (SystemException ex)
                    {
                        // A connection that failed its handshake ends alone
                        continue;
                    }
                    start(() -> serve(transport, current, handler));
                }
            });
        }
    }

    //
    // Answers the messages of one transport, until it fails or closes
    //
    private static void serve(Transport transport, Current current, Handler handler)
    {
        current._OB_setTransportInfo(transport.get_info());
        try
        {
            while (true)
            {
                byte[] message = Delegate._OB_receiveMessage(transport);
                Delegate._OB_sendMessage(transport, handler.handle(message));
            }
        }
        catch (SystemException ex)
        {
            transport.close(true);
        }
    }

    private static void start(Runnable run)
    {
        Thread thread = new Thread(run);
        thread.setDaemon(true);
        thread.start();
    }

    private ORB orb_;
    private Acceptor iiopAcceptor_;
    private AccRegistry registry_ = new AccRegistry();
}
