/*
 * Operations of one stored context: its slot id, destruction state, and socket-in, socket-out
 * accept and connect steps.
 */
package com.veltania.FSSL.impl;

import java.net.Socket;

public interface ContextData
{
    int id();

    void destroy();

    boolean destroyed();

    Socket accept(Socket socket);

    Socket connect(Socket socket);
}
