// Stand-in for the ORB host, not the ORB itself: this ORB's variant of the policy manager,
// which shadows the standard one: an override replaces the one of the same policy type.
package org.omg.CORBA;

import org.omg.CORBA.PolicyManagerPackage.InvalidPolicies;

public interface PolicyManager extends org.omg.CORBA.Object
{
    void add_policy_overrides(Policy[] policies)
        throws InvalidPolicies;

    Policy[] get_policy_overrides();
}
