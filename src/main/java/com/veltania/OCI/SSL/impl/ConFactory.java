/*
 * Builds SSL connectors from IORs. consider_with_policies accepts an IOR only when it has an SSL
 * profile and the policies include both a context policy and a protocol policy that names the SSL
 * tag. create_with_policies then decodes the IIOP and SSL profiles. It takes the host from the
 * IIOP profile and a port from each profile, and builds a Connector from them, the SSL context of
 * the context policy and a copy of the connect callbacks held in ConFactoryInfo. equivalent and
 * hash delegate to Util.
 */
package com.veltania.OCI.SSL.impl;

import com.veltania.CORBA.InputStream;
import com.veltania.CORBA.LocalObject;
import com.veltania.FSSL.CONTEXT_POLICY;
import com.veltania.FSSL.ContextPolicy;
import com.veltania.FSSL.ContextPolicyHelper;
import com.veltania.FSSL.impl.ContextData;
import com.veltania.OB.ProtocolPolicy;
import com.veltania.OB.ProtocolPolicyHelper;
import com.veltania.OCI.ConnectCB;

import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.Policy;
import org.omg.IIOP.ProfileBody;
import org.omg.IIOP.ProfileBodyHelper;
import org.omg.IOP.IOR;
import org.omg.IOP.TAG_INTERNET_IOP;
import org.omg.IOP.TAG_SSL_SEC_TRANS;
import org.omg.SSLIOP.SSL;
import org.omg.SSLIOP.SSLHelper;

public final class ConFactory extends LocalObject
    implements com.veltania.OCI.ConFactory
{
    /**
     * Each factory owns one info object, and its callbacks are copied into every connector the
     * factory creates.
     */
    public ConFactory()
    {
        info_ = new ConFactoryInfo();
    }
    
    //
    // Implementation of com.veltania.OCI.ConFactory
    //
    public boolean consider_with_policies(IOR ior, Policy[] policies)
    {
        // The policy check does not depend on which profile is being looked at, so the outcome is
        // settled at the first SSL profile; an IOR without one yields false.
        for (int i = 0; i < ior.profiles.length; i++)
        {
            if (ior.profiles[i].tag == tag())
            {
                ProtocolPolicy protocolPolicy = null;
                ContextPolicy contextPolicy = null;
        
                //
                // Extract the protocol and context policies, both are mandatory
                //
                for (int j = 0; j < policies.length; j++)
                {
                    // Type 2 is taken as the protocol policy and CONTEXT_POLICY as the context
                    // policy; a matching type that fails to narrow raises InternalError.
                    if (policies[j].policy_type() == 2)
                    {
                        protocolPolicy = ProtocolPolicyHelper.narrow(policies[j]);
                        if (protocolPolicy == null)
                            throw new InternalError();
                    }
                    else if (policies[j].policy_type() == CONTEXT_POLICY.value)
                    {
                        contextPolicy = ContextPolicyHelper.narrow(policies[j]);
                        if (contextPolicy == null)
                            throw new InternalError();
                    }
                }
        
                // If a policy type occurs more than once, the last occurrence wins. The protocol
                // policy must name the SSL tag itself; a policy naming any other tag gives false.
                if (protocolPolicy != null && contextPolicy != null && protocolPolicy.value() == tag())
                    return true;
            }
        }
    
        return false;
    }
    
    public com.veltania.OCI.Connector create(IOR ior)
    {
        // With an empty policy list, consider_with_policies cannot find the two required policies,
        // so this call always returns null.
        return create_with_policies(ior, new Policy[0]);
    }
   
    
    public com.veltania.OCI.Connector create_with_policies(IOR ior, Policy[] policies)
    {
        // An IOR or policy set that does not qualify gives null instead of an exception.
        if (!consider_with_policies(ior, policies))
            return null;
        
        ProfileBody profileBody = null;
        SSL ssl = null;
    
        // When several profiles share a tag, the last one decoded is the one used.
        for (int i = 0; i < ior.profiles.length; i++)
        {
                if (ior.profiles[i].tag == TAG_INTERNET_IOP.value)
                {
                        byte[] profileData = ior.profiles[i].profile_data;
                        InputStream in = new InputStream(profileData);
                        // Each profile body is an encapsulation whose leading byte sets the byte
                        // order for the rest of it.
                        in._OB_readEndian();
                        profileBody = ProfileBodyHelper.read(in);
                }
                else if (ior.profiles[i].tag == tag())
                {
                        byte[] profileData = ior.profiles[i].profile_data;
                        InputStream in = new InputStream(profileData);
                        in._OB_readEndian();
                        ssl = SSLHelper.read(in);
                }
        }
    
        // A connector needs both profiles, because the host and one port come from IIOP and the
        // other port comes from SSL; if either profile is missing, the result is null.
        if (ssl != null && profileBody != null)
        {
                int port;          // unsigned short port
            
                // IDL shorts are signed, so negative values are mapped back into 0 to 65535:
                // -25536 becomes 65535 - 25536 + 1 = 40000.
                if (profileBody.port < 0)
                port = 65535 + profileBody.port + 1;
                else
                port = profileBody.port;
    
                int sslPort;       // unsigned short sslPort
    
                if (ssl.port < 0)
                sslPort = 65535 + ssl.port + 1;
                else
                sslPort = ssl.port;
    
                ContextPolicy contextPolicy = null;
    
                // Only the first context policy is taken here, whereas consider_with_policies
                // keeps the last one it sees.
                for (int i = 0; i < policies.length; i++)
                        if (policies[i].policy_type() == CONTEXT_POLICY.value)
                        {
                                contextPolicy = ContextPolicyHelper.narrow(policies[i]);
                                break;
                        }
    
                if (contextPolicy == null)
                    throw new InternalError();
                
                // The array is a fresh copy, so callbacks added or removed later do not change
                // this connector.
                ConnectCB[] connectCBSeq = info_._OB_getConnectCBSeq();
        
                // The cast needs the policy to be this library's ContextPolicy implementation; any
                // other implementation raises ClassCastException.
                ContextData data = ((com.veltania.FSSL.impl.ContextPolicy)
                contextPolicy)._OB_getContext();
        
                // Creating a connector from a destroyed context raises BAD_INV_ORDER.
                if (data.destroyed())
                    throw new BAD_INV_ORDER();
        
                // Arguments are passed in this order: host, SSL port, IIOP port, callbacks,
                // context data.
                return new Connector(profileBody.host, sslPort, port, 
                         connectCBSeq, data);
            }
            
            return null;
    }
    
    public boolean equivalent(IOR ior1, IOR ior2)
    {
        return Util.equivalent(ior1, ior2);
    }
    
    public int hash(IOR ior, int maximum)
    {
        return Util.hash(ior, maximum);
    }
    
    public int tag()
    {
        return TAG_SSL_SEC_TRANS.value;
    }
    
    public com.veltania.OCI.ConFactoryInfo get_info()
    {
        return info_;
    }
    
    /**
     * Created once in the constructor and returned by get_info.
     */
    private ConFactoryInfo info_;
}
