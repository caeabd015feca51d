package chat;

/** Se lanza al pedir a un ChatProtocol una parte que el mensaje no tiene
 *
 */
public class InappropriateMethodException extends Exception {

    public InappropriateMethodException(String mensaje) {
        super(mensaje);
    }
}
