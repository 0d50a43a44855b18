/*
 * Starts an ORB and BOA and loads the FSSL plug-in with the JSSE backend. It then builds one SSL
 * context for the client side and one for the server side, serves a single object and calls it
 * from the same process. The ORB, BOA and FSSL initialisers each read the full argument list
 * first; FSSL.filter_options then strips the -FSSL options, so the remaining count decides whether
 * the client has a certificate and whether a message was given. Both contexts share one
 * TrustDecider that tests the peer's first certificate against the CA certificate. The contexts
 * are installed before the object is served and called.
 */
package com.veltania.example;

import com.veltania.CORBA.BOA;
import com.veltania.CORBA.InputStream;
import com.veltania.CORBA.LocalObject;
import com.veltania.CORBA.ORB;
import com.veltania.CORBA.OutputStream;
import com.veltania.FSSL.Certificate;
import com.veltania.FSSL.Current;
import com.veltania.FSSL.CurrentHelper;
import com.veltania.FSSL.FSSL;
import com.veltania.FSSL.Manager;
import com.veltania.FSSL.TrustDecider;
import com.veltania.FSSL.impl.JSSEimpl;

import java.util.Arrays;
import java.util.Properties;

import org.omg.CORBA.portable.ObjectImpl;

/**
 * An ORB application that serves one object over SSL and calls it as its own client.
 *
 * Arguments: server-cert ca-cert server-key pass-phrase [client-cert client-key pass-phrase]
 * [message], plus any -FSSL options. Without a client certificate the client is anonymous.
 */
public class Example
{
    public static void main(String[] args) throws Exception
    {
        Properties props = new Properties();
        props.put("org.omg.CORBA.ORBClass", "com.veltania.CORBA.ORB");
        ORB orb = (ORB)org.omg.CORBA.ORB.init(args, props);
        BOA boa = orb.BOA_init(args, props);
        Manager manager = FSSL.init(orb, boa, args, new JSSEimpl());
        args = FSSL.filter_options(args);
        // The allowed counts after filtering are 4 (server files only), 5 (plus a message), 7
        // (plus the client's certificate, key and pass phrase) and 8 (all of these plus a
        // message); 6 would be an incomplete client triple.
        if (args.length < 4 || args.length == 6 || args.length > 8)
        {
            System.err.println("usage: server-cert ca-cert server-key pass-phrase "
                               + "[client-cert client-key pass-phrase] [message] [-FSSL...]");
            System.exit(1);
        }
        // Only 7 or 8 arguments carry the client triple at args[4] to args[6].
        boolean anonymous = args.length < 7;
        // The last argument is the message only at counts 5 and 8; at 4 or 7 it is a pass phrase.
        // For example, with 5 arguments the message is args[4].
        String message = args.length == 5 || args.length == 8 ? args[args.length - 1]
            : "Hello over SSL";

        //
        // The contexts: a chain is trusted when its first certificate is signed by the CA
        //
        TrustDecider trust = new SignedBy(manager.create_certificate(FSSL.load_file(args[1])));
        int[] serverCiphers = FSSL.get_default_ciphers();
        int client;
        if (anonymous)
        {
            int[] adh = FSSL.get_ADH_ciphers();
            // The anonymous client offers only the ADH suites, so the server appends them to its
            // defaults to leave a suite both sides share. Arrays.copyOf pads the tail with zeros,
            // and arraycopy then fills that tail, for example d defaults plus 5 ADH ids gives d+5
            // entries.
            serverCiphers = Arrays.copyOf(serverCiphers, serverCiphers.length + adh.length);
            System.arraycopy(adh, 0, serverCiphers, serverCiphers.length - adh.length, adh.length);
            // An anonymous context has no certificate, key or trust decider.
            client = manager.create_anon_context(adh);
        }
        else
            client = createContext(manager, args[4], args[5], args[6], trust,
                                   FSSL.get_default_ciphers());
        // The CA certificate in args[1] serves only the trust decider; the server's own chain is
        // just args[0].
        int server = createContext(manager, args[0], args[2], args[3], trust, serverCiphers);
        manager.set_context(client);
        manager.set_server_context(server);

        //
        // The server: tells who called and answers
        //
        Current current = CurrentHelper.narrow(orb.resolve_initial_references("FSSLCurrent"));
        // The handler gets the raw request bytes and returns the reply bytes. Current inside it
        // describes the connection the request came on, and any failure while querying it is
        // printed instead of failing the request.
        boa.serve(request -> {
            String text = new InputStream(request).read_string();
            try
            {
                Certificate[] chain = current.get_peer_certificate_chain();
                // An empty chain means the peer sent no certificate, which is what the JSSE
                // backend returns for an anonymous client.
                System.out.println("server: the client is "
                                   + (chain.length == 0 ? "anonymous" : chain[0].subject_DN()));
                System.out.println("server: cipher "
                                   + FSSL.Cipher_to_string(current.get_peer_cipher()));
            }
            catch (Exception ex)
            {
                System.out.println("server: " + ex);
            }
            System.out.println("server: got \"" + text + "\"");
            OutputStream out = new OutputStream();
            out.write_string("You said: " + text);
            // The stream's buffer can be longer than what was written, so only its first _OB_count
            // bytes form the reply.
            return Arrays.copyOf(out._OB_buffer(), out._OB_count());
        });

        //
        // The client: calls the object and tells whom it reached
        //
        ObjectImpl obj = (ObjectImpl)boa.create_reference("Example".getBytes());
        OutputStream out = (OutputStream)obj._request("say", true);
        out.write_string(message);
        System.out.println("client: answer \"" + obj._invoke(out).read_string() + "\"");
        // After the call, Current reports the chain the server presented on the connection used
        // for obj.
        Certificate[] chain = current.get_certificate_chain(obj);
        System.out.println("client: the server is " + (chain.length == 0 ? "anonymous"
            : chain[0].subject_DN() + ", issued by " + chain[0].issuer_DN()));
        System.out.println("client: cipher "
                           + FSSL.Cipher_to_string(current.get_negotiated_cipher(obj)));
    }

    /**
     * Builds a one-certificate chain. The JSSE backend throws BadCertificate unless that
     * certificate's RSA modulus matches the decrypted key's.
     */
    private static int createContext(Manager manager, String cert, String key,
                                     String passPhrase, TrustDecider trust, int[] ciphers)
        throws Exception
    {
        Certificate[] chain = { manager.create_certificate(FSSL.load_file(cert)) };
        return manager.create_context(chain, FSSL.load_file(key),
                                      FSSL.string_to_PassPhrase(passPhrase), trust, ciphers);
    }

    /**
     * Trusts a chain only when its first certificate verifies under the CA's public key. An empty
     * chain is refused, and any certificates after the first are ignored.
     */
    private static final class SignedBy extends LocalObject implements TrustDecider
    {
        SignedBy(Certificate ca)
        {
            ca_ = ca;
        }

        public boolean is_trusted(Certificate[] chain)
        {
            return chain.length > 0 && chain[0].is_signed_by(ca_);
        }

        private Certificate ca_;
    }
}
