package WelriLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import chat.ChatProtocol;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.function.BooleanSupplier;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The client's jobs, through its real windows, against the stand-in server of stubs/ started on
 * a free port (the tests run in target/, see pom.xml). */
public class ClienteTest {

    /**
     * Destroyed in pararServidor, and earlier by the closing test to end the connection under a
     * running client.
     */
    private Process servidor;
    /**
     * Given to the server as its only argument and typed into the connection dialog by
     * pulsarConectar.
     */
    private int puerto;
    /**
     * A StringBuffer because the reader thread appends to it while the test thread polls it
     * through esperar.
     */
    private final StringBuffer consola = new StringBuffer();

    @Before
    public void arrancarServidor() throws Exception {
        // Port 0 lets the system choose a free port; the socket is closed at once so the server
        // can bind that port.
        try (ServerSocket libre = new ServerSocket(0)) {
            puerto = libre.getLocalPort();
        }
        // Runs the server source file with the same Java runtime, with the compiled classes on the
        // classpath so it can use chat.ChatProtocol; error output is merged, so stack traces also
        // land in consola.
        servidor = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "classes",
                "../stubs/ServidorChat.java", "" + puerto).redirectErrorStream(true).start();
        BufferedReader salida = new BufferedReader(new InputStreamReader(servidor.getInputStream()));
        // Reading on its own thread keeps the test thread free to poll consola.
        new Thread(() -> salida.lines().forEach(l -> consola.append(l).append('\n'))).start();
        // The server prints this after binding its socket and just before its accept loop, so the
        // first connection finds it listening.
        esperar(() -> consola.indexOf("escuchando") >= 0);
    }

    @After
    public void pararServidor() throws Exception {
        servidor.destroy();
        servidor.waitFor();
        // Disposed windows stop showing, so the isShowing filters in later tests skip them.
        SwingUtilities.invokeAndWait(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
    }

    @Test
    public void arrancaConLosTextosDelIdioma() throws Exception {
        Locale idioma = Locale.getDefault();
        // Principal loads Etiquetas with the default locale when it builds its menus; the finally
        // block restores the locale for the other tests.
        Locale.setDefault(Locale.ENGLISH);
        try {
            Main.main(new String[0]);
            // Main.main returns no reference, so its window is looked up among the showing frames.
            Principal principal = (Principal) Arrays.stream(Frame.getFrames())
                    .filter(f -> f instanceof Principal && f.isShowing()).findFirst().get();
            assertEquals("Preferences", principal.getJMenuBar().getMenu(0).getText());
            assertEquals("Save conversation", principal.getJMenuBar().getMenu(1).getItem(0).getText());
        } finally {
            Locale.setDefault(idioma);
        }
    }

    @Test
    public void unaParteDeLaIpMayorQue255Pasa255AlPerderElFoco() throws Exception {
        Conexion conexion = abrirConexion(new Principal());
        SwingUtilities.invokeAndWait(() -> {
            // Index 1 is the second formatted field. focusLost is called directly on each
            // listener, without real focus. With 300 typed, it expects 255 and the other parts
            // left at 127, 0 and 1.
            JFormattedTextField parte = todos(conexion, JFormattedTextField.class).get(1);
            parte.setText("300");
            for (FocusListener l : parte.getFocusListeners()) {
                l.focusLost(new FocusEvent(parte, FocusEvent.FOCUS_LOST));
            }
        });
        assertEquals("127.255.0.1", conexion.getIP());
    }

    @Test
    public void elNickAceptadoSeMuestraYSeLista() throws Exception {
        Principal ana = conectar("ana");
        // The connection dialog is the first window the main window owns; once the nick is
        // accepted it must be disposed.
        assertFalse(ana.getOwnedWindows()[0].isDisplayable());
        esperar(() -> lista(ana).equals(List.of("ana")));
    }

    @Test
    public void unNickRepetidoSeRechazaYElSiguienteSeEnviaSinReconectar() throws Exception {
        conectar("ana");
        Principal otro = new Principal();
        Conexion conexion = abrirConexion(otro);
        pulsarConectar(conexion, "ana");
        // Principal keeps its Listener private, so the test reads it by reflection to watch
        // nickrep.
        Field campo = Principal.class.getDeclaredField("listen");
        campo.setAccessible(true);
        Listener listen = (Listener) campo.get(otro);
        esperar(() -> listen.nickrep);
        // After the rejection the dialog stays open, and the second nick goes out over the same
        // connection.
        assertTrue(conexion.isShowing());
        pulsarConectar(conexion, "bea");
        esperar(() -> nick(otro).equals(etiqueta("UsuarioConectado") + "bea"));
        // The server lists nicks in the order the clients connected, so ana comes before bea.
        esperar(() -> lista(otro).equals(List.of("ana", "bea")));
    }

    @Test
    public void laLineaPublicaLlegaATodosYLaListaSigueEntradasYSalidas() throws Exception {
        Principal ana = conectar("ana");
        Principal bea = conectar("bea");
        esperar(() -> lista(ana).equals(List.of("ana", "bea")));
        escribir(bea, "hola");
        // The server sends the public line as the nick, a colon and the text; the test expects it
        // after a line break in both windows.
        esperar(() -> chat(ana).contains("\nbea: hola") && chat(bea).contains("\nbea: hola"));
        // The raw client only writes. The stream header written by ObjectOutputStream is enough
        // for the server to start reading, and closing the socket at the end of the block makes
        // the server announce a leave (type 6).
        try (Socket carla = new Socket("127.0.0.1", puerto)) {
            ObjectOutputStream salida = new ObjectOutputStream(carla.getOutputStream());
            salida.writeObject(new ChatProtocol((byte) 0, "carla"));
            salida.flush();
            esperar(() -> lista(ana).contains("carla") && chat(ana).contains("carla" + etiqueta("EntraUsuario")));
        }
        esperar(() -> lista(ana).equals(List.of("ana", "bea")) && chat(ana).contains("carla" + etiqueta("SaleUsuario")));
    }

    @Test
    public void conGuardarConversacionCadaLineaRecibidaVaAlFichero() throws Exception {
        // A relative path, resolved in the same working directory that Registro writes to.
        File fichero = new File("conversacion.txt");
        fichero.delete();
        try {
            Principal ana = conectar("ana");
            escribir(ana, "sin guardar");
            esperar(() -> chat(ana).contains("ana: sin guardar"));
            // Menu 1, item 0 is the save checkbox; doClick toggles it and fires the listener that
            // sets estadoReg.
            SwingUtilities.invokeAndWait(() -> ana.getJMenuBar().getMenu(1).getItem(0).doClick());
            escribir(ana, "uno");
            escribir(ana, "dos");
            // The whole file is compared. The "sin guardar" line, sent before saving was on, must
            // be absent, and each saved line is expected with a leading newline and no trailing
            // one.
            esperar(() -> leer(fichero).equals("\nana: uno\nana: dos"));
        } finally {
            fichero.delete();
        }
    }

    @Test
    public void laConversacionPrivadaSeAceptaOSeCancela() throws Exception {
        Principal ana = conectar("ana");
        Principal bea = conectar("bea");
        esperar(() -> lista(ana).contains("bea"));
        SwingUtilities.invokeAndWait(() -> {
            JList usuarios = todos(ana, JList.class).get(0);
            usuarios.setSelectedValue("bea", false);
            // The seventh argument, 2, is the click count the double-click handler requires. The
            // server answers the type 1 request on both sides, each message carrying the other
            // nick.
            usuarios.dispatchEvent(new MouseEvent(usuarios, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
        });
        // Privado titles read "own nick - other nick", so the title tells the two sides apart.
        esperar(() -> privado("ana - bea") != null && privado("bea - ana") != null);
        Privado deAna = privado("ana - bea");
        Privado deBea = privado("bea - ana");
        SwingUtilities.invokeAndWait(() -> {
            boton(deBea, "Cancelar").doClick();
            boton(deAna, "Aceptar").doClick();
            JTextField linea = todos(deAna, JTextField.class).get(0);
            linea.setText("secreto");
            // postActionEvent fires the field's ActionListener as Enter would, sending a type 3
            // line to bea.
            linea.postActionEvent();
        });
        assertFalse(deBea.isDisplayable());
        // The server relays the private line as type 2 to both sides, prefixed with the sender and
        // "(privado)".
        esperar(() -> chat(bea).contains("\nana (privado): secreto") && chat(ana).contains("\nana (privado): secreto"));
    }

    @Test
    public void laComprobacionDelServidorSeResponde() throws Exception {
        conectar("ana");
        // After accepting a nick the server sends type 8 with 1, and prints this line only when a
        // type 8 reply carries 2.
        esperar(() -> consola.indexOf("Comprobación respondida por ana") >= 0);
    }

    @Test
    public void elCierreDelServidorCierraLaVentanaYParaElHilo() throws Exception {
        Principal ana = conectar("ana");
        servidor.destroy();
        esperar(() -> !ana.isDisplayable());
        // Scans every live thread in the JVM, so a HiloChat left running by any earlier test would
        // also fail this check.
        esperar(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(h -> h instanceof HiloChat));
    }

    /** Preferencias > Conectar; the dialog is modal, so the click runs on its own. */
    private Conexion abrirConexion(Principal principal) throws Exception {
        // invokeAndWait would not return while the modal dialog is open, so the test polls for the
        // owned window instead.
        SwingUtilities.invokeLater(principal.getJMenuBar().getMenu(0).getItem(0)::doClick);
        esperar(() -> principal.getOwnedWindows().length > 0 && principal.getOwnedWindows()[0].isShowing());
        return (Conexion) principal.getOwnedWindows()[0];
    }

    private void pulsarConectar(Conexion conexion, String nick) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            todos(conexion, JTextField.class).get(0).setText(nick);
            // The fifth formatted field takes the port; the first JTextField found is the nick
            // field.
            todos(conexion, JFormattedTextField.class).get(4).setText("" + puerto);
            todos(conexion, JButton.class).get(0).doClick();
        });
    }

    /** A new main window connected with this nick, once the nick is accepted. */
    private Principal conectar(String nick) throws Exception {
        Principal principal = new Principal();
        pulsarConectar(abrirConexion(principal), nick);
        // The label shows the UsuarioConectado text followed by the nick once the server accepts
        // it.
        esperar(() -> nick(principal).equals(etiqueta("UsuarioConectado") + nick));
        return principal;
    }

    private void escribir(Principal principal, String linea) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JTextField entrada = todos(principal, JTextField.class).get(0);
            entrada.setText(linea);
            entrada.postActionEvent();
        });
    }

    private static String etiqueta(String clave) {
        return ResourceBundle.getBundle("Etiquetas").getString(clave);
    }

    private static String nick(Principal principal) {
        return todos(principal, JLabel.class).get(0).getText();
    }

    private static String chat(Principal principal) {
        return todos(principal, JTextArea.class).get(0).getText();
    }

    private static List<Object> lista(Principal principal) {
        ListModel modelo = todos(principal, JList.class).get(0).getModel();
        List<Object> nicks = new ArrayList<>();
        for (int i = 0; i < modelo.getSize(); i++) {
            nicks.add(modelo.getElementAt(i));
        }
        return nicks;
    }

    private static Privado privado(String titulo) {
        // Only showing frames count, so windows disposed by Cancelar or by earlier tests are
        // skipped; null lets esperar keep polling.
        return (Privado) Arrays.stream(Frame.getFrames())
                .filter(f -> f instanceof Privado && f.isShowing() && f.getTitle().equals(titulo)).findFirst().orElse(null);
    }

    private static JButton boton(Container ventana, String clave) {
        return todos(ventana, JButton.class).stream().filter(b -> b.getText().equals(etiqueta(clave))).findFirst().get();
    }

    private static String leer(File fichero) {
        try {
            // A missing or unreadable file reads as empty, so esperar keeps polling until it
            // appears.
            return Files.readString(fichero.toPath());
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Depth-first in component order. A JFormattedTextField is also a JTextField, so JTextField
     * lookups include the formatted fields.
     */
    private static <T> List<T> todos(Container contenedor, Class<T> tipo) {
        List<T> encontrados = new ArrayList<>();
        for (Component c : contenedor.getComponents()) {
            if (tipo.isInstance(c)) {
                encontrados.add(tipo.cast(c));
            }
            if (c instanceof Container) {
                encontrados.addAll(todos((Container) c, tipo));
            }
        }
        return encontrados;
    }

    private static void esperar(BooleanSupplier condicion) throws InterruptedException {
        // At most 200 polls of 50 ms, about 10 seconds. The final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 200 && !condicion.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condicion.getAsBoolean());
    }
}
