package WelriLia;

import chat.ChatProtocol;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

/** Conexión con el servidor: abre el socket, escribe y lee los mensajes ChatProtocol
 *
 */
public class Listener {

    /**
     * Set by HiloChat when the server rejects a nick, so Conexion only resends the nick.
     */
    public boolean nickrep;
    private Principal principal;
    private HiloChat hilo;
    private ObjectOutputStream salida;
    private ObjectInputStream entrada;
    private String ip;
    private Integer port;
    private String nick;

    /** Constructor que recibe la ventana principal que mostrará los mensajes
     *
     * @param principal
     */
    public Listener(Principal principal) {
        this.principal = principal;
    }

    public void setIP(String ip) {
        this.ip = ip;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    /** Abre la conexión con el servidor y arranca el hilo que lee sus mensajes
     *
     */
    public void Ini() {
        try {
            Socket socket = new Socket(ip, port);
            salida = new ObjectOutputStream(socket.getOutputStream());
            salida.flush();
            entrada = new ObjectInputStream(socket.getInputStream());
            hilo = new HiloChat(this, principal);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Pasa la ventana de conexión al hilo, que la cierra cuando el servidor acepta el nick
     *
     * @param conexion
     */
    public void setObjConexion(Conexion conexion) {
        hilo.setObjConexion(conexion);
    }

    /** Envía un mensaje al servidor; lo usan la ventana y el hilo, de ahí el synchronized
     *
     * @param mensaje
     */
    public synchronized void WriteObjChat(ChatProtocol mensaje) {
        try {
            salida.writeObject(mensaje);
            salida.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Lee el siguiente mensaje del servidor
     *
     * @return el mensaje, o null cuando la conexión ha terminado
     */
    public Object ReadObjChat() {
        try {
            return entrada.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
