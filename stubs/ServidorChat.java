/*
 * Stand-in for the chat server, which is not part of WelriLia and cannot be had here.
 * It does the server's side of the protocol for real, with the project's own chat.ChatProtocol:
 * nicks (0), the user list (4), public lines (2), private requests (1) and lines (3), joins (5),
 * leaves (6), the check (8) and, when it is stopped (Ctrl-C, SIGTERM), the closing (9).
 * Start (after the build): java -cp target/classes stubs/ServidorChat.java [port]
 * It listens on 127.0.0.1 only, port 8000 by default.
 */
import chat.ChatProtocol;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ServidorChat {

    /** Clientes conectados, con nick o todavía sin él */
    private static final List<Cliente> clientes = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        int puerto = args.length > 0 ? Integer.parseInt(args[0]) : 8000;
        ServerSocket servidor = new ServerSocket(puerto, 50, InetAddress.getByName("127.0.0.1"));
        ChatProtocol cierre = new ChatProtocol((byte) 9);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            for (Cliente c : conectados()) {
                c.enviar(cierre);
            }
        }));
        System.out.println("ServidorChat escuchando en 127.0.0.1:" + puerto);
        while (true) {
            new Cliente(servidor.accept()).start();
        }
    }

    private static List<Cliente> conectados() {
        synchronized (clientes) {
            return new ArrayList<>(clientes);
        }
    }

    /** El cliente que tiene ese nick, o null */
    private static Cliente buscar(String nick) {
        for (Cliente c : conectados()) {
            if (nick.equals(c.nick)) {
                return c;
            }
        }
        return null;
    }

    /** Envía el mensaje a todos los clientes con nick menos a 'excepto' (null: a todos) */
    private static void difundir(ChatProtocol mensaje, Cliente excepto) {
        for (Cliente c : conectados()) {
            if (c.nick != null && c != excepto) {
                c.enviar(mensaje);
            }
        }
    }

    static class Cliente extends Thread {

        private final Socket socket;
        private ObjectOutputStream salida;
        private volatile String nick;

        Cliente(Socket socket) {
            this.socket = socket;
        }

        synchronized void enviar(ChatProtocol mensaje) {
            try {
                salida.writeObject(mensaje);
                // Without a reset a new user list would go out as a back-reference to the old one.
                salida.reset();
                salida.flush();
            } catch (IOException e) {
                // The connection has ended; its reading thread sees it and cleans up.
            }
        }

        public void run() {
            try {
                salida = new ObjectOutputStream(socket.getOutputStream());
                salida.flush();
                ObjectInputStream entrada = new ObjectInputStream(socket.getInputStream());
                synchronized (clientes) {
                    clientes.add(this);
                }
                while (true) {
                    atender((ChatProtocol) entrada.readObject());
                }
            } catch (EOFException e) {
            } catch (Exception e) {
                e.printStackTrace();
            }
            synchronized (clientes) {
                clientes.remove(this);
            }
            try {
                socket.close();
                if (nick != null) {
                    difundir(new ChatProtocol((byte) 6, nick), this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void atender(ChatProtocol m) throws Exception {
            // Until its nick is accepted a client can only ask for one.
            if (nick == null && m.getTipo() != 0) {
                return;
            }
            Cliente otro;
            switch (m.getTipo()) {
                case 0:
                    String pedido = m.getArg0();
                    boolean libre;
                    synchronized (clientes) {
                        libre = nick == null && !pedido.isEmpty() && buscar(pedido) == null;
                        if (libre) {
                            nick = pedido;
                        }
                    }
                    if (!libre) {
                        enviar(new ChatProtocol((byte) 0, ""));
                        break;
                    }
                    enviar(new ChatProtocol((byte) 0, nick));
                    difundir(new ChatProtocol((byte) 5, nick), this);
                    enviar(new ChatProtocol((byte) 8, Integer.valueOf(1)));
                    break;
                case 4:
                    Vector<String> nicks = new Vector<>();
                    for (Cliente c : conectados()) {
                        if (c.nick != null) {
                            nicks.add(c.nick);
                        }
                    }
                    enviar(new ChatProtocol((byte) 4, nicks));
                    break;
                case 2:
                    difundir(new ChatProtocol((byte) 2, nick + ": " + m.getArg0()), null);
                    break;
                case 1:
                    otro = buscar(m.getArg0());
                    if (otro != null && otro != this) {
                        otro.enviar(new ChatProtocol((byte) 1, nick));
                        enviar(new ChatProtocol((byte) 1, otro.nick));
                    }
                    break;
                case 3:
                    otro = buscar(m.getArg0());
                    if (otro != null) {
                        ChatProtocol linea = new ChatProtocol((byte) 2, nick + " (privado): " + m.getArg1());
                        otro.enviar(linea);
                        enviar(linea);
                    }
                    break;
                case 8:
                    if (Integer.valueOf(2).equals(m.getObj())) {
                        System.out.println("Comprobación respondida por " + nick);
                    }
                    break;
            }
        }
    }
}
