/*
 * Field-less CORBA user exception that context creation declares for a rejected certificate.
 */
package com.veltania.FSSL.ManagerPackage;

final public class BadCertificate extends org.omg.CORBA.UserException
{
}
