package WelriLia;

import java.io.FileWriter;
import java.io.IOException;

/** Guarda la conversación en conversacion.txt, en la carpeta de trabajo
 *
 */
public class Registro {

    private FileWriter fichero;

    /** Abre conversacion.txt para añadir al final y escribe el texto
     *
     * @param texto
     */
    public void Escribir(String texto) throws IOException {
        fichero = new FileWriter("conversacion.txt", true);
        fichero.write(texto);
    }

    /** Cierra el fichero
     *
     */
    public void Cerrar() throws IOException {
        fichero.close();
    }
}
