/*
 * Checks that ChatProtocol's constructors refuse content that does not match the message type, and
 * that its getters refuse parts the message lacks.
 */
package chat;

import static org.junit.Assert.assertThrows;

import java.util.Vector;
import org.junit.Test;

public class ChatProtocolTest {

    @Test
    public void rechazaElContenidoQueNoCorrespondeAlTipo() {
        assertThrows(InvalidMessageException.class, () -> new ChatProtocol((byte) 2));
        // The cast selects the String constructor; a null text is refused even for the allowed
        // type 0.
        assertThrows(InvalidMessageException.class, () -> new ChatProtocol((byte) 0, (String) null));
        // Type 7 is not among the types 0, 1, 2, 5 and 6 that carry one text.
        assertThrows(InvalidMessageException.class, () -> new ChatProtocol((byte) 7, "ana"));
        assertThrows(InvalidMessageException.class, () -> new ChatProtocol((byte) 3, "ana", null));
        assertThrows(InvalidMessageException.class, () -> new ChatProtocol((byte) 2, "ana", "hola"));
        // Only type 4 takes a Vector and only type 8 an Integer, so each is refused under the
        // other type.
        assertThrows(InvalidMessageException.class, () -> new ChatProtocol((byte) 8, new Vector()));
        assertThrows(InvalidMessageException.class, () -> new ChatProtocol((byte) 4, (Object) 1));
    }

    @Test
    public void rechazaPedirUnaParteQueElMensajeNoTiene() throws Exception {
        // An empty Vector is accepted, since the constructor checks only its class.
        ChatProtocol lista = new ChatProtocol((byte) 4, new Vector());
        assertThrows(InappropriateMethodException.class, lista::getArg0);
        assertThrows(InappropriateMethodException.class, lista::getObj);
        assertThrows(InappropriateMethodException.class, new ChatProtocol((byte) 2, "hola")::getArg1);
        // The Integer goes to obj, so vect stays null.
        assertThrows(InappropriateMethodException.class, new ChatProtocol((byte) 8, (Object) 1)::getVect);
    }
}
