// Stand-in for the ORB host, not the ORB itself: compares, hashes and reads the IIOP
// profiles of IORs.
package com.veltania.OCI.IIOP.impl;

import com.veltania.CORBA.InputStream;

import java.util.Arrays;

import org.omg.IIOP.ProfileBody;
import org.omg.IIOP.ProfileBodyHelper;
import org.omg.IOP.IOR;
import org.omg.IOP.TAG_INTERNET_IOP;

public final class Util
{
    //
    // The body of the first IIOP profile, null when there is none
    //
    static ProfileBody profileBody(IOR ior)
    {
        for (int i = 0; i < ior.profiles.length; i++)
        {
            if (ior.profiles[i].tag == TAG_INTERNET_IOP.value)
            {
                InputStream in = new InputStream(ior.profiles[i].profile_data);
                in._OB_readEndian();
                return ProfileBodyHelper.read(in);
            }
        }
        return null;
    }

    //
    // Same IIOP host, port and object key
    //
    public static boolean equivalent(IOR a, IOR b)
    {
        ProfileBody pa = profileBody(a);
        ProfileBody pb = profileBody(b);
        if (pa == null || pb == null)
            return false;
        return pa.host.equals(pb.host) && pa.port == pb.port
            && Arrays.equals(pa.object_key, pb.object_key);
    }

    //
    // The key of the IIOP profile for this host and port (its 16 bits, signed or not), else an
    // empty array
    //
    public static byte[] extractKey(IOR ior, String host, int port, boolean block)
    {
        ProfileBody body = profileBody(ior);
        if (body != null && body.host.equals(host) && body.port == (short)port)
            return body.object_key;
        return new byte[0];
    }

    //
    // From the IIOP port and key, within 0..maximum
    //
    public static int hash(IOR ior, int maximum)
    {
        ProfileBody body = profileBody(ior);
        if (body == null)
            return 0;
        int hash = body.port & 0xffff;
        for (int i = 0; i < body.object_key.length; i++)
            hash = 31 * hash + body.object_key[i];
        return (hash & 0x7fffffff) % (maximum + 1);
    }
}
