package chat;

import java.io.Serializable;
import java.util.Vector;

/** Mensaje que se intercambian el cliente y el servidor. Según el 'tipo' lleva:
 * 0, 1, 2, 5 y 6 un nick o una línea en arg0; 3 el nick destino en arg0 y la línea en arg1;
 * 4 nada (petición) o la lista de nicks (vect); 8 un Integer (obj); 9 nada.
 *
 */
public class ChatProtocol implements Serializable {

    private byte tipo;
    private String arg0;
    private String arg1;
    private Vector vect;
    private Object obj;

    /** Mensaje sin contenido: tipos 4 (petición de la lista de usuarios) y 9
     *
     */
    public ChatProtocol(byte tipo) throws InvalidMessageException {
        this.tipo = tipo;
        if (tipo != 4 && tipo != 9) {
            throw new InvalidMessageException("El tipo " + tipo + " necesita contenido");
        }
    }

    /** Mensaje con un nick o una línea: tipos 0, 1, 2, 5 y 6
     *
     */
    public ChatProtocol(byte tipo, String arg0) throws InvalidMessageException {
        this.tipo = tipo;
        this.arg0 = arg0;
        if (arg0 == null || !(tipo == 0 || tipo == 1 || tipo == 2 || tipo == 5 || tipo == 6)) {
            throw new InvalidMessageException("El tipo " + tipo + " no lleva este texto: " + arg0);
        }
    }

    /** Mensaje privado: tipo 3, con el nick destino y la línea
     *
     */
    public ChatProtocol(byte tipo, String arg0, String arg1) throws InvalidMessageException {
        this.tipo = tipo;
        this.arg0 = arg0;
        this.arg1 = arg1;
        if (tipo != 3 || arg0 == null || arg1 == null) {
            throw new InvalidMessageException("El tipo " + tipo + " no lleva estos dos textos");
        }
    }

    /** Mensaje con un objeto: tipo 4 con la lista de usuarios (Vector) o tipo 8 con un Integer
     *
     */
    public ChatProtocol(byte tipo, Object obj) throws InvalidMessageException {
        this.tipo = tipo;
        if (tipo == 4 && obj instanceof Vector) {
            vect = (Vector) obj;
        } else if (tipo == 8 && obj instanceof Integer) {
            this.obj = obj;
        } else {
            throw new InvalidMessageException("El tipo " + tipo + " no lleva este objeto: " + obj);
        }
    }

    public byte getTipo() {
        return tipo;
    }

    public String getArg0() throws InappropriateMethodException {
        if (arg0 == null) {
            throw new InappropriateMethodException("El mensaje de tipo " + tipo + " no tiene arg0");
        }
        return arg0;
    }

    public String getArg1() throws InappropriateMethodException {
        if (arg1 == null) {
            throw new InappropriateMethodException("El mensaje de tipo " + tipo + " no tiene arg1");
        }
        return arg1;
    }

    public Vector getVect() throws InappropriateMethodException {
        if (vect == null) {
            throw new InappropriateMethodException("El mensaje de tipo " + tipo + " no tiene lista");
        }
        return vect;
    }

    public Object getObj() throws InappropriateMethodException {
        if (obj == null) {
            throw new InappropriateMethodException("El mensaje de tipo " + tipo + " no tiene objeto");
        }
        return obj;
    }
}
