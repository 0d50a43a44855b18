/*
 * Field-less CORBA user exception that context creation declares for an unusable cipher list.
 */
package com.veltania.FSSL.ManagerPackage;

final public class BadCipher extends org.omg.CORBA.UserException
{
}
