package WelriLia;

import chat.ChatProtocol;
import chat.InvalidMessageException;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

/** Ventana de conversación privada: pregunta si se acepta y, tras Aceptar, envía al destino las
 * líneas escritas (tipo 3). Es una ventana propia para no bloquear el hilo que la crea.
 *
 */
public class Privado extends javax.swing.JFrame {

    private Listener listen;
    private String destino;

    /** Constructor con la conexión, el nick propio y el nick con el que se habla
     *
     * @param listen
     * @param nick
     * @param destino
     */
    public Privado(Listener listen, String nick, String destino) {
        this.listen = listen;
        this.destino = destino;
        initComponents();
        setTitle(nick + " - " + destino);
        setVisible(true);
    }

    /** Crea y coloca los componentes de la ventana
     *
     */
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jTextField1 = new javax.swing.JTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setLocationByPlatform(true);

        jLabel1.setText(ResourceBundle.getBundle("Etiquetas").getString("MensajePrivado") + destino + "?");
        getContentPane().add(jLabel1, java.awt.BorderLayout.CENTER);

        jButton1.setText(ResourceBundle.getBundle("Etiquetas").getString("Aceptar"));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton1);

        jButton2.setText(ResourceBundle.getBundle("Etiquetas").getString("Cancelar"));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton2);
        getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);

        jTextField1.setColumns(30);
        jTextField1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTextField1ActionPerformed(evt);
            }
        });
        pack();
    }

    /** Aceptar: la pregunta deja paso a la línea de la conversación privada
     *
     * @param evt
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        getContentPane().removeAll();
        getContentPane().add(jTextField1, java.awt.BorderLayout.CENTER);
        pack();
        jTextField1.requestFocusInWindow();
    }

    /** Cancelar: cierra la ventana
     *
     * @param evt
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        dispose();
    }

    /** Envía la línea escrita al destino (tipo 3) y la borra
     *
     * @param evt
     */
    private void jTextField1ActionPerformed(ActionEvent evt) {
        try {
            listen.WriteObjChat(new ChatProtocol((byte) 3, destino, jTextField1.getText()));
            jTextField1.setText("");
        } catch (InvalidMessageException e) {
            e.printStackTrace();
        }
    }
    // Variables declaration - do not modify
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JTextField jTextField1;
    // End of variables declaration
}
