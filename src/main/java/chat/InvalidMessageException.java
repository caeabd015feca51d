package chat;

/** Se lanza al crear un ChatProtocol cuyo contenido no corresponde a su tipo
 *
 */
public class InvalidMessageException extends Exception {

    public InvalidMessageException(String mensaje) {
        super(mensaje);
    }
}
