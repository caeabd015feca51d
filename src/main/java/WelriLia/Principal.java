package WelriLia;

import chat.ChatProtocol;
import chat.InvalidMessageException;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;
import java.util.Vector;

/** Ventana principal: conversación, lista de usuarios conectados y línea para escribir
 *
 */
public class Principal extends javax.swing.JFrame {

    /**
     * Set by the "GuardarConversacion" menu item; while it is true HiloChat writes each line
     * received to conversacion.txt.
     */
    public boolean estadoReg;
    private Listener listen;

    /** Crea la ventana, su objeto Listener y la muestra
     *
     */
    public Principal() {
        initComponents();
        listen = new Listener(this);
        setVisible(true);
    }

    /** Crea y coloca los componentes de la ventana
     *
     */
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();
        jScrollPane2 = new javax.swing.JScrollPane();
        jList1 = new javax.swing.JList();
        jTextField1 = new javax.swing.JTextField();
        jMenuBar1 = new javax.swing.JMenuBar();
        jMenu1 = new javax.swing.JMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jMenu2 = new javax.swing.JMenu();
        jCheckBoxMenuItem1 = new javax.swing.JCheckBoxMenuItem();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setLocationByPlatform(true);
        getContentPane().add(jLabel1, java.awt.BorderLayout.NORTH);

        jTextArea1.setEditable(false);
        jTextArea1.setColumns(40);
        jTextArea1.setRows(15);
        jScrollPane1.setViewportView(jTextArea1);
        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jList1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jList1MouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(jList1);
        jScrollPane2.setPreferredSize(new java.awt.Dimension(120, 0));
        getContentPane().add(jScrollPane2, java.awt.BorderLayout.EAST);

        jTextField1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTextField1ActionPerformed(evt);
            }
        });
        getContentPane().add(jTextField1, java.awt.BorderLayout.SOUTH);

        jMenu1.setText(ResourceBundle.getBundle("Etiquetas").getString("Preferencias"));
        jMenuItem1.setText(ResourceBundle.getBundle("Etiquetas").getString("MenuItemConectar"));
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem1);
        jMenuBar1.add(jMenu1);

        jMenu2.setText(ResourceBundle.getBundle("Etiquetas").getString("Propiedades"));
        jCheckBoxMenuItem1.setText(ResourceBundle.getBundle("Etiquetas").getString("GuardarConversacion"));
        jCheckBoxMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxMenuItem1ActionPerformed(evt);
            }
        });
        jMenu2.add(jCheckBoxMenuItem1);
        jMenuBar1.add(jMenu2);

        setJMenuBar(jMenuBar1);
        pack();
    }

    /** Abre la ventana de conexión al servidor
     *
     * @param evt
     */
    private void jMenuItem1ActionPerformed(ActionEvent evt) {
        new Conexion(this, true, listen);
    }

    /** Activa o desactiva el guardado de la conversación
     *
     * @param evt
     */
    private void jCheckBoxMenuItem1ActionPerformed(ActionEvent evt) {
        estadoReg = jCheckBoxMenuItem1.isSelected();
    }

    /** Envía al servidor la línea escrita (tipo 2) y la borra
     *
     * @param evt
     */
    private void jTextField1ActionPerformed(ActionEvent evt) {
        try {
            listen.WriteObjChat(new ChatProtocol((byte) 2, jTextField1.getText()));
            jTextField1.setText("");
        } catch (InvalidMessageException e) {
            e.printStackTrace();
        }
    }

    /** Con doble click en un nick de la lista pide una conversación privada con él (tipo 1)
     *
     * @param evt
     */
    private void jList1MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2 && jList1.getSelectedValue() != null) {
            try {
                listen.WriteObjChat(new ChatProtocol((byte) 1, (String) jList1.getSelectedValue()));
            } catch (InvalidMessageException e) {
                e.printStackTrace();
            }
        }
    }

    /** Añade el texto a la conversación
     *
     * @param texto
     */
    public void setText(String texto) {
        jTextArea1.append(texto);
    }

    /** Muestra la lista de usuarios conectados
     *
     * @param lista
     */
    public void actualizarLista(Vector lista) {
        // A copy, because HiloChat goes on changing its Vector from its own thread.
        jList1.setListData(lista.toArray());
    }

    /** Muestra el nick con el que se ha conectado
     *
     * @param nick
     */
    public void setNick(String nick) {
        jLabel1.setText(nick);
    }
    // Variables declaration - do not modify
    private javax.swing.JCheckBoxMenuItem jCheckBoxMenuItem1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JList jList1;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenu jMenu2;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTextArea jTextArea1;
    private javax.swing.JTextField jTextField1;
    // End of variables declaration
}
