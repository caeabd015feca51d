package WelriLia;

/**Clase principal de la aplicación
 *
 */
public class Main {

    /** Método principal que ejecuta un objeto de la clase Principal
     *
     */
    public static void main(String[] args) {
        // The instance is not kept; all startup is left to the Principal constructor.
        Principal principal= new Principal();
    }

}
