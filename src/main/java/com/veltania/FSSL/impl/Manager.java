/*
 * Keeps a table of contexts indexed by small integer ids and turns an id into a policy or the
 * server-side context. Context creation asks the FSSLimpl back end for a ContextData and stores it
 * in the lowest free slot; destroy_context frees that slot for reuse. set_context installs a
 * ContextPolicy as an ORB policy override and also sets the server context, while
 * set_server_context sets only the latter. All table access is synchronized on the Manager.
 */
package com.veltania.FSSL.impl;

import com.veltania.CORBA.LocalObject;
import com.veltania.FSSL.Certificate;
import com.veltania.FSSL.ManagerPackage.BadCertificate;
import com.veltania.FSSL.ManagerPackage.BadCipher;
import com.veltania.FSSL.ManagerPackage.BadKey;
import com.veltania.FSSL.ManagerPackage.NoContext;
import com.veltania.FSSL.TrustDecider;

import java.util.Vector;

import org.omg.CORBA.INITIALIZE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CORBA.Policy;
import org.omg.CORBA.PolicyManager;
import org.omg.CORBA.PolicyManagerHelper;
import org.omg.CORBA.PolicyManagerPackage.InvalidPolicies;

public class Manager
    extends    LocalObject 
    implements com.veltania.FSSL.Manager
{
    public Manager(ORB orb, ServerContextHolder ctxHolder, FSSLimpl fsslImpl)
    {
	impl = fsslImpl;

	// The argument lands in a static field, so a later Manager replaces the back end used by every
	// instance.
	if(impl == null)
	    throw new INITIALIZE();

	ctxHolder_ = ctxHolder;

	contexts_ = new Vector();

	try 
	{
	    policyManager_ =
		PolicyManagerHelper.narrow(orb.resolve_initial_references
					   ("ORBPolicyManager"));
	}
	catch(InvalidName e)
	{}
	
	if(policyManager_ == null)
	    throw new InternalError();
    }

    public synchronized ContextData _OB_getContextData(int id)
	throws NoContext
    {
	// The same id check guards every lookup: a negative id, one past the end, or a destroyed slot
	// all give NoContext.
	if(id < 0 || id >= contexts_.size() || contexts_.elementAt(id) == null)
	    throw new NoContext();

	return (ContextData)contexts_.elementAt(id);
    }

    public synchronized int create_anon_context(int[] cipher_list)
	throws BadCipher
    {
	int id;

	// Find the first free slot
	for(id = 0;
	    id < contexts_.size() && contexts_.elementAt(id) != null;
	    ++id)
	    ;

	// If the back end throws BadCipher the table is untouched, so the slot stays free.
	ContextData context = impl.createAnonContextData(id, cipher_list);

	// An id equal to the size appends; a lower id refills the freed slot.
	if(id >= contexts_.size())
	    contexts_.addElement(context);
	else
	    contexts_.setElementAt(context, id);

	return id;
    }
    
    public Certificate create_certificate(byte[] rawCert)
    {
	return impl.createCertificate(rawCert);
    }

    public synchronized int create_context(Certificate[] cert_chain,
			      byte[] private_key,
			      byte[] pass_phrase, TrustDecider trust_decider,
			      int[] cipher_list)
	throws BadCertificate, BadKey, BadCipher
    {
	int id;

	// Find the first free slot
	for(id = 0;
	    id < contexts_.size() && contexts_.elementAt(id) != null;
	    ++id)
	    ;

	// Built before the slot is filled, so any of the three exceptions leaves the table as it was.
	ContextData context = impl.createContextData(id, cert_chain,
						     private_key,
						     pass_phrase,
						     trust_decider,
						     cipher_list);

	if(id >= contexts_.size())
	    contexts_.addElement(context);
	else
	    contexts_.setElementAt(context, id);

	return id;
    }

    public synchronized Policy create_context_policy(int id)
	throws NoContext
    {
	if(id < 0 || id >= contexts_.size() || contexts_.elementAt(id) == null)
	    throw new NoContext();

	return new ContextPolicy((ContextData)contexts_.elementAt(id));
    }
    
    public synchronized void destroy_context(int id)
	throws NoContext
    {
	if(id < 0 || id >= contexts_.size() || contexts_.elementAt(id) == null)
	    throw new NoContext();

	((ContextData)contexts_.elementAt(id)).destroy();

	// Clearing rather than removing keeps every other id at its position and lets the next create
	// reuse this one.
	contexts_.setElementAt(null, id);
    }

    public synchronized void set_context(int id)
	throws NoContext
    {
	if(id < 0 || id >= contexts_.size() || contexts_.elementAt(id) == null)
	    throw new NoContext();

	try
	{
	    Policy[] policies = new Policy[1];
	    
	    // Calling the synchronized create_context_policy here works because Java monitors are
	    // reentrant for the same thread.
	    policies[0] = create_context_policy(id);
	
	    policyManager_.add_policy_overrides(policies);

	    ctxHolder_.setServerContext((ContextData)contexts_.elementAt(id));
	}
	catch(InvalidPolicies e)
	{
	    // InvalidPolicies from the override is turned into InternalError.
	    throw new InternalError();
	}
    }
    
    public synchronized void set_server_context(int id)
	throws NoContext
    {
	if(id < 0 || id >= contexts_.size() || contexts_.elementAt(id) == null)
	    throw new NoContext();

	ctxHolder_.setServerContext((ContextData)contexts_.elementAt(id));
    }
    
    
    public static FSSLimpl impl;
    
    private PolicyManager  policyManager_;
    /**
     * ContextData entries indexed by context id, with null marking a destroyed slot.
     */
    private Vector         contexts_;
    private ServerContextHolder ctxHolder_;
}
