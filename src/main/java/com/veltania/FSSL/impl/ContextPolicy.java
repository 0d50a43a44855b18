/*
 * Policy object that wraps one ContextData so Manager can install it as an ORB policy override;
 * policy_type reports CONTEXT_POLICY and value reports the wrapped context's id.
 */
package com.veltania.FSSL.impl;

import com.veltania.CORBA.LocalObject;
import com.veltania.CORBA.NotImplementedError;
import com.veltania.FSSL.CONTEXT_POLICY;

import org.omg.CORBA.Policy;

public final class ContextPolicy
    extends    LocalObject
    implements com.veltania.FSSL.ContextPolicy
{
    public ContextPolicy(ContextData context)
    {
        context_ = context;
    }
    
    public ContextData _OB_getContext()
    {
        return context_;
    }

    public int policy_type()
    {
	return CONTEXT_POLICY.value;
    }

    public int value()
    {
        return context_.id();
    }    

    /**
     * Returns this same object, so every copy shares the one ContextData.
     */
    public Policy copy()
    {
	return this;
    }

    public void destroy()
    {
	throw new NotImplementedError();
    }

    /**
     * Package-visible; _OB_getContext hands out this same reference.
     */
    ContextData context_;
}
