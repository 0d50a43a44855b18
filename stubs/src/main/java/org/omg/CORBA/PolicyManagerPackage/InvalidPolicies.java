// Stand-in for the ORB host, not the ORB itself: the policy manager's exception.
package org.omg.CORBA.PolicyManagerPackage;

public final class InvalidPolicies extends org.omg.CORBA.UserException
{
}
