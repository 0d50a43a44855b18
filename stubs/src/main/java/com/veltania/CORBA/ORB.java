// Stand-in for the ORB host, not the ORB itself: the ORB that an application makes with
// org.omg.CORBA.ORB.init(args, props) and org.omg.CORBA.ORBClass=com.veltania.CORBA.ORB. Any,
// TypeCode and CDR come from JacORB's singleton ORB.
package com.veltania.CORBA;

import com.veltania.OB.ProtocolPolicy;
import com.veltania.OCI.ConFactoryRegistry;
import com.veltania.OCI.Current;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_POLICY_TYPE;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CORBA.Policy;
import org.omg.CORBA.PolicyError;
import org.omg.CORBA.PolicyManager;

public class ORB extends org.jacorb.orb.ORBSingleton
{
    protected void set_parameters(String[] args, java.util.Properties props)
    {
        if (props != null)
            Properties.instance().merge(props);
        services_.put("ORBPolicyManager", new PolicyManager_impl());
        services_.put("OCICurrent", new Current());
    }

    //
    // Makes the BOA, whose IIOP acceptor listens on -OAhost (localhost by default) and -OAport
    //
    public BOA BOA_init(String[] args, java.util.Properties props)
    {
        if (props != null)
            Properties.instance().merge(props);

        OptionFilter filter = new OptionFilter("BOA_init", "-OA");
        filter.add("host", 1);
        filter.add("port", 1);
        String host = "localhost";
        int port = 0;
        Enumeration opts = filter.parse(MessageViewer.instance(), args);
        while (opts.hasMoreElements())
        {
            OptionFilter.Option opt = (OptionFilter.Option)opts.nextElement();
            if (opt.name.equals("host"))
                host = opt.value[0];
            else
                port = Integer.parseInt(opt.value[0]);
        }
        return new BOA(this, host, (short)port);
    }

    public org.omg.CORBA.Object resolve_initial_references(String name)
        throws InvalidName
    {
        // Only names put into services_ resolve: the two that set_parameters adds and any added by
        // _OB_addInitialService. A CORBA ORB also resolves standard names such as RootPOA, which
        // throw InvalidName here.
        org.omg.CORBA.Object obj = (org.omg.CORBA.Object)services_.get(name);
        if (obj == null)
            throw new InvalidName(name);
        return obj;
    }

    public void _OB_addInitialService(String name, org.omg.CORBA.Object obj)
    {
        services_.put(name, obj);
    }

    //
    // Only the protocol policy (type 2) is known
    //
    public Policy create_policy(int type, Any value)
        throws PolicyError
    {
        if (type != 2)
            throw new PolicyError(BAD_POLICY_TYPE.value);
        return new ProtocolPolicy(value.extract_long());
    }

    public ConFactoryRegistry get_con_factory_registry()
    {
        return conFactoryRegistry_;
    }

    //
    // The ORB-wide policy overrides; an override replaces the one of the same type
    //
    private static final class PolicyManager_impl extends LocalObject
        implements PolicyManager
    {
        public synchronized void add_policy_overrides(Policy[] policies)
        {
            for (int i = 0; i < policies.length; i++)
            {
                for (int j = 0; j < overrides_.size(); j++)
                {
                    if (((Policy)overrides_.elementAt(j)).policy_type() ==
                        policies[i].policy_type())
                        overrides_.removeElementAt(j--);
                }
                overrides_.addElement(policies[i]);
            }
        }

        public synchronized Policy[] get_policy_overrides()
        {
            Policy[] list = new Policy[overrides_.size()];
            overrides_.copyInto(list);
            return list;
        }

        private Vector overrides_ = new Vector();
    }

    private Hashtable services_ = new Hashtable();
    private ConFactoryRegistry conFactoryRegistry_ = new ConFactoryRegistry();
}
