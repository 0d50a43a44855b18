/*
 * Round-trips an SSL profile struct through an Any and through a CDR stream and checks that its
 * fields survive both. Extracting from an Any of another type must throw BAD_OPERATION.
 * ContextPolicyHelper.narrow must pass a ContextPolicy through and give null for any other policy.
 */
package org.omg.SSLIOP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.veltania.CORBA.InputStream;
import com.veltania.CORBA.OutputStream;
import com.veltania.FSSL.ContextPolicyHelper;
import com.veltania.FSSL.impl.ContextPolicy;
import com.veltania.OB.ProtocolPolicy;

import org.junit.Test;
import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;

/**
 * Job 12: the SSL profile struct through an Any and a stream, and narrowing.
 */
public class SSLHelperTest
{
    @Test
    public void theSSLStructRoundTrips()
    {
        // 40000 does not fit a signed short, so the port is stored as 40000 - 65536 = -25536.
        SSL ssl = new SSL(Integrity.value, Confidentiality.value, (short)40000);

        Any any = ORB.init().create_any();
        SSLHelper.insert(any, ssl);
        check(SSLHelper.extract(any));

        OutputStream out = new OutputStream();
        SSLHelper.write(out, ssl);
        // The reader starts at the first byte of a copy of what was written.
        check(SSLHelper.read(new InputStream(out._OB_buffer())));

        Any other = ORB.init().create_any();
        other.insert_long(1);
        try
        {
            SSLHelper.extract(other);
            fail();
        }
        catch (BAD_OPERATION ex)
        {
        }
    }

    @Test
    public void narrowGivesTheObjectOrNull()
    {
        ContextPolicy policy = new ContextPolicy(null);
        assertSame(policy, ContextPolicyHelper.narrow(policy));
        // A ProtocolPolicy is a Policy but not a ContextPolicy, so narrow gives null.
        assertNull(ContextPolicyHelper.narrow(new ProtocolPolicy(20)));
    }

    private static void check(SSL ssl)
    {
        assertEquals(Integrity.value, ssl.target_supports);
        assertEquals(Confidentiality.value, ssl.target_requires);
        // Masking turns the stored -25536 back into the unsigned 40000.
        assertEquals(40000, ssl.port & 0xffff);
    }
}
