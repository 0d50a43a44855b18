// Stand-in for the ORB host, not the ORB itself: the BOA's IIOP acceptor. It only writes
// the IIOP profile of an IOR; this stand-in serves no IIOP connection.
package com.veltania.OCI.IIOP.impl;

import com.veltania.CORBA.LocalObject;
import com.veltania.CORBA.OutputStream;
import com.veltania.OCI.IIOP.AcceptorInfo;

import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.IIOP.ProfileBody;
import org.omg.IIOP.ProfileBodyHelper;
import org.omg.IIOP.Version;
import org.omg.IOP.IOR;
import org.omg.IOP.IORHolder;
import org.omg.IOP.TAG_INTERNET_IOP;
import org.omg.IOP.TaggedProfile;

public class Acceptor extends LocalObject
    implements com.veltania.OCI.Acceptor
{
    public Acceptor(String host, short port)
    {
        info_ = new AcceptorInfo(host, port);
    }

    public int tag()
    {
        return TAG_INTERNET_IOP.value;
    }

    public com.veltania.OCI.AcceptorInfo get_info()
    {
        return info_;
    }

    //
    // Appends the IIOP 1.0 profile for this host, port and key
    //
    public void add_profile(byte[] key, IORHolder ior)
    {
        ProfileBody body = new ProfileBody();
        body.iiop_version = new Version((byte)1, (byte)0);
        body.host = info_.host();
        body.port = info_.port();
        body.object_key = key;

        OutputStream out = new OutputStream();
        out._OB_writeEndian();
        ProfileBodyHelper.write(out, body);
        byte[] data = new byte[out._OB_count()];
        System.arraycopy(out._OB_buffer(), 0, data, 0, data.length);

        TaggedProfile[] profiles = new TaggedProfile[ior.value.profiles.length + 1];
        System.arraycopy(ior.value.profiles, 0, profiles, 0, profiles.length - 1);
        profiles[profiles.length - 1] = new TaggedProfile(tag(), data);
        ior.value.profiles = profiles;
    }

    public byte[] is_local(IOR ior)
    {
        return Util.extractKey(ior, info_.host(), info_.port() & 0xffff, true);
    }

    public int handle()
    {
        throw new NO_IMPLEMENT();
    }

    /**
     * Does nothing in this stub, unlike the real acceptor, which closes the endpoint it listens
     * on; unblock_threads below is likewise an empty body.
     */
    public void close()
    {
    }

    public void listen()
    {
        throw new NO_IMPLEMENT();
    }

    public com.veltania.OCI.Transport accept(boolean block)
    {
        throw new NO_IMPLEMENT();
    }

    public void unblock_threads()
    {
    }

    private AcceptorInfo info_;
}
